package com.quavoro.qyngapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Goes on to the next scanned box once the last one's product has been asked for. */
class ScanListHandler extends Handler {
    private final MyStorageScanListActivity activity;

    ScanListHandler(MyStorageScanListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.selectedIndex++;
        if (activity.selectedIndex < activity.cartonCodes.size()) {
            activity.fetchProduct(activity.cartonCodes.get(activity.selectedIndex));
        }
    }
}
