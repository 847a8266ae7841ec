package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * What the trial's records page of {@link ExperimentDetailActivity} calls (as "sy"): a record
 * tapped opens its detail, an observation's or a visit's.
 */
class DetailJsBridge {
    private final ExperimentDetailActivity activity;

    DetailJsBridge(ExperimentDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openItem(String id, String type) {
        Intent intent = new Intent(activity, "观摩".equals(type) ? NewWatchDetailActivity.class : NewObservedDetailActivity.class);
        intent.putExtra("ID", id);
        activity.startActivity(intent);
    }
}
