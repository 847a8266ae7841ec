package com.quavoro.qyngapp;

import android.view.View;

import com.quavoro.uihelper.window.AlertHelper;

/**
 * The save button of {@link FeedbackResActivity}: a complete form is kept as a draft on the
 * device, to be submitted later from the list.
 */
class ResSaveDraftListener implements View.OnClickListener {
    private final FeedbackResActivity activity;

    ResSaveDraftListener(FeedbackResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.populateModel();
            activity.save();
            AlertHelper.show(activity, "保存到本地成功，请网络恢复后再提交");
            activity.finish();
        }
    }
}
