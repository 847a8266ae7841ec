package com.quavoro.qyngapp.picker;

import android.app.Activity;

/**
 * The screen the picker is shown on.
 */
public class PickerConfig {
    private final Activity activity;

    public PickerConfig(Activity activity) {
        this.activity = activity;
    }

    /** The screen's height in pixels. */
    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
