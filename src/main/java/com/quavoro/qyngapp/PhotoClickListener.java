package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;

/**
 * The header's head picture of {@link MemberCertificationActivity}: shows the member's head
 * picture full size.
 */
class PhotoClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    PhotoClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        showHeadPic(activity, activity.currentUser == null ? null : activity.currentUser.getHeadPic());
    }

    /** Shows a head picture full size, or says that there is none. */
    static void showHeadPic(Activity activity, String avatarUrl) {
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
