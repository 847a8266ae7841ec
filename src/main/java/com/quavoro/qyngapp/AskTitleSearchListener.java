/*
 * Starts SearchActivity from the ask screen's title bar each time the search button is tapped.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/**
 * The search button of {@link AskActivity2}: opens the question search.
 */
class AskTitleSearchListener implements View.OnClickListener {
    private final AskActivity2 activity;

    AskTitleSearchListener(AskActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // TYPE is set to ASK, so the search opened here is the question search.
        intent.putExtra("TYPE", "ASK");
        activity.startActivity(intent);
    }
}
