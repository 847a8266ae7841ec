package com.quavoro.qyngapp;

import android.view.View;

/**
 * A tab of {@link MsgAskActivity} with no screen of its own, as the second and third tabs of the
 * other message centres: a tap leaves the screen as it is (its menu below opens the list).
 */
class CircleTabClick implements View.OnClickListener {
    private final MsgAskActivity activity;

    CircleTabClick(MsgAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
