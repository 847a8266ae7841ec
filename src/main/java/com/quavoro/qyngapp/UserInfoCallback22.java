/*
 * Fills UserDataActivity2 with the user its request returns. The loading dialog passed in is
 * dismissed as soon as any answer arrives, on success and on failure. A parsed envelope that is ok
 * and carries data becomes the static UserDataActivity2.currentUser, which is held at class level
 * rather than on this activity instance. That user then feeds the header views and both fragments'
 * show(user). A null bean, a not-ok bean or missing data only shows an alert.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.dialog.HyLoadingDialog;
import com.quavoro.qyngcom.utils.HeadPicUtils;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to {@link UserDataActivity2}'s user request: the user it shows, in the header and
 * on both pages.
 */
class UserInfoCallback22 extends RequestCallBack<String> {
    private final UserDataActivity2 activity;
    private final HyLoadingDialog loadingDialog;

    UserInfoCallback22(UserDataActivity2 activity, HyLoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Dismissed first, so the dialog closes even when the answer is rejected below.
        loadingDialog.dismiss();
        NetBean<UserModel, UserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<UserModel, UserModel>>() {
                }.getType());
        if (bean == null || !bean.isOk() || bean.getData() == null) {
            AlertHelper.show(activity, bean == null ? "该用户数据异常" : bean.getInfo());
            return;
        }
        UserModel user = bean.getData();
        UserDataActivity2.currentUser = user;
        activity.nameText.setText(user.getNickName());
        // The level is formatted through the me_user_level string. A null level is passed as "".
        activity.levelText.setText(activity.getString(R.string.me_user_level, user.getUserLevel() == null ? "" : user.getUserLevel()));
        activity.signatureText.setText(user.getIndividualSignature());
        HeadPicUtils.getHeadPic(user.getHeadPic(), activity.avatarView, activity);
        activity.personalFragment.show(user);
        activity.authFragment.show(user);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        loadingDialog.dismiss();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
