/*
 * Keeps at most one ProgressDialog per activity in a weak map. The dialog is reused across show
 * calls and can be collected along with its activity.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

/**
 * The loading dialog a page shows with device.notification.showPreloader and hides with
 * hidePreloader: one per screen.
 */
class Preloader {
    /**
     * Weak keys let a finished activity be collected together with its dialog even if hide was
     * never called.
     */
    private static final WeakHashMap<Activity, ProgressDialog> dialogs = new WeakHashMap<>();

    private Preloader() {
    }

    static void show(Activity activity, String text) {
        ProgressDialog dialog = dialogs.get(activity);
        // Created once and non-cancelable, so only hide can close it; a second show just updates
        // the message.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialogs.put(activity, dialog);
        }
        dialog.setMessage(text);
        if (!dialog.isShowing())
            dialog.show();
    }

    static void hide(Activity activity) {
        // Removing the entry means the next show builds a fresh dialog.
        ProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
