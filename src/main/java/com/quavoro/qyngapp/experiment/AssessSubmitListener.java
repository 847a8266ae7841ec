package com.quavoro.qyngapp.experiment;

import android.view.View;

import com.quavoro.uihelper.window.AlertHelper;

/** The submit button of {@link AssessActivity}: the follow-up typed is sent for the trial. */
class AssessSubmitListener implements View.OnClickListener {
    private final AssessActivity activity;

    AssessSubmitListener(AssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contact = activity.commentEdit.getText().toString().trim();
        if (contact.isEmpty()) {
            AlertHelper.show(activity, "请输入追踪内容");
            return;
        }
        activity.submitFollow(activity.info, contact);
    }
}
