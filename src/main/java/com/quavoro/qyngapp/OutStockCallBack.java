/*
 * Parses the server's reply to a stock-out request into a generic envelope, then either shows the
 * refusal or clears the scanned list and closes the screen.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The boxes have gone out: the screen closes; refused, the server's reason is shown. */
class OutStockCallBack extends RequestCallBack<String> {
    private final MyStorageScanListActivity activity;

    OutStockCallBack(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<Object, Object>>() {
                }.getType());
        // An empty body parses to null and gets a fixed failure text; a refused reply shows the
        // server's own info instead.
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "出库失败" : bean.getInfo());
            return;
        }
        AlertHelper.show(activity, bean.getInfo());
        // The list is cleared before the screen finishes, so the boxes already sent are not left
        // in it.
        activity.products.clear();
        activity.finish();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
