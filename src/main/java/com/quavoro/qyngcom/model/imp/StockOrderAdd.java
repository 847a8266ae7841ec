/*
 * Uploads a locally built stock order to the server and, when the server accepts it, wipes the
 * order's local scans, selected products and remark. orderUpload stores the order number, shows a
 * loading dialog, and posts the JSON from getUploadString, which embeds the product list from
 * getProList. The reply then goes to closeLoading and uploadSuccess, and onFinished calls
 * uploadFinish. The body puts selected products, with zero quantity and clear flag 1, ahead of
 * scanned rows, which carry clear flag 0 and their barcodes. orderUploadCheck returns 1 when there
 * are scans or selected products, else 0.
 */
package com.quavoro.qyngcom.model.imp;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.quavoro.qyngcom.interfaces.StockRemarkDBI;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.StockProSelectDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockRemarkDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockUpDataModel;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockUpProInfoModel;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StockOrderAdd extends OrderAdd {
    /**
     * Stays null with the no-argument constructor; in that case no dialog exists, so showLoading
     * and closeLoading do nothing.
     */
    Context context;
    TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
    StockProSelectDBI stockProSelectDBI = new StockProSelectDBImpl();
    StockRemarkDBI stockRemarkDBI = new StockRemarkDBImpl();

    private OrderLoadingDialog orderLoadingDialog;

    public StockOrderAdd() {
    }

    /**
     * The dialog is built only for a non-null context, so a null context uploads with no visible
     * progress.
     */
    public StockOrderAdd(Context context) {
        this.context = context;
        if (context != null) {
            orderLoadingDialog = new OrderLoadingDialog(context);
        }
    }

    @Override
    public void orderUpload(String OrderNumber) {
        // The field is set before the body is built because getProList and clearOrderData both
        // read it.
        this.OrderNumber = OrderNumber;
        showLoading(OrderNumber);
        // The token goes in the query string here and again as a property inside the JSON body.
        String url = API.Order.stockUpData() + "?token=" + MApplication.getToken();
        // 1000 * 60 * 20 = 1,200,000 ms, a 20-minute connect timeout for large orders.
        HttpManagerS httpManager = new HttpManagerS.Builder().setConnectTimeOut(1000 * 60 * 20).build();
        RequestParams params = HttpManagerS.paramsPK();
        params.setBodyContent(getUploadString());
        httpManager.send(url, params, new RequestCallBack<NetBean<Integer, Integer>>() {
            public void onSuccess(NetBean<Integer, Integer> result) {
                closeLoading(true);
                uploadSuccess(result);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                closeLoading(false);
            }

            @Override
            public void onFailure(Exception ex, String msg) {
                super.onFailure(ex, msg);
                closeLoading(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // uploadFinish runs here, apart from the outcome-specific dialog handling in the
                // other callbacks.
                uploadFinish();
            }
        });
    }

    private void showLoading(String OrderNumber) {
        if (orderLoadingDialog != null) {
            orderLoadingDialog.show();
            ScanCountDto scanCountDto = traceOrderDBI.getScanCount(OrderNumber).getScanCountDto();
            // The plain spinner is used when no count exists or the total is at most
            // progressMaxCount. For example, with a limit of 500, 300 scans get the spinner and
            // 800 get the progress view.
            if (scanCountDto == null || scanCountDto.getTotalScanQuantity() <= progressMaxCount) {
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            } else {
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            }
        }
    }

    private void closeLoading(boolean isSuccess) {
        if (orderLoadingDialog != null && orderLoadingDialog.isShowing()) {
            // On success in progress mode, the bar is set to 100 and the dialog is dismissed
            // later, so the full bar can be seen. Failure, cancel or spinner mode dismiss at once.
            if (isSuccess && orderLoadingDialog.isShowProgress()) {
                orderLoadingDialog.updateProgress(100);
                orderLoadingDialog.postDismiss();
            } else {
                orderLoadingDialog.dismiss();
            }
        }
    }

    /**
     * getCircleUser must return a user, since its fields are read without a null check.
     */
    protected String getUploadString() {
        CustomerModel customerModel = MApplication.getCircleUser();
        StockUpDataModel stockUpDataModel = new StockUpDataModel();
        stockUpDataModel.setCustomerID(customerModel.getCustomerId());
        stockUpDataModel.setCustomer(customerModel.getCustomerName());
        stockUpDataModel.setCustomerCircleGroupType(customerModel.getChannelType());
        stockUpDataModel.setCustomerContact(customerModel.getContactName());
        stockUpDataModel.setCustomerMobile(customerModel.getContactMobile());
        // The remark is sent as null when no remark record is stored.
        stockUpDataModel.setRemark(stockRemarkDBI.getData() != null ? stockRemarkDBI.getData().getRemark() : null);
        stockUpDataModel.setDetailList(getProList());

        Gson gson = new Gson();
        // The model is serialized and parsed back into a JsonObject so that the extra top-level
        // properties below sit beside the model's own fields.
        JsonObject params = gson.fromJson(GsonUtils.toJSON(stockUpDataModel), JsonObject.class);
        params.addProperty("token", MApplication.getToken());
        params.addProperty("isAndroid", "1");
        params.addProperty("version", "" + AppUtil.getVersionCode(MApplication.getContext()));
        params.addProperty("AppId", MSysUtils.getUUID(MApplication.getContext(), AppConfig.isGunScan()));
        params.addProperty("sendMachineModel", MSysUtils.getPhoneInfoMaition());
        params.addProperty("sendMachineOs", "android");
        return params.toString();
    }

    private List<StockUpProInfoModel> getProList() {
        List<StockUpProInfoModel> list = new ArrayList<>();
        List<StockProSelectModel> stockProSelectModelList = stockProSelectDBI.getProducts();
        // getProducts must return a list here, because size is called on it directly.
        if (stockProSelectModelList.size() > 0) {
            for (StockProSelectModel model : stockProSelectModelList) {
                StockUpProInfoModel newModel = new StockUpProInfoModel();
                newModel.setProCode(model.getProCode());
                newModel.setProName(model.getProName());
                newModel.setProSpecifications(model.getProSpec());
                // Selected products are sent with zero quantity and isClear 1. A product that is
                // both selected and scanned therefore appears twice: once here and once among the
                // scanned rows with isClear 0.
                newModel.setScanQuantity(0);
                newModel.setIsClear(1);
                list.add(newModel);
            }
        }
        // getUploadData must return an object for this order; only its detail list is
        // null-checked.
        List<InventoryOrderDetailModel> inventoryOrderDetailModels = new TraceOrderDBImpl().getUploadData(OrderNumber).getDetailList();
        if (inventoryOrderDetailModels != null && inventoryOrderDetailModels.size() > 0) {
            for (InventoryOrderDetailModel model : inventoryOrderDetailModels) {
                StockUpProInfoModel newModel = new StockUpProInfoModel();
                newModel.setProCode(model.getProCode());
                newModel.setProName(model.getProName());
                newModel.setProSpecifications(model.getProSpecifications());
                newModel.setScanQuantity(model.getScanQuantity());
                newModel.setIsClear(0);

                // A row with no scanned codes gets an empty barcode list, never null.
                List<StockUpProInfoModel.StockScanBarNumberModel> barNumberModelList = new ArrayList<>();
                List<InventoryVipLogModel> codes = model.getScanCodeDetails();
                if (codes != null && codes.size() > 0) {
                    for (InventoryVipLogModel vipLogModel : codes) {
                        StockUpProInfoModel.StockScanBarNumberModel stockScanBarNumberModel = new StockUpProInfoModel.StockScanBarNumberModel();
                        stockScanBarNumberModel.setBarCodeNumber(vipLogModel.getBarCodeNumber());
                        barNumberModelList.add(stockScanBarNumberModel);
                    }
                }
                newModel.setScanCodeDetails(barNumberModelList);
                list.add(newModel);
            }
        }
        return list;
    }

    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> result) {
        // On a rejected reply only the server message is shown, and all local data stays in place.
        if (result.isOk()) {
            // Local data is cleared before the listener is told of success, so the listener sees
            // the order already emptied.
            clearOrderData();//清除订单内容
            if (orderAddListner != null) {
                orderAddListner.onSuccess(OrderNumber);
            }
            ToastUtil.showShort(result.getInfo());
        } else {
            ToastUtil.showShort(result.getInfo());
        }
    }

    private void clearOrderData() {
        traceOrderDBI.clearOrderScanData(OrderNumber);
        stockProSelectDBI.cleanAllData();
        stockRemarkDBI.cleanAllData();
    }


    @Override
    public int orderUploadCheck(String OrderNumber) {
        // Scans are checked first, then selected products; either one alone is enough to return 1.
        ScanCountDto topDto = traceOrderDBI.getScanCount(OrderNumber).getScanCountDto();
        if (topDto != null && topDto.getTotalScanQuantity() > 0) {
            //扫码大于0
            return 1;
        }
        List<StockProSelectModel> selectModelList = stockProSelectDBI.getProducts();
        if (selectModelList != null && !selectModelList.isEmpty()) {
            //有联查产品信息，并不为空数据
            return 1;
        }
        return 0;
    }
}
