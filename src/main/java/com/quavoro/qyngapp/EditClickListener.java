package com.quavoro.qyngapp;

import android.view.View;

/**
 * The 基本信息 / 更多信息 buttons of {@link InfoBaseActivity} showing one's own data: show that page.
 */
class EditClickListener implements View.OnClickListener {
    private final InfoBaseActivity activity;

    EditClickListener(InfoBaseActivity activity) {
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
