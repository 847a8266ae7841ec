package com.quavoro.qyngapp;

import android.view.View;

/**
 * A tab of {@link AskActivity2}: shows its page.
 */
class TabClickListener implements View.OnClickListener {
    private final AskActivity2 activity;

    TabClickListener(AskActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v);
    }
}
