/*
 * Handles the server's answer to MemberCertificationActivity's certification submission. Both
 * outcomes hide the title bar progress first. A readable answer always ends by showing the
 * server's info text. Only an accepted answer that carries a user replaces the stored user.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to {@link MemberCertificationActivity}'s certification data: the user as the server
 * now holds them is kept, and the answer's message shown.
 */
class SubmitCallback extends RequestCallBack<String> {
    private final MemberCertificationActivity activity;
    private final String isValid;

    SubmitCallback(MemberCertificationActivity activity, String isValid) {
        this.activity = activity;
        this.isValid = isValid;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.titleBar.hideProgress();
        NetBean<UserModel, UserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<UserModel, UserModel>>() {
                }.getType());
        // An unparseable or empty body gives a null bean.
        if (bean == null) {
            AlertHelper.show(activity, "提交失败");
            return;
        }
        // The user is written both to the application-wide holder and to the screen, so later
        // reads on either side see the same object.
        if (bean.isOk() && bean.getData() != null) {
            MApplication.setUsermodel(bean.getData());
            activity.currentUser = bean.getData();
        }
        // Shown for accepted and rejected answers alike.
        AlertHelper.show(activity, bean.getInfo());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
