package com.quavoro.qyngapp;

import android.view.View;

/**
 * The 基本信息 / 更多信息 buttons of {@link InfoBaseActivity} showing another user: show that page.
 */
class ByIdClickListener implements View.OnClickListener {
    private final InfoBaseActivity activity;

    ByIdClickListener(InfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == InfoBaseActivity.baseInfoRadio) {
            activity.showBaseInfo();
        } else {
            activity.showMoreInfo();
        }
    }
}
