/*
 * Turns the member lookup answer into the certification screen's read-only view. The JSON body is
 * parsed into a NetBean of UserModel. An answer that is ok and carries data stores the user and
 * their role on the activity, fills name, level, signature and head picture, then builds the
 * role's form and makes it read-only. An unparsable body, a not-ok answer or missing data only
 * shows an alert, with the server's info text when there is one. A network failure shows a fixed
 * message. Both paths hide the title bar's progress first.
 */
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
 * The answer to {@link MemberCertificationActivity}'s member request: the member in the header
 * and their role's form, read-only.
 */
class UserInfoCallback extends RequestCallBack<String> {
    private final MemberCertificationActivity activity;

    UserInfoCallback(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Hidden before parsing, so the progress stops even when the answer is rejected below.
        activity.titleBar.hideProgress();
        NetBean<UserModel, UserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<UserModel, UserModel>>() {
                }.getType());
        // A null bean means nothing parsed, so a fixed text is shown, because getInfo() cannot be
        // called on it.
        if (bean == null || !bean.isOk() || bean.getData() == null) {
            AlertHelper.show(activity, bean == null ? "数据获取异常" : bean.getInfo());
            return;
        }
        UserModel user = bean.getData();
        activity.currentUser = user;
        // A missing role becomes "", so the role text and setupRoleForm never receive null.
        activity.role = user.getRoleType() == null ? "" : user.getRoleType();
        activity.roleText.setText(activity.role);
        activity.nameText.setText(user.getNickName());
        activity.levelText.setText(activity.getString(R.string.me_user_level, user.getUserLevel() == null ? "" : user.getUserLevel()));
        activity.signatureText.setText(user.getIndividualSignature());
        HeadPicUtils.getHeadPic(user.getHeadPic(), activity.photoImage, activity);
        // Runs before the container is made read-only on the next line.
        activity.setupRoleForm(activity.role);
        activity.formContainer.setEditable(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
