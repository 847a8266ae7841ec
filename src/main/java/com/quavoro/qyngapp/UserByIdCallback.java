package com.quavoro.qyngapp;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.UserModel;

/**
 * The answer to {@link InfoBaseActivity}'s request for another user: that user in the header and on the base page.
 */
class UserByIdCallback extends CurrentUserCallback {

    UserByIdCallback(InfoBaseActivity activity) {
        super(activity);
    }

    @Override
    void onUser(UserModel user, NetBean<UserModel, UserModel> bean) {
        activity.viewedUser = user;
        showUser(user);
    }
}
