/*
 * Handles the server's answer to a comment sent from ExpCommentActivity. An ok envelope shows 评价成功
 * and closes the screen. Any other answer, or a network failure, shows a notice and keeps the form
 * open.
 */
package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The answer to a comment sent by {@link ExpCommentActivity}: saved, the screen closes. */
class CommentSubmitCallback extends RequestCallBack<String> {
    private final ExpCommentActivity activity;

    CommentSubmitCallback(ExpCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Cleared first on both paths so the submit button, which ignores taps while this is true,
        // can send again.
        activity.submitting = false;
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "评价成功");
            activity.finish();
        } else {
            AlertHelper.show(activity, bean == null ? "评价失败" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.submitting = false;
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
