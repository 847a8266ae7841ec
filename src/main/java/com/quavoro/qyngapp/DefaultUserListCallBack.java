package com.quavoro.qyngapp;

/** The app's users (User/GetUserList), when {@link NamesActivity} is given no list of its own: listed the same way. */
class DefaultUserListCallBack extends UserListCallBack {

    DefaultUserListCallBack(NamesActivity activity) {
        super(activity);
    }
}
