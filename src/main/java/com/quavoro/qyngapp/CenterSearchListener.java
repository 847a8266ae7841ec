package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/** The search button of {@link GressesCenterActivity}'s title bar: the search of weeds opens. */
class CenterSearchListener implements View.OnClickListener {
    private final GressesCenterActivity activity;

    CenterSearchListener(GressesCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("TYPE", "GRASS");
        activity.startActivity(intent);
    }
}
