package com.quavoro.qyngapp;

import android.view.View;

/**
 * A tab of {@link MyStorageActivity}: shows its page.
 */
class TabClickListener2 implements View.OnClickListener {
    private final MyStorageActivity activity;

    TabClickListener2(MyStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v);
    }
}
