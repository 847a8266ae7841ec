package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/** The 疯狂杂草 game of {@link GamesCenterActivity}: its start screen opens. */
class GrassClickListener implements View.OnClickListener {
    private final GamesCenterActivity activity;

    GrassClickListener(GamesCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GameStartActivity.class));
    }
}
