/*
 * Builds TextChangeActivity's province list off the main thread from the areas envelope held in
 * MApplication, then hands it to the screen on the main thread. The static provinces filter is
 * shared with the other area paths.
 */
package com.quavoro.qyngapp;

import android.os.AsyncTask;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows {@link TextChangeActivity}'s top areas (the provinces) from the areas the app holds.
 */
class TextChangeCachedAreaTask extends AsyncTask<Void, Void, List<AreaModel>> {
    private final TextChangeActivity activity;

    TextChangeCachedAreaTask(TextChangeActivity activity) {
        this.activity = activity;
    }

    /** The areas right under the country (parent code 000000). */
    static List<AreaModel> provinces(NetBean<AreaModel, AreaModel> areas) {
        List<AreaModel> top = new ArrayList<AreaModel>();
        // A null envelope or null data gives an empty list rather than an error.
        if (areas != null && areas.getDatas() != null) {
            for (AreaModel area : areas.getDatas()) {
                // Constant-first equals also skips areas whose parentcode is null; e.g. codes
                // 000000, 110000 and null keep only the first.
                if ("000000".equals(area.getParentcode())) top.add(area);
            }
        }
        return top;
    }

    @Override
    protected List<AreaModel> doInBackground(Void... voids) {
        return provinces(MApplication.getResponseT());
    }

    @Override
    protected void onPostExecute(List<AreaModel> areas) {
        activity.setAreaList(areas);
    }
}
