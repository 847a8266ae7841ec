/*
 * Runs a camera QR scan and hands the decoded text back to whoever started it. The camera work
 * comes from BaseQRScanActivity, and this class supplies the layout, the scan-frame view and the
 * close and photo buttons. There are two ways to get a result. A live camera decode goes through
 * handleResult. The photo button instead lets the user pick one image, which is decoded on a
 * background thread and, if a code is found, fed into the same handleResult. Either way
 * onScanResult sets RESULT_OK with the text under RESULT_KEY_MODEL and finishes.
 */
package com.quavoro.qyngcom.uniapp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.google.zxing.client.android.BaseQRScanActivity;
import com.com.google.zxing.client.android.DecodeBitmap;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.util.List;

public class UniAppQrActivity extends BaseQRScanActivity implements
        View.OnClickListener {

    /**
     * Kept as a field because onActivityResult must forward results to the same selector that
     * started the photo wall. It stays null until the photo button is first tapped.
     */
    private PhotoSelector photoSelector;

    private ImageButton imgbtnClose;

    private ImageButton imgbtnPhoto;
    private RelativeLayout mContainer = null;

    /**
     * Extra key under which onScanResult stores the decoded text.
     * UniappBaseJsInterface.onActivityResult reads the scan code back under this key.
     */
    public static final String RESULT_KEY_MODEL = "result_key_model";
    private TextView tvPoint;
    private TextView tvHint;
    private TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent, so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uni_app_qr);

        mContainer = findViewById(R.id.capture_containter);
        imgbtnClose = (ImageButton) findViewById(R.id.imgbtn_close);
        imgbtnPhoto = (ImageButton) findViewById(R.id.imgbtn_photo);

        imgbtnPhoto.setOnClickListener(this);

        // Points the inherited textureView field at the preview view in this layout.
        textureView = findViewById(R.id.capture_preview);
        tvTitle = findViewById(R.id.tv_title);
        tvPoint = findViewById(R.id.tv_point);
        tvHint = findViewById(R.id.tv_hint);
        ImageView scan_line = (ImageView) findViewById(R.id.capture_scan_line);

        // X stays at 0 and Y moves from 0 to 0.9 of the parent's height, so the scan line only
        // slides vertically. For example, in a 500 px tall parent it goes from 0 to 450 px in 1500
        // ms, then REVERSE and INFINITE bring it back up and repeat.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        scan_line.setAnimation(animation);

        imgbtnClose.setOnClickListener(this);


        showAnim();


        initData();
        tvPoint.setText("将取景框对准二维码，即可扫描");
        initMPScanner();
    }

    @Override
    protected void openCameraAndStartScan() {
        super.openCameraAndStartScan();
        // If isPause() reports true, the preview is paused again right after the base class starts
        // the camera.
        if (isPause()) {
            pausePreviewAfterDelay();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, but the item is still passed on to super
        // and its return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void handleResult(String resultString) {
        super.handleResult(resultString);
        // The base handling runs first, then the text is put through formatResult before being
        // returned to the caller.
        onScanResult(formatResult(resultString));
    }

    private void onScanResult(String result) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_MODEL, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public View getScanView() {
        return findViewById(R.id.capture_crop_layout);
    }


    @Override
    public void onClick(View v) {
        // Close goes through closeAnim, so the activity finishes only once the rotation ends or is
        // cancelled.
        if (v == imgbtnClose) {
            closeAnim();
        } else {
            if (v == imgbtnPhoto) {
                photoSelector = PhotoSelector.form(this);
                // Limits the picker to one image with compression turned off, and only the path of
                // the first entry is decoded.
                photoSelector.setMaxCount(1).setCompression(false);
                photoSelector
                        .startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                            @Override
                            public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> list) {
                                // A null or empty selection does nothing, so the live preview
                                // keeps its current state.
                                if (list != null && list.size() > 0) {
                                    startScanPhoto(list.get(0).path);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 展现关闭按钮动画
     */
    private void showAnim() {
        // Rotates the close button from 0 to 90 degrees over 100 ms when the screen opens.
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgbtnClose, "rotation",
                0f, 90f);
        anim.setDuration(100);
        anim.start();
    }

    /**
     * 关闭按钮动画，动画结束后结束 Activity
     */
    private void closeAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgbtnClose, "rotation",
                0f, 90f);
        anim.setDuration(100);
        anim.start();
        // The listener is attached after start(), yet it still gets the end or cancel callback,
        // because the animation runs on later frames. Both of those callbacks finish the activity.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only once the photo button has created a selector, so the photo wall
        // can get its picked images.
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Pauses the preview and shows the refresh indicator, then decodes the file off the main
     * thread and switches back to the UI thread to act on the result. If a code is found, its
     * display text is trimmed and passed to handleResult, which ends the activity. If not, a hint
     * toast is shown and the preview restarts with no delay (0).
     */
    private void startScanPhoto(final String path) {
        pausePreviewAfterDelay();
        setRefreshing(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result rawResult = DecodeBitmap.decodeFile(
                        UniAppQrActivity.this, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        if (rawResult != null) {
                            String result = ResultParser.parseResult(rawResult)
                                    .getDisplayResult().trim();
                            handleResult(result);
                        } else {
                            ToastUtil.showShort(getResources().getString(
                                    R.string.image_qr_scan_hint));
                            restartPreviewAfterDelay(0);
                        }
                    }
                });
            }
        }).start();
    }

}
