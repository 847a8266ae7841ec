/*
 * Hands the weather of a server reply to BaseExperimentActivity.onWeatherResult, as text in both
 * outcomes, so the form gets one answer per request whether it worked or not.
 */
package com.quavoro.qyngapp.experiment;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.experiment.ExperienceWeatherModel;

/** The weather answered for a trial form ({@link BaseExperimentActivity}): its text, or "" when none. */
class WeatherCallback extends RequestCallBack<String> {
    private final BaseExperimentActivity activity;

    WeatherCallback(BaseExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // ExperimentReply.read turns the raw body into a NetBean of the weather model; a null
        // result is handled next.
        NetBean<ExperienceWeatherModel, ExperienceWeatherModel> bean = ExperimentReply.read(activity, responseInfo.result, ExperienceWeatherModel.class);
        // No reply, a reply that is not ok, or one without data gives an empty string, as a failed
        // request does.
        boolean found = bean != null && bean.isOk() && bean.getData() != null;
        activity.onWeatherResult(found ? bean.getData().getContent() : "");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.onWeatherResult("");
    }
}
