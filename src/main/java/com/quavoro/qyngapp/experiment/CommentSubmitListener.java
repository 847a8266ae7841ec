package com.quavoro.qyngapp.experiment;

import android.view.View;

import com.quavoro.uihelper.window.AlertHelper;

/**
 * The submit button of {@link ExpCommentActivity}: the comment typed, with the chosen verdict
 * (qualified or not), is sent once for the record.
 */
class CommentSubmitListener implements View.OnClickListener {
    private final ExpCommentActivity activity;

    CommentSubmitListener(ExpCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.submitting) {
            return;
        }
        activity.content = activity.etInfo.getText().toString().trim();
        if (activity.content.isEmpty()) {
            AlertHelper.show(activity, "请输入评价内容");
            return;
        }
        activity.submitting = true;
        activity.submitComment(activity.qualified, activity.content, activity.experienceId, activity.userName);
    }
}
