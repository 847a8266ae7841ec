/*
 * Opens a general web view screen on a fixed page about logistics tracing, passing its type, title
 * and address as extras.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.WebViewActivity;

/** The introduction line of {@link LogisticsActivity}: the page that explains product tracing opens. */
class IntroClickListener implements View.OnClickListener {
    private final LogisticsActivity activity;

    IntroClickListener(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("TYPE", "feedBack");
        intent.putExtra("TITEL", "物流追溯");
        // The address is fixed here, and its query string repeats the title.
        intent.putExtra("URL", "http://203.0.113.10:8080/Service/Content/WebView?title=物流追溯");
        activity.startActivity(intent);
    }
}
