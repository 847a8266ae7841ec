package com.quavoro.qyngapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * The title bar of the older form screens (layout/view_experiment_title_bar): back, the title, a
 * right button (submit) and a second right button (save), hidden until shown.
 */
public class ExperimentTitleBar {

    public final TextView titleView;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView secondRightImage;

    public ExperimentTitleBar(Activity activity) {
        titleView = (TextView) activity.findViewById(R.id.tv_exp_title);
        leftImage = (ImageView) activity.findViewById(R.id.iv_exp_title_left);
        rightImage = (ImageView) activity.findViewById(R.id.iv_exp_title_right);
        secondRightImage = (ImageView) activity.findViewById(R.id.iv_exp_title_second_right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }
}
