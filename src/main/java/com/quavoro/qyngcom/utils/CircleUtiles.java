package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Answers a circle invitation (圈人确认 message): sends the message's data id to the agree or
 * refuse endpoint and reports the outcome with the server's message to one ResultListener.
 */
public class CircleUtiles {
    Context context;
    ResultListener resultListener;

    public CircleUtiles(Context context) {
        this.context = context;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * url: API.URL_PARANT.CONFIRMINVITE() or REFUSEINVITE(); dataId: the invitation's id.
     */
    public void setCircle(String url, String dataId) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", dataId);
        new HttpManagerS.Builder().setShowProgress(context).build().send(url, params, new RequestCallBack<NetBean<Object, Object>>() {
            @Override
            public void onSuccess(NetBean<Object, Object> response) {
                if (resultListener != null) {
                    resultListener.result(response.isOk(), response.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                if (resultListener != null) {
                    resultListener.result(false, msg);
                }
            }
        });
    }

    public interface ResultListener {
        void result(boolean isOk, String msg);
    }
}
