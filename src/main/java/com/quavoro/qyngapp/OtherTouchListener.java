package com.quavoro.qyngapp;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the "other crop" field of {@link FeedbackResActivity} chooses it, as a tap on a crop
 * button does (the field takes the focus from the first touch, before any click).
 */
class OtherTouchListener implements View.OnTouchListener {
    private final FeedbackResActivity activity;

    OtherTouchListener(FeedbackResActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onClick(v);
        }
        return false;
    }
}
