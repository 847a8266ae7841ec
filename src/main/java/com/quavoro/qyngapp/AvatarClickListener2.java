package com.quavoro.qyngapp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;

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
        String avatarUrl = UserDataActivity2.currentUser == null ? null : UserDataActivity2.currentUser.getHeadPic();
        if (TextUtils.isEmpty(avatarUrl)) {
            AlertHelper.show(activity, "还未设置头像!");
            return;
        }
        ArrayList<String> imgUrls = new ArrayList<String>();
        imgUrls.add(avatarUrl);
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", 0);
        intent.putExtra("SHOWINDEX", "NOTSHOW");
        activity.startActivity(intent);
    }
}
