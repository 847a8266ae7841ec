package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The answer to abandoning a trial in {@link AbandActivity}: done, the trial's detail is told and the screen closes. */
class AbandStatusCallback extends RequestCallBack<String> {
    private final AbandActivity activity;

    AbandStatusCallback(AbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "弃档成功");
            // The trial's detail under this screen shows the new status when it resumes.
            if (ExperimentDetailActivity.instance != null && ExperimentDetailActivity.instance.model != null) {
                ExperimentDetailActivity.instance.model.setStatus("已弃档");
            }
            activity.finish();
        } else {
            AlertHelper.show(activity, bean == null ? "弃档失败" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
