package com.quavoro.qyngapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * The title bar of the older screens: the views of layout/view_old_title_bar, which each screen's
 * layout includes; a left button (back), the title, a right button or text, and a progress mark.
 */
public class TitleBar {

    public final TextView titleView;
    public final ImageView leftView;
    public final ImageView rightView;
    public final TextView rightText;
    public final ProgressBar progress;

    public TitleBar(Activity activity) {
        titleView = (TextView) activity.findViewById(R.id.tv_old_title);
        leftView = (ImageView) activity.findViewById(R.id.iv_old_title_left);
        rightView = (ImageView) activity.findViewById(R.id.iv_old_title_right);
        rightText = (TextView) activity.findViewById(R.id.tv_old_title_right);
        progress = (ProgressBar) activity.findViewById(R.id.pb_old_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImage(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(View.VISIBLE);
    }

    public void hideLeftButton() {
        leftView.setVisibility(View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** Listens to the left (back) button. */
    public interface OnBackClickedListener {
        void onClicked();
    }

    public void setOnBackClickedListener(final OnBackClickedListener listener) {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
    }

    /** Sets the right button's image only; its visibility stays as it is. */
    public void setRightImage(int resId) {
        rightView.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightView.setImageResource(resId);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
