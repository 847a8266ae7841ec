/*
 * Receives the role names for TextChangeActivity and lists them in its list view with the
 * platform's one-line row layout. The progress is hidden on both outcomes. A rejected, unreadable
 * or data-less answer only shows a message.
 */
package com.quavoro.qyngapp;

import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The roles answer of {@link TextChangeActivity}: lists the roles' names.
 */
class TextChangeRoleCallback extends RequestCallBack<String> {
    private final TextChangeActivity activity;

    TextChangeRoleCallback(TextChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.titleBar.hideProgress();
        // Both type arguments are String, so each data entry parses as a plain role name.
        NetBean<String, String> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<String, String>>() {
                }.getType());
        if (bean == null || !bean.isOk() || bean.getDatas() == null) {
            AlertHelper.show(activity, bean == null ? "数据错误" : bean.getInfo());
            return;
        }
        // A new adapter replaces whatever the list showed before.
        activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, bean.getDatas()));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
