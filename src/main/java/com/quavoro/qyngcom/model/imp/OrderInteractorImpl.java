/*
 * Builds order requests and hands their answers to one listener. The public methods only shape the
 * request. Single-order lookups write a small JSON object and go through getOrder, which passes
 * the envelope's data to onOrderDetail. List and log queries serialize the filter and go through
 * getList, which passes the datas list to onGetOrderList. Both paths end with onFinished, which is
 * skipped, like every other callback, once isGone is true.
 */
package com.quavoro.qyngcom.model.imp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.OrderInteractorI;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Order requests of the trace screens. Each request sends one strJson form field and answers a
 * NetBean envelope: an order in data, or a page of orders in datas. A refused request
 * (isOk false) shows the server's info; answers for a screen that is already finishing are
 * dropped.
 */
public class OrderInteractorImpl implements OrderInteractorI {

    private final Context context;
    /**
     * May be null; then isGone is always true and no answer is delivered.
     */
    private final OrderListInteractorI listener;

    public OrderInteractorImpl(Context context, OrderListInteractorI listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void GetDetailById(String id, int orderType) {
        // The body becomes {"Id": id, "OrderType": orderType}; if a put fails, that field is left
        // out and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("Id", id);
            json.put("OrderType", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getOrder(API.Order.GetDetailById(), json.toString());
    }

    @Override
    public void GetDetailsByOrderNo(String orderNumber, int orderType) {
        JSONObject json = new JSONObject();
        try {
            json.put("OrderNumber", orderNumber);
            json.put("OrderType", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same shape as GetDetailById, with OrderNumber as the key, sent to a different endpoint.
        getOrder(API.Order.GET_DETAILS_BY_ORDER_NO(), json.toString());
    }

    @Override
    public void getOrderList(OrderTypeEntity orderTypeEntity) {
        getList(API.Order.GETORDERS(), orderTypeEntity);
    }

    /**
     * Loads one page of the upload log (orders of the filter's type that the circle customer
     * uploaded) from /Service/InventoryVipCenter/QueryLog.
     */
    public void getLogQury(OrderTypeEntity orderTypeEntity) {
        // QUERYLOG is read as a field rather than called, but the answer takes the same list path
        // as getOrderList.
        getList(API.Order.QUERYLOG, orderTypeEntity);
    }

    private void getList(String url, OrderTypeEntity orderTypeEntity) {
        RequestParams params = HttpManagerS.params();
        // Gson serializes the whole filter entity into the one strJson field, so the entity's
        // field names are the request's keys.
        params.addBodyParameter("strJson", GsonUtils.toJSON(orderTypeEntity));
        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<?, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryPrevSaleOrderModel> response) {
                        if (isGone()) {
                            return;
                        }
                        if (response.isOk()) {
                            ArrayList<InventoryPrevSaleOrderModel> datas = response.getDatas();
                            // A success without datas still reaches the listener, as an empty
                            // list.
                            listener.onGetOrderList(datas != null ? datas : new ArrayList<InventoryPrevSaleOrderModel>());
                        } else {
                            // A refusal toasts the server's info and gives the listener no list;
                            // only onFinished follows.
                            showInfo(response.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs the base class's finish handling first; onFinished is forwarded
                        // after success, refusal or failure, as long as the screen is still there.
                        super.onFinished();
                        if (!isGone()) {
                            listener.onFinished();
                        }
                    }
                });
    }

    private void getOrder(String url, String strJson) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", strJson);
        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel> response) {
                        if (isGone()) {
                            return;
                        }
                        if (response.isOk()) {
                            // Passed on as is, so onOrderDetail may get null when the envelope
                            // holds no data.
                            listener.onOrderDetail(response.getData());
                        } else {
                            showInfo(response.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (!isGone()) {
                            listener.onFinished();
                        }
                    }
                });
    }

    /**
     * True when the asking screen is closing, so its views must not be touched any more.
     */
    private boolean isGone() {
        // A context that is not an Activity can never be finishing, so in that case only a null
        // listener counts as gone.
        return listener == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static void showInfo(String info) {
        // Null or empty info shows no toast.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.showShort(info);
        }
    }
}
