package com.quavoro.qyngcom.utils;

import android.os.SystemClock;

/**
 * Guards actions against repeated fast taps.
 */
public class CheckDoubleClick {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = Long.MIN_VALUE;

    /**
     * True when the previous accepted tap was less than a second ago; such a tap is ignored and
     * does not restart the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
