/*
 * Looks up a box code from a bottle's logistics code on the server and passes the outcome to an
 * optional listener. The code goes into a JSON object under LogisticsCode, sent as the strJson
 * form field. An OK response gives its data string to onSuccess. A non-OK response triggers
 * onError plus a toast of the server's info. A failed request triggers onError, and the request's
 * onFinished reaches the listener as onFinish.
 */
package com.quavoro.qyngcom.model.imp;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.GetBoxCode;
import com.quavoro.qyngcom.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBoxCodeByBottleCode implements GetBoxCode {
    @Override
    public void GetBoxCode(String code,final OnGetBoxCodeListner listner) {
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // A JSONException here is only printed; the request still goes out, just without the
        // strJson field.
        try {
            JSONObject jo = new JSONObject();
            jo.put("LogisticsCode", code);//物流码
            String jsonStr = jo.toString();
            params.addBodyParameter("strJson", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpManagerS.send(API.Order.GETBOXCODEBYBOTTLECODE(), params, new RequestCallBack<NetBean<String,String>>() {
            @Override
            public void onSuccess(NetBean<String,String> response) {
                if (response.isOk()) {
                    String data = response.getData() ;
                    if (listner!=null){
                        listner.onSuccess(data);
                    }
                } else {
                    // The listener may be null at every call site; the toast of response.getInfo
                    // is shown regardless.
                    if (listner!=null){
                        listner.onError();
                    }
                    ToastUtil.showShort(response.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if (listner!=null){
                    listner.onError();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (listner!=null){
                    listner.onFinish();
                }
            }
        });
    }

}
