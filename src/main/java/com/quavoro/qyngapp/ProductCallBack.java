/*
 * Handles the reply to a carton lookup. A found product is added through the screen's data loader;
 * otherwise the reason goes into the point view, and both outcomes notify the screen's handler.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngapp.bean.IsProductModel;

/** The product in a scanned box joins the list; a box not found is named on the screen. */
class ProductCallBack extends RequestCallBack<String> {
    private final MyStorageScanListActivity activity;

    ProductCallBack(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<IsProductModel, IsProductModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<IsProductModel, IsProductModel>>() {
                }.getType());
        // A reply with no data counts as not found even when the server reports success.
        if (bean != null && bean.isOk() && bean.getData() != null) {
            activity.dataLoader.add(bean.getData());
        } else {
            activity.pointView.setText(bean == null ? "查询失败" : bean.getInfo());
        }
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.pointView.setText("网络连接失败，请稍后再试");
        // Message 0 is sent on network failure too, so the handler runs once for every reply.
        activity.handler.sendEmptyMessage(0);
    }
}
