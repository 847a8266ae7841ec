/*
 * Handles the server's reply to archiving, read through ExperimentReply. Only an ok reply marks
 * the shown trial archived and redraws it. Any other reply shows the server's reason, or a fixed
 * failure text when nothing was read.
 */
package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The answer to archiving the trial of {@link ExperimentDetailActivity}: it is shown archived. */
class ArchiveRequestCallback extends RequestCallBack<String> {
    private final ExperimentDetailActivity activity;

    ArchiveRequestCallback(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "归档成功");
            // The local model is updated directly instead of being reloaded, so refreshView shows
            // 已归档 at once.
            activity.model.setStatus("已归档");
            activity.refreshView();
        } else {
            AlertHelper.show(activity, bean == null ? "归档失败" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
