package com.quavoro.qyngcom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

/**
 * Blocking dialog shown while an order is uploaded. showLoading shows a spinner; showProgress (for
 * large orders) shows a bar whose value advances by itself towards 95% because the real upload
 * progress is unknown, and updateProgress(100) + postDismiss finish it when the server answers.
 * Back and outside touches cannot cancel it.
 */
public class OrderLoadingDialog extends Dialog {
    /** The simulated progress stops here until updateProgress is called. */
    private static final int PROGRESS_LIMIT = 95;
    private static final long PROGRESS_TICK = 500;
    /** How long 100% stays visible before postDismiss closes the dialog. */
    private static final long DISMISS_DELAY = 500;

    private final ProgressBar pbLoading;
    private final ProgressBar pbProgress;
    private final TextView tvProgress;
    private final TextView tvMsg;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress;
    private int progress;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (progress < PROGRESS_LIMIT) {
                // Big steps first, then slower as the bar nears the limit: 0, 9, 17, 24, ...
                setProgressValue(progress + Math.max(1, (PROGRESS_LIMIT - progress) / 10));
                handler.postDelayed(this, PROGRESS_TICK);
            }
        }
    };

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public OrderLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_loading);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        pbLoading = (ProgressBar) findViewById(R.id.pb_order_loading);
        pbProgress = (ProgressBar) findViewById(R.id.pb_order_progress);
        tvProgress = (TextView) findViewById(R.id.tv_order_progress);
        tvMsg = (TextView) findViewById(R.id.tv_order_loading_msg);
    }

    /**
     * Shows the spinner with the message, opening the dialog if needed.
     */
    public void showLoading(String msg) {
        handler.removeCallbacks(progressTick);
        handler.removeCallbacks(dismissTask);
        showProgress = false;
        pbLoading.setVisibility(View.VISIBLE);
        pbProgress.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvMsg.setText(msg);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Shows the progress bar from 0% with the message, opening the dialog if needed.
     */
    public void showProgress(String msg) {
        handler.removeCallbacks(progressTick);
        handler.removeCallbacks(dismissTask);
        showProgress = true;
        pbLoading.setVisibility(View.GONE);
        pbProgress.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        tvMsg.setText(msg);
        setProgressValue(0);
        if (!isShowing()) {
            show();
        }
        handler.postDelayed(progressTick, PROGRESS_TICK);
    }

    /**
     * True while the progress bar (not the spinner) is shown.
     */
    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Sets the bar to the value (0–100). From 100 on the simulated progress stops.
     */
    public void updateProgress(int value) {
        if (value >= 100) {
            handler.removeCallbacks(progressTick);
        }
        setProgressValue(value);
    }

    /**
     * Dismisses after a short delay, so a final value set by updateProgress stays visible.
     */
    public void postDismiss() {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, DISMISS_DELAY);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(progressTick);
        handler.removeCallbacks(dismissTask);
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone (it finished during the upload).
            e.printStackTrace();
        }
    }

    private void setProgressValue(int value) {
        progress = Math.max(0, Math.min(100, value));
        pbProgress.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
