/*
 * Turns the answer to a record request from NewObservedDetailActivity into its detail. A usable
 * record is stored on the activity and fillDetail shows it. Otherwise a notice explains why, and
 * the screen stays as it was.
 */
package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemModel;
import com.quavoro.uihelper.window.AlertHelper;

/** The record asked for by {@link NewObservedDetailActivity}: shown, or the server's word why not. */
class DetailRequestCallback extends RequestCallBack<String> {
    private final NewObservedDetailActivity activity;

    DetailRequestCallback(NewObservedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<ExperienceItemModel, ExperienceItemModel> bean = ExperimentReply.read(activity, responseInfo.result, ExperienceItemModel.class);
        // Success needs all three: an envelope, isOk, and non-null data. An ok answer with no data
        // shows the server's info.
        if (bean != null && bean.isOk() && bean.getData() != null) {
            activity.experience = bean.getData();
            activity.fillDetail();
        } else {
            AlertHelper.show(activity, bean == null ? "没有找到该观察记录" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
