package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.utils.HeadPicUtils;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to {@link InfoBaseActivity}'s own-data request: the signed-in user in the header and on the base page.
 * The screen's other user requests read their answer the same way and differ in {@link #onUser}.
 */
class CurrentUserCallback extends RequestCallBack<String> {
    final InfoBaseActivity activity;

    CurrentUserCallback(InfoBaseActivity activity) {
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
        onUser(bean.getData(), bean);
    }

    /** The user the server answered with. */
    void onUser(UserModel user, NetBean<UserModel, UserModel> bean) {
        InfoBaseActivity.currentUser = user;
        showUser(user);
    }

    /** The user in the header and on the base page. */
    final void showUser(UserModel user) {
        activity.nameText.setText(user.getNickName());
        activity.userTypeText.setText(user.getUserType());
        HeadPicUtils.getHeadPic(user.getHeadPic(), activity.headImage, activity);
        activity.showBaseInfo();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
