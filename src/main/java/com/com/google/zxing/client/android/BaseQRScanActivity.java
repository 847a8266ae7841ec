package com.com.google.zxing.client.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.quavoro.qyngcom.base.RootActivity;

/**
 * 扫码页面基类 (base of MsgQRAcitivty and UniAppQrActivity).
 * <p>
 * The camera is a device: this base drives no camera stream. {@link #textureView} is the preview
 * area the subclass layout names and {@link #getScanView()} the scan window over it; a decoded
 * text reaches {@link #handleResult(String)} (from the device scanner, from a code typed by hand,
 * or from a picture decoded with {@link DecodeBitmap#decodeFile}).
 * <p>
 * Life cycle: the subclass calls {@link #initData()} and then {@link #initMPScanner()} at the end
 * of onCreate; the "camera" is opened there and again in every onResume
 * ({@link #openCameraAndStartScan()}) and closed in onPause. {@link #pausePreviewAfterDelay()}
 * holds the preview (e.g. while a dialog is open or a result is being routed) until
 * {@link #restartPreviewAfterDelay(long)}.
 */
public abstract class BaseQRScanActivity extends RootActivity {

    /**
     * The preview area; assigned by the subclass from its layout before initMPScanner().
     */
    protected TextureView textureView;

    private final Handler previewHandler = new Handler(Looper.getMainLooper());
    /** initMPScanner has run, so onResume reopens the camera. */
    private boolean scannerReady;
    /** Between openCameraAndStartScan and onPause. */
    private boolean cameraOpen;
    /** Set by pausePreviewAfterDelay, cleared when the preview restarts. */
    private boolean pause;

    private final Runnable restartPreview = new Runnable() {
        @Override
        public void run() {
            pause = false;
            startPreview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hook for the subclass's own objects, called by the subclass before initMPScanner().
     */
    protected void initData() {
    }

    /**
     * Sets the scanner up once the preview area is known and opens the camera.
     */
    protected void initMPScanner() {
        scannerReady = true;
        openCameraAndStartScan();
    }

    /**
     * Opens the camera and starts the preview and the scan. A subclass that must keep a pause
     * (an open dialog) across a reopen checks {@link #isPause()} after calling this.
     */
    protected void openCameraAndStartScan() {
        cameraOpen = true;
        startPreview();
    }

    private void startPreview() {
        if (!cameraOpen) {
            // The preview starts with the next openCameraAndStartScan (onResume).
            return;
        }
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    private void closeCamera() {
        cameraOpen = false;
    }

    /**
     * Resumes preview and scan after delayMS milliseconds (0: on the next loop turn); a later call
     * replaces a pending one, and a pause in between cancels it.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        previewHandler.removeCallbacks(restartPreview);
        previewHandler.postDelayed(restartPreview, Math.max(0, delayMS));
    }

    /**
     * Holds the preview and the scan at once until restartPreviewAfterDelay; a pending restart is
     * dropped.
     */
    public void pausePreviewAfterDelay() {
        previewHandler.removeCallbacks(restartPreview);
        pause = true;
    }

    /**
     * Whether the preview is held by pausePreviewAfterDelay.
     */
    public boolean isPause() {
        return pause;
    }

    /**
     * The decoded text as the routes compare it: null becomes "", a byte-order mark and the
     * blanks around the text are dropped.
     */
    protected String formatResult(String result) {
        if (result == null) {
            return "";
        }
        String text = result;
        if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
            text = text.substring(1);
        }
        return text.trim();
    }

    /**
     * Takes one decoded text. The subclass overrides it to route the text (calling super first)
     * and resumes the preview with restartPreviewAfterDelay when its route is done.
     */
    protected void handleResult(String result) {
    }

    /**
     * The scan window (the part of the preview a code is read from).
     */
    public abstract View getScanView();

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerReady && !cameraOpen) {
            openCameraAndStartScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        previewHandler.removeCallbacks(restartPreview);
        super.onDestroy();
    }
}
