package com.quavoro.qyngapp.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * The row of three tabs (and a "more" button) under the title bar of a message list screen.
 */
public class TabHeaderView {

    public final TextView tabOne;
    public final TextView tabTwo;
    public final TextView tabThree;
    public final ImageView moreView;

    public TabHeaderView(Activity activity) {
        tabOne = (TextView) activity.findViewById(R.id.tv_tab_one);
        tabTwo = (TextView) activity.findViewById(R.id.tv_tab_two);
        tabThree = (TextView) activity.findViewById(R.id.tv_tab_three);
        moreView = (ImageView) activity.findViewById(R.id.iv_tab_more);
    }
}
