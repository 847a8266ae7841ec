/*
 * Shows a captured picture and lets the user keep or discard it. The path arrives as the "path"
 * extra. Confirm returns the path with RESULT_OK, cancel deletes the file and finishes, and a tap
 * on the photo finishes without a result and leaves the file in place.
 */
package com.quavoro.uihelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.uihelper.R;
import com.quavoro.uihelper.utils.photoattacer.PhotoViewAttacher;

import java.io.File;

public class PicturePreviewActivity extends BaseActivity {

    /**
     * File path from the launching intent, used by the image load and by both buttons.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_activity_picture_preview);

        initView();
    }

    private void initView() {
        ImageView iv = findViewById(R.id.iv);
        ImageButton btnCancel = findViewById(R.id.btn_cancel);
        ImageButton btnConfirm = findViewById(R.id.btn_confirm);

        path = getIntent().getStringExtra("path");

        // Glide loads the image from the path into the view asynchronously.
        Glide.with(this)
                .load(path)
                .into(iv);

        // Any tap on the photo closes the screen without setting a result.
        PhotoViewAttacher attacher = new PhotoViewAttacher(iv);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discarding deletes the file and sets no result, so CameraActivity's launcher
                // sees no RESULT_OK and the camera stays open.
                File file = new File(path);
                file.delete();
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the picture location from the "path" extra.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
    }
}
