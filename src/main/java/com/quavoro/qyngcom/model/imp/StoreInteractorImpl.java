/*
 * Queries the server for a product's warehouse stock and for a circle's price agreement, and
 * reports the results to the StoreCallBack passed in at construction. getStoreTotal sums the num
 * of every returned warehouse record and passes that total on. getCirclePriceAgreement sends the
 * circle id and product code as a JSON string in the "data" form field and forwards a non-null
 * model. Server messages appear as toasts; transport failures get only the base callback handling.
 */
package com.quavoro.qyngcom.model.imp;

import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CirclePriceAgreementModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.StoreInteractorI;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreInteractorImpl implements StoreInteractorI {

    /**
     * Can be null; getStoreTotal then skips the summing and reports nothing.
     */
    StoreCallBack storeCallBack;

    public StoreInteractorImpl(StoreCallBack storeCallBack) {
        this.storeCallBack = storeCallBack;
    }

    @Override
    public void getStoreTotal(String proCode) {
        String url = API.Order.GETSTORELIST();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("proCode",proCode);

        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<InventoryStoreProductModel, InventoryStoreProductModel>>() {
            @Override
            public void onSuccess(NetBean<InventoryStoreProductModel, InventoryStoreProductModel> result) {
                if (result.isOk()) {
                    ArrayList<InventoryStoreProductModel> inventoryStoreProductModels = result.getDatas();
                    if (inventoryStoreProductModels != null && inventoryStoreProductModels.size() > 0) {
                        //列表数据
                        if (storeCallBack != null){
                            // The sum is a double across all warehouses; for example, records with
                            // num 2.5 and 4 give 6.5.
                            double total = 0;
                            for (InventoryStoreProductModel model : inventoryStoreProductModels){
                                total += model.getNum();
                            }
                            storeCallBack.onGetStoreTotal(total);
                        }
                    } else {
                        // An empty or missing list shows a "no matching warehouse" toast, and the
                        // callback is not called.
                        ToastUtil.showShort("没有找到对应的仓库");
                    }
                } else {
                    String error = result.getInfo();
                    // A failed reply with an empty message shows nothing at all.
                    if (!TextUtils.isEmpty(error))
                        ToastUtil.showShort(error);
                }
            }

            @Override
            public void onFailure(Exception ex, String msg) {
                super.onFailure(ex, msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    public void getCirclePriceAgreement(String circleId,String proCode){
        String url = API.Order.GETBYCIRCLEANDPRODUCT();
        RequestParams params = HttpManagerS.params();
        // If building the JSON throws, the "data" field is never added, yet the request below is
        // still sent.
        try {
            JSONObject object = new JSONObject();
            object.put("CircleId",circleId);
            object.put("ProCode",proCode);
            params.addBodyParameter("data",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<CirclePriceAgreementModel, CirclePriceAgreementModel>>() {
            @Override
            public void onSuccess(NetBean<CirclePriceAgreementModel, CirclePriceAgreementModel> result) {
                // A rejected reply or a null model produces neither a callback nor a toast.
                if (result.isOk()){
                    CirclePriceAgreementModel model = result.getData();
                    if (model != null){
                        storeCallBack.onGetCirclePriceAgreement(model);
                    }
                }
            }
        });
    }

}
