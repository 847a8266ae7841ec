package com.quavoro.qyngapp.experiment;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to sending an observation or a visit ({@link BaseExperimentActivity#submitItem}): done
 * ({@link #done()}), the form closes; else the server's reason. The other trial forms' submits
 * extend it with what they do once done.
 */
class ItemSubmitCallback extends RequestCallBack<String> {
    private final Activity activity;

    ItemSubmitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<Object, Object> bean = ExperimentReply.read(activity, responseInfo.result);
        if (bean != null && bean.isOk()) {
            AlertHelper.show(activity, "提交成功");
            done();
            activity.finish();
        } else {
            AlertHelper.show(activity, bean == null ? "提交失败" : bean.getInfo());
        }
    }

    /** What the form does once the server took it, before it closes (after the 提交成功 notice). */
    void done() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
