/*
 * Receives the area list for TextChangeActivity and, when the answer is accepted, stores it in
 * three places. The raw text goes to myarea.txt under AppConfig.FILE_PATH, the parsed envelope
 * goes to MApplication, and the province list is shown on screen. A rejected or unreadable answer
 * stops before any of these.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngapp.base.AppConfig;
import com.quavoro.qyngapp.utils.LocalFileReader;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.uihelper.window.AlertHelper;

import java.io.IOException;

/**
 * The areas answer of {@link TextChangeActivity}: kept in the areas file and by the app, and its
 * top areas shown.
 */
class TextChangeAreaCallback extends RequestCallBack<String> {
    private final TextChangeActivity activity;
    private final LocalFileReader reader;

    TextChangeAreaCallback(TextChangeActivity activity, LocalFileReader reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.titleBar.hideProgress();
        NetBean<AreaModel, AreaModel> areas = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<AreaModel, AreaModel>>() {
                }.getType());
        if (areas == null || !areas.isOk()) {
            AlertHelper.show(activity, areas == null ? "数据错误" : areas.getInfo());
            return;
        }
        try {
            // The raw body is written, not the parsed object, so it can later be parsed again as
            // the same envelope.
            reader.writeFile(AppConfig.FILE_PATH + "/myarea.txt", responseInfo.result);
        } catch (IOException e) {
            // A failed write is only logged; the areas are still stored and shown.
            e.printStackTrace();
        }
        MApplication.setResponseT(areas);
        // Reuses the province filter so this path and the cached path show the same top-level
        // list.
        activity.setAreaList(TextChangeCachedAreaTask.provinces(areas));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
