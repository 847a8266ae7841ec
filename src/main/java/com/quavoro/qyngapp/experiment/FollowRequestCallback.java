/*
 * Handles the answer to uploading a trial from NewExperimentDetialActivity. An ok envelope shows
 * 上传成功 and closes the screen. Anything else shows a notice and leaves the screen open, so the
 * upload can be tried again.
 */
package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The answer to uploading a trial in {@link NewExperimentDetialActivity}: done, the screen closes. */
class FollowRequestCallback extends RequestCallBack<String> {
    private final NewExperimentDetialActivity activity;

    FollowRequestCallback(NewExperimentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "上传成功");
            activity.finish();
        } else {
            // An unreadable answer, which ExperimentReply returns as null, gets the fixed 上传失败
            // text; a refused one shows the server's info.
            AlertHelper.show(activity, bean == null ? "上传失败" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
