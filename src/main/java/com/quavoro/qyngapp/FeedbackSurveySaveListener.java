package com.quavoro.qyngapp;

import android.view.View;

import com.quavoro.uihelper.window.AlertHelper;

/**
 * The save button of {@link FeedbackSurveyActivity}: a complete form is kept as a draft on the device, to be submitted later from the list.
 */
class FeedbackSurveySaveListener implements View.OnClickListener {
    private final FeedbackSurveyActivity activity;

    FeedbackSurveySaveListener(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.collectModel();
            activity.save();
            AlertHelper.show(activity, "保存到本地成功，请网络恢复后再提交");
            activity.finish();
        }
    }
}
