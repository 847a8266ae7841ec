/*
 * Replaces NamesActivity's user list with the people in the server's answer and redraws it. For an
 * ok envelope, activity.users is cleared and then filled from getDatas(). A null datas leaves the
 * list empty, so even an empty result removes the old rows. An unparsable body, a not-ok answer or
 * a network failure shows an alert and keeps the previous list.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.uihelper.window.AlertHelper;

/** The people {@link NamesActivity} lists by name. */
class UserListCallBack extends RequestCallBack<String> {
    private final NamesActivity activity;

    UserListCallBack(NamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<UserModel, UserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<UserModel, UserModel>>() {
                }.getType());
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "加载失败" : bean.getInfo());
            return;
        }
        // Clearing first makes each answer replace the list rather than append to it.
        activity.users.clear();
        if (bean.getDatas() != null) {
            activity.users.addAll(bean.getDatas());
        }
        // Gets the activity's own list, which now holds exactly the users from this answer.
        activity.showItems(activity.users);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
