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
 * The answer to {@link InfoBaseActivity}'s head picture upload: the user as the server now holds them is kept.
 */
class UpdateInfoCallback extends RequestCallBack<String> {
    private final InfoBaseActivity activity;

    UpdateInfoCallback(InfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.titleBar.hideProgress();
        NetBean<UserModel, UserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<UserModel, UserModel>>() {
                }.getType());
        if (bean == null || !bean.isOk() || bean.getData() == null) {
            AlertHelper.show(activity, bean == null ? "数据错误" : bean.getInfo());
            return;
        }
        UserModel user = bean.getData();
        InfoBaseActivity.currentUser = user;
        MApplication.setUsermodel(user);
        AlertHelper.show(activity, bean.getInfo());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
