/*
 * Opens native screens on request from the web page. handler lets the base UtilOpenHandler run
 * first, then reads "name" and the "params" object from the JSON message and passes them to
 * parseToAct. parseToAct picks a branch by exact name match, reads the order number or id from
 * params and starts the matching activity with it as an extra. Names that match no branch do
 * nothing.
 */
package com.quavoro.qyngcom.jsbridge.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavoro.jsbridge.handlers.UtilOpenHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.SaleCountActivity;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.ui.activation.ActivationHistoryActivity;
import com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity;
import com.quavoro.qyngcom.ui.order.AllotDetailActivity;
import com.quavoro.qyngcom.ui.order.RefundDetailActivity;
import com.quavoro.qyngcom.ui.order.SendOutDetailActivity;
import com.quavoro.qyngcom.ui.trace.FahuoFuheActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheCaiwuActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheDetailActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheNeiqinActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheCaiWuActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheDetailActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheNeiqinActivity;
import com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity;
import com.quavoro.qyngcom.utils.CommUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class mUtilOpenHandler extends UtilOpenHandler {

    public mUtilOpenHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The base handler runs before this parsing; parseToAct here is also an override, so the
        // branch chain below is what decides the screen.
        super.handler(data, function);
        try {
            JSONObject object = new JSONObject(data);
            // getString and getJSONObject throw when a key is missing. Every name, even one that
            // reads no params, needs a "params" object or nothing opens.
            String name = object.getString("name");
            JSONObject params = object.getJSONObject("params");
            parseToAct(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values of "name" that parseToAct compares exactly, so letter case matters.
     */
    private static final String WEBVIEW = "webview";
    private static final String SALEHISTORYLIST = "salehistorylist";
    private static final String PROFILE = "profile";
    private static final String PROFILEEDIT = "profileedit";

    private static final String PREV_SALE_ORDER_DETAIL = "prev_sale_order_detail";
    private static final String SALE_ORDER_DETAIL = "sale_order_detail";
    private static final String CHECK_PREV_SALE_ORDER_DETAIL = "check_prev_sale_order_detail";
    private static final String PREV_REFUND_ORDER_DETAIL = "prev_refund_order_detail";
    private static final String REFUND_ORDER_DETAIL = "refund_order_detail";
    private static final String CHECK_PREV_REFUND_ORDER_MONEY_DETAIL = "check_prev_refund_order_money_detail";
    private static final String CHECK_PREV_REFUND_ORDER_DETAIL = "check_prev_refund_order_detail";
    private static final String PREV_ALLOCATION_ORDER_DETAIL = "prev_allocation_order_detail";
    private static final String ALLOCATION_ORDER_DETAIL = "allocation_order_detail";
    private static final String CHECK_PREV_ALLOCATION_ORDER_MONEY_DETAIL = "check_prev_allocation_order_money_detail";
    private static final String CHECK_PREV_ALLOCATION_ORDER_DETAIL = "check_prev_allocation_order_detail";
    private static final String ORDER_DETAIL_CHECK = "order_detail_check";

    @Override
    protected void parseToAct(String name, JSONObject params) {
        if (name.equals(WEBVIEW)) {
            try {
                // The suffix begins with '&', so it joins an existing query string: "page?a=1"
                // becomes "page?a=1&IsAndroid=1".
                String url = params.getString("url") + "&IsAndroid=1";
                Intent intent = new Intent(context, CircleProcessActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.equals(SALEHISTORYLIST)) {
            try {
                String id = params.getString("id");
                Intent intent = new Intent(context, SaleCountActivity.class);
                intent.putExtra("id", id + "");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.equals(PROFILE)) {
            String id = null;
            try {
                // If id is missing the catch leaves it null, and id + "" then passes the text
                // "null" to goUserInfoActivity, so the profile screen still opens.
                id = params.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommUtils.goUserInfoActivity(context, id + "");
        } else if (name.equals(PROFILEEDIT)) {

        }else if (name.equals(PREV_SALE_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, SendOutDetailActivity.class);
                // Each detail screen reads the order number under its own extra key:
                // "order_number_key", "OrderNumber" or "data_ordernumber". A new branch must use
                // the key of its target screen.
                intent.putExtra("order_number_key", orderNo);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(SALE_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, FahuoFuheActivity.class);
                intent.putExtra("OrderNumber", orderNo);
                // The same FahuoFuheActivity serves the read-only view here and the check view
                // below; only isEdit and the start-for-result call differ.
                intent.putExtra("isEdit", false);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(CHECK_PREV_SALE_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, FahuoFuheActivity.class);
                intent.putExtra("OrderNumber", orderNo);
                // Opened for a result with request code 0; the check screens for refunds and
                // allocations below do the same.
                intent.putExtra("isEdit", true);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(PREV_REFUND_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, RefundDetailActivity.class);
                intent.putExtra("order_number_key", orderNo);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(REFUND_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, TuihuoFuheDetailActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(CHECK_PREV_REFUND_ORDER_MONEY_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, TuihuoFuheCaiWuActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(CHECK_PREV_REFUND_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, TuihuoFuheNeiqinActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(PREV_ALLOCATION_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, AllotDetailActivity.class);
                intent.putExtra("order_number_key", orderNo);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(ALLOCATION_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                // This allocation detail screen is also started for a result, unlike the sale and
                // refund detail views.
                Intent intent = new Intent(context, TiaohuoFuheDetailActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(CHECK_PREV_ALLOCATION_ORDER_MONEY_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, TiaohuoFuheCaiwuActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(CHECK_PREV_ALLOCATION_ORDER_DETAIL)){
            try {
                String orderNo = params.getString("orderNo");
                Intent intent = new Intent(context, TiaohuoFuheNeiqinActivity.class);
                intent.putExtra("data_ordernumber", orderNo);
                ((Activity) context).startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (name.equals(ORDER_DETAIL_CHECK)){
            try {
                // Unlike the other order branches, opt getters are used: a missing orderNo gives
                // "" and a missing orderType gives 0, so the screen still opens.
                String orderNo = params.optString("orderNo");
                int orderType = params.optInt("orderType");
                int type = QueryTypeEnum.我的订单.getCode();
                Intent intent;
                // orderType 1, 2 and any other value each open BillInfoActivity with the order
                // number under "OrderNumber".
                if (orderType == 1) {
                    intent = new Intent(context, BillInfoActivity.class);
                    intent.putExtra("OrderNumber", orderNo);
                } else if (orderType == 2) {
                    intent = new Intent(context, BillInfoActivity.class);
                    intent.putExtra("OrderNumber", orderNo);
                } else {
                    intent = new Intent(context, BillInfoActivity.class);
                    intent.putExtra("OrderNumber", orderNo);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //激活码
        else if (name.equals("activeCode")) {
            // The activation code screens read no params, though handler has still required a
            // "params" object before dispatch.
            Intent intent = new Intent(context, ActivationSelectCustomerActivity.class);
            context.startActivity(intent);
        } else if (name.equals("activeCodeOperateList")) {
            context.startActivity(new Intent(context, ActivationHistoryActivity.class));
        }


    }
}
