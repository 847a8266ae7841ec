package com.quavoro.qyngapp.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.photo.PhotoWallActivity;

/**
 * 选择图片: opens the photo wall for up to 9 images; the screen gets them in onActivityResult
 * (request {@link #REQUEST_PHOTOS}).
 */
public class SelectClickListener implements View.OnClickListener {

    public static final int REQUEST_PHOTOS = 100;
    private final Activity activity;

    public SelectClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoWallActivity.class);
        intent.putExtra("max", 9);
        activity.startActivityForResult(intent, REQUEST_PHOTOS);
    }
}
