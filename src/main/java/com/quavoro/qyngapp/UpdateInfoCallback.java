package com.quavoro.qyngapp;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to {@link InfoBaseActivity}'s head picture upload: the user as the server now holds them is kept.
 */
class UpdateInfoCallback extends CurrentUserCallback {

    UpdateInfoCallback(InfoBaseActivity activity) {
        super(activity);
    }

    @Override
    void onUser(UserModel user, NetBean<UserModel, UserModel> bean) {
        InfoBaseActivity.currentUser = user;
        MApplication.setUsermodel(user);
        AlertHelper.show(activity, bean.getInfo());
    }
}
