package com.quavoro.qyngapp;

import android.view.View;

/**
 * The first tab of {@link MsgAskActivity} (the screen's own, 专家咨询): closes the screen, as the
 * first tab of the other message centres does.
 */
class ExpertTabClick implements View.OnClickListener {
    private final MsgAskActivity activity;

    ExpertTabClick(MsgAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
