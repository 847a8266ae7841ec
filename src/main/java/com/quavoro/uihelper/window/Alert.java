package com.quavoro.uihelper.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short notices for the user, shown as a toast.
 */
public class Alert {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows the message as a short toast on the application context, so it outlives the screen
     * that raised it. Safe to call from any thread; a null context or an empty message shows
     * nothing.
     */
    public static void ShowInfo(Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The same notice; the kind only tells what it is (information is the one kind).
     */
    public static void ShowInfo(Context context, String message, AlertT type) {
        ShowInfo(context, message);
    }
}
