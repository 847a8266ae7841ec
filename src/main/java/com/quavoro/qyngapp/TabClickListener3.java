package com.quavoro.qyngapp;

import android.view.View;

/**
 * A tab of {@link UserDataActivity2}: shows its page.
 */
class TabClickListener3 implements View.OnClickListener {
    private final UserDataActivity2 activity;

    TabClickListener3(UserDataActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v);
    }
}
