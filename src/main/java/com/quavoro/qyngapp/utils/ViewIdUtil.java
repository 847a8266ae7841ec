/*
 * Supplies view ids by delegating directly to Android's View.generateViewId, which allocates
 * unique ids at runtime.
 */
package com.quavoro.qyngapp.utils;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtil {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * View.generateViewId()
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
