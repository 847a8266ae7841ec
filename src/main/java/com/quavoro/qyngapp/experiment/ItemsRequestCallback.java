/*
 * Loads a trial for ExperimentDetailActivity when it was opened with only an id. The fetched trial
 * is stored as the activity's model and loadContent is called. A missing trial or a network
 * failure only shows a notice.
 */
package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.uihelper.window.AlertHelper;

/** The trial asked for by {@link ExperimentDetailActivity} (opened by its id alone): then shown. */
class ItemsRequestCallback extends RequestCallBack<String> {
    private final ExperimentDetailActivity activity;

    ItemsRequestCallback(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<ExperienceModel, ExperienceModel> bean = ExperimentReply.read(activity, responseInfo.result, ExperienceModel.class);
        // An ok envelope without data counts as a failure and shows the server's info; a null
        // envelope shows 没有找到该实验.
        if (bean != null && bean.isOk() && bean.getData() != null) {
            activity.model = bean.getData();
            activity.loadContent();
        } else {
            AlertHelper.show(activity, bean == null ? "没有找到该实验" : bean.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
