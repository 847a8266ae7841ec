/*
 * Handles the answer to a trace query for one of two screens; each constructor sets one target and
 * leaves the other null. For the scan result screen, the trail is formatted as text and passed to
 * its handler: message 0 carries the text and message 1 means failure. For LogisticsActivity, the
 * trail fills traces and a new LogisticsAdapter. Both callbacks check the result screen branch
 * first.
 */
package com.quavoro.qyngapp;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngapp.adapter.LogisticsAdapter;
import com.quavoro.qyngapp.bean.TraceBackUserModel;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The trail of a scanned code for {@link LogisticsActivity}: the users it went through, in order;
 * the result area shows once there is one.
 */
class TrackBackCallback extends RequestCallBack<String> {
    private final LogisticsActivity activity;
    /** Or the scan result screen, which shows the trail as text. */
    private final ActivityZbarResult result;

    TrackBackCallback(LogisticsActivity activity) {
        this.activity = activity;
        this.result = null;
    }

    TrackBackCallback(ActivityZbarResult result) {
        this.activity = null;
        this.result = result;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<TraceBackUserModel, TraceBackUserModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<TraceBackUserModel, TraceBackUserModel>>() {
                }.getType());
        // The result screen gets only handler messages, never an alert, so it decides what to
        // show.
        if (result != null) {
            // Here null data counts as failure, unlike in the LogisticsActivity branch below.
            if (bean == null || !bean.isOk() || bean.getDatas() == null) {
                result.handler.sendEmptyMessage(1);
                return;
            }
            StringBuilder trail = new StringBuilder("查询成功");
            for (TraceBackUserModel user : bean.getDatas()) {
                // One line per user: e.g. two users give the success header plus two lines, each
                // holding time, nickname and address separated by spaces.
                trail.append('\n').append(user.getCreateTime()).append(' ').append(user.getNickName())
                        .append(' ').append(user.getAddress());
            }
            result.handler.obtainMessage(0, trail.toString()).sendToTarget();
            return;
        }
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "查询失败" : bean.getInfo());
            return;
        }
        activity.traces.clear();
        if (bean.getDatas() != null) {
            activity.traces.addAll(bean.getDatas());
        }
        // A fresh adapter is built over traces each time rather than notifying the old one.
        activity.adapter = new LogisticsAdapter(activity, activity.traces);
        activity.logisticsList.setAdapter(activity.adapter);
        // The area is shown even when the trail is empty.
        activity.resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (result != null) {
            // Message 1 is the same signal the rejected-answer branch sends.
            result.handler.sendEmptyMessage(1);
            return;
        }
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
