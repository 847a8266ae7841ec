/*
 * Uploads a locally stored order to the allocation endpoint and handles the reply. orderUpload
 * stores OrderNumber, shows a loading dialog chosen by the scan count, and serialises the order
 * with getUploadString, which splits premium quantities into separate detail lines, then sends it.
 * The callback closes the dialog, passes a reply to uploadSuccess and calls uploadFinish.
 * checkOrderScanCount lets callers find a detail whose scan count differs from its ordered amount.
 * A context is optional and only enables dialogs.
 */
package com.quavoro.qyngcom.model.imp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.OrderLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AllocationOrderAdd extends OrderAdd {
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    Context context;
    private OrderLoadingDialog orderLoadingDialog;
    public AllocationOrderAdd() {
        initData();
    }
    /**
     * The dialog is created only with a non-null context. The no-arg constructor leaves both null,
     * so all dialog and alert steps are skipped.
     */
    public AllocationOrderAdd(Context context) {
        initData();
        this.context = context;
        if(context != null){
            orderLoadingDialog = new OrderLoadingDialog(context);
        }
    }
    private void initData(){
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
    }

    /**
     * Returns the first detail that needs scanning and whose scanned count differs from its
     * ordered quantity, or null when all match. For example, a line ordered at 10 but scanned at 9
     * is returned.
     */
    public InventoryOrderDetailModel checkOrderScanCount(String orderNumber){
        InventoryPrevSaleOrderModel preSaleOrder = traceOrderDBI.getScanCount(orderNumber);
        for(InventoryOrderDetailModel model:preSaleOrder.getDetailList()){
            // Details that do not need scanning are skipped whatever their counts.
            if(model.isNeedScan() && model.getScanQuantity() != model.getOrderQuantity()){
                return model;
            }
        }
        return null;
    }

    @Override
    public void orderUpload(String orderNumber) {
        OrderNumber = orderNumber;
        showLoading(orderNumber);
        // 20-minute connect timeout: 1000*60*20 = 1,200,000 ms.
        HttpManagerS httpManager = new HttpManagerS.Builder().setConnectTimeOut(1000*60*20).build();
        RequestParams params = HttpManagerS.paramsV3PhoneInfo();
        // Reads the OrderNumber field set just above, so this call must follow that assignment.
        params.addBodyParameter("strJson", getUploadString());
        httpManager.send(API.Order.ALLOCATIONORDER_ADD(), params, new RequestCallBack<NetBean<Integer, Integer>>() {
            @Override
            public void onSuccess(NetBean<Integer, Integer> netBean) {
                closeLoading(true);
                uploadSuccess(netBean);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                closeLoading(false);
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                closeLoading(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                uploadFinish();
            }
        });
    }

    /**
     * Always reports 1, and no local check is made.
     */
    @Override
    public int orderUploadCheck(String orderNumber) {
        return 1;
    }

    /**
     * Above progressMaxCount (500) scans, such as 501, a progress bar is shown. Otherwise, or when
     * no count is available, a plain loading view is shown.
     */
    private void showLoading(String orderNumber){
        if(orderLoadingDialog != null){
            orderLoadingDialog.show();

            InventoryPrevSaleOrderModel preSaleOrder = traceOrderDBI.getScanCount(orderNumber);
            ScanCountDto scanCountDto = preSaleOrder.getScanCountDto();
            if(scanCountDto != null && scanCountDto.getTotalScanQuantity() > progressMaxCount){
                orderLoadingDialog.showProgress(context.getString(R.string.order_add_loding_msg));
            }else{
                orderLoadingDialog.showLoading(context.getString(R.string.order_add_loding_msg));
            }
        }
    }
    /**
     * Success in progress mode fills the bar to 100 before a posted dismiss. Every other case
     * dismisses immediately.
     */
    private void closeLoading(boolean success){
        if(orderLoadingDialog != null && orderLoadingDialog.isShowing()){
            if(success && orderLoadingDialog.isShowProgress()){
                orderLoadingDialog.updateProgress(100);
                orderLoadingDialog.postDismiss();
            }else
                orderLoadingDialog.dismiss();
        }
    }
    /**
     * Data codes: 0 clears local data, raises onSuccess and toasts. 2 keeps the data and offers to
     * open SignInActivity. -1 clears the data and shows a non-cancelable alert whose button raises
     * onSuccess. Other codes, such as 1, do nothing beyond the dialog already closed. A reply that
     * is not ok only toasts the server info.
     */
    @Override
    protected void uploadSuccess(NetBean<Integer, Integer> netBean) {
        if(netBean.isOk()){
            int type = netBean.getData();
            if(type==0){
                clearOrderData();
                if(orderAddListner!=null){
                    orderAddListner.onSuccess(OrderNumber);
                }
                ToastUtil.showShort(netBean.getInfo());
            }else if(type==2){
                if(context == null)
                    return;
                new AlertDialog.Builder(context)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(R.string.trace_order_submit_unsigin_warnring)
                    .setPositiveButton(R.string.trace_to_sigin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, SignInActivity.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }})
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
            }else if(type==-1){
                clearOrderData();
                // Data is deleted before this context check, so without a context the order is
                // cleared and onSuccess is not raised.
                if(context == null)
                    return;
                new AlertDialog.Builder(context)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(R.string.trace_order_submint_boxcode_exception)
                    .setPositiveButton(R.string.trace_know, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  if(orderAddListner!=null){
                                      orderAddListner.onSuccess(OrderNumber);
                                  }
                                  dialog.dismiss();
                              }})
                    .setCancelable(false)
                    .show();
            }
        }else{
            ToastUtil.showShort(netBean.getInfo());
        }
    }

    private void clearOrderData(){
        traceOrderDBI.deleteOrderData(OrderNumber);
    }

    /**
     * Nulls the date fields, then rewrites each detail from its scanned count. Lines with a
     * premium quantity are split, so the base part and the premium part go out as separate
     * details.
     */
    @Override
    protected String getUploadString() {
        InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel = traceOrderDBI.getUploadData(OrderNumber);
        inventoryPrevSaleOrderModel.setOrderDatetime(null);
        inventoryPrevSaleOrderModel.setCheckTime(null);
        inventoryPrevSaleOrderModel.setCreateTime(null);

        List<InventoryOrderDetailModel> orderDetailList = inventoryPrevSaleOrderModel.getDetailList();
        List<InventoryOrderDetailModel> premiumList = new ArrayList<>();
        if (orderDetailList != null) {
            int size = orderDetailList.size();
            for (int i = 0; i < size; i++) {
                InventoryOrderDetailModel inventoryOrderDetailModel = orderDetailList.get(i);
                double premiumQuantity = inventoryOrderDetailModel.getPremiumQuantity();
                // The scanned count is an int while the premium is a double, so the subtraction
                // below is done in double.
                int scanQuantity = inventoryOrderDetailModel.getScanQuantity();

                // Split premium items off into a separate detail line
                if(premiumQuantity > 0){
                    // Example: 10 scanned with 3 premium leaves 7 on this line and puts 3 on a new
                    // premium line.
                    double orderQuantity = scanQuantity - premiumQuantity;

                    inventoryOrderDetailModel.setOrderQuantity(orderQuantity);
                    inventoryOrderDetailModel.setRealQuantity(orderQuantity);
                    // The cast truncates, so a fractional base such as 6.5 is sent with a scan
                    // count of 6.
                    inventoryOrderDetailModel.setScanQuantity((int) orderQuantity);

                    // Cloned after the base line is updated, so the copy takes the base's other
                    // fields. Its quantities are then overwritten with the premium amount.
                    InventoryOrderDetailModel premium = inventoryOrderDetailModel.clone();
                    premium.setProStyle("赠品");
                    premium.setOrderQuantity(premiumQuantity);
                    premium.setScanQuantity((int) premiumQuantity);
                    premium.setRealQuantity(premiumQuantity);
                    // Scan code details are cleared on the copy, so the barcodes are sent only on
                    // the base line.
                    premium.setScanCodeDetails(null);
                    premiumList.add(premium);
                }else{
                    // Without a premium, ordered and real quantity both become the scanned count,
                    // so 8 scanned sends 8.
                    inventoryOrderDetailModel.setOrderQuantity(scanQuantity);
                    inventoryOrderDetailModel.setRealQuantity(scanQuantity);
                }
            }
            // Premium lines are appended after the loop, whose size was captured beforehand. The
            // new entries are therefore not reprocessed, and they land at the end of the list.
            orderDetailList.addAll(premiumList);
        }

        return GsonUtils.toJSON(inventoryPrevSaleOrderModel);
    }

}
