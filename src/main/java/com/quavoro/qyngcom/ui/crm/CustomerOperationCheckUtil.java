/*
 * Asks the server whether an operation may be applied to the given customers and reports the
 * answer through a callback. The operation code and customer ids are sent as one JSON object in
 * the body field named data. The listener gets true only when the response is OK. A refused
 * response gives false and shows the server's message, and a failed request gives false after the
 * base callback's own handling.
 */
package com.quavoro.qyngcom.ui.crm;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOperationCheckUtil {

    /**
     * Values for the operation argument, sent unchanged in the Operation field.
     */
    public static final String OperationEdit = "Operation_Edit";//编辑
    public static final String OperationDel = "Operation_Del";//删除
    public static final String OperationEditChannel = "Operation_EditChannel";//类型变更
    public static final String OperationStop = "Operation_Stop";//停用
    public static final String OperationStart = "Operation_Start";//启用
    public static final String OperationSuperiorType = "Operation_SuperiorType";//上级变更
    public static final String OperationDuty = "Operation_Duty";//上级责任变更
    public static final String OperationShare = "Operation_Share";//共享
    public static final String OperationSee = "Operation_See";//详情

    /**
     * Returns at once and the answer arrives later through l; a null l sends the check but reports
     * nothing.
     */
    public static void checkCustomer(String operation, String customerIds, OnCustomerOperationCheckListener l) {
        String url = API.Customer.getSkipoOperationAgoJudgeCoustomer();
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject data = new JSONObject();
        try {
            data.put("Operation", operation);
            data.put("CustomerIds", customerIds);
            params.addBodyParameter("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpManagerS.send(url, params, new RequestCallBack<NetBean<Object, Object>>() {

            @Override
            public void onSuccess(NetBean<Object, Object> result) {
                if (result.isOk()) {
                    if (l != null) {
                        l.onCheckResult(true);
                    }
                } else {
                    if (l != null) {
                        l.onCheckResult(false);
                    }
                    // Shown only on refusal; a network failure gets no message from this method.
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                if (l != null) {
                    l.onCheckResult(false);
                }
            }
        });
    }

    public interface OnCustomerOperationCheckListener {

        void onCheckResult(boolean allow);
    }
}
