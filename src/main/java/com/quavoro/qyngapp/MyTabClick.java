package com.quavoro.qyngapp;

import android.view.View;

/**
 * A tab of {@link MsgAskActivity} with no screen of its own, as the second and third tabs of the
 * other message centres: a tap leaves the screen as it is (its menu below opens the list).
 */
class MyTabClick implements View.OnClickListener {
    private final MsgAskActivity activity;

    MyTabClick(MsgAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
