package com.quavoro.qyngapp;

import android.view.View;

/**
 * The head picture of {@link UserDataActivity2}: shows the shown user's head picture full size.
 */
class AvatarClickListener2 implements View.OnClickListener {
    private final UserDataActivity2 activity;

    AvatarClickListener2(UserDataActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoClickListener.showHeadPic(activity,
                UserDataActivity2.currentUser == null ? null : UserDataActivity2.currentUser.getHeadPic());
    }
}
