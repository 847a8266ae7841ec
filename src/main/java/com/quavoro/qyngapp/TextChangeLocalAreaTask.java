package com.quavoro.qyngapp;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;

import java.util.List;

/**
 * Shows {@link TextChangeActivity}'s top areas from the areas file kept on the device (the
 * areas answer saved before); the app holds them from then on.
 */
class TextChangeLocalAreaTask extends AsyncTask<Void, Void, List<AreaModel>> {
    private final TextChangeActivity activity;
    private final String json;

    TextChangeLocalAreaTask(TextChangeActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    protected List<AreaModel> doInBackground(Void... voids) {
        NetBean<AreaModel, AreaModel> areas = new Gson().fromJson(json,
                new TypeToken<NetBean<AreaModel, AreaModel>>() {
                }.getType());
        MApplication.setResponseT(areas);
        return TextChangeCachedAreaTask.provinces(areas);
    }

    @Override
    protected void onPostExecute(List<AreaModel> areas) {
        activity.setAreaList(areas);
    }
}
