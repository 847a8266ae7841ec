/*
 * Handles the server's reply to the hand-over sent from FriendsActivity. The reply is parsed with
 * Gson into NetBean. An unparsed or not-ok reply shows a message and leaves the screen open, and a
 * network failure shows a fixed retry message.
 */
package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The hand-over of {@link FriendsActivity}'s trial: done closes the screen with ISOK=true, else the server's reason. */
class AddDelegateCallback extends RequestCallBack<String> {
    private final FriendsActivity activity;

    AddDelegateCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<?, ?> bean = new Gson().fromJson(responseInfo.result, NetBean.class);
        // Gson gives null for an empty reply. In that case there is no server info, so a fixed
        // failure text is shown instead.
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "委托失败" : bean.getInfo());
            return;
        }
        AlertHelper.show(activity, "委托成功");
        // The result is set before finish so that the opening screen receives RESULT_OK with ISOK
        // true.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ISOK", true));
        activity.finish();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
