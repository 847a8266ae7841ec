package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/** The answer to submitting a trial in {@link NewExperimentActivity}: its draft goes, the form closes. */
class AddExperienceCallback extends RequestCallBack<String> {
    private final NewExperimentActivity activity;

    AddExperienceCallback(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "提交成功");
            activity.saveToDatabase();
            activity.finish();
        } else {
            AlertHelper.show(activity, bean == null ? "提交失败" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
