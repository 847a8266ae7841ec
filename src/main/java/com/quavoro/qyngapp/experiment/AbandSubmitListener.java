package com.quavoro.qyngapp.experiment;

import android.view.View;

import com.quavoro.uihelper.window.AlertHelper;

/** The submit button of {@link AbandActivity}: the trial is abandoned for the reason typed. */
class AbandSubmitListener implements View.OnClickListener {
    private final AbandActivity activity;

    AbandSubmitListener(AbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String reason = activity.reasonEdit.getText().toString().trim();
        if (reason.isEmpty()) {
            AlertHelper.show(activity, "请输入弃档原因");
            return;
        }
        activity.statusText = "已弃档";
        activity.updateStatus(activity.exId, activity.statusText, reason);
    }
}
