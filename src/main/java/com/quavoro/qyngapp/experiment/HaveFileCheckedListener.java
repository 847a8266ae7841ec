package com.quavoro.qyngapp.experiment;

import android.widget.CompoundButton;

/** The 有档案 box of {@link AddCanHuiRenYuan}: whether the field day has a file (YES / NO). */
class HaveFileCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final AddCanHuiRenYuan activity;

    HaveFileCheckedListener(AddCanHuiRenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.haveFile = isChecked ? "YES" : "NO";
    }
}
