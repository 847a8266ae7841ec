/*
 * Keeps one shared progress dialog for the whole app. show reuses it while the same activity asks
 * again and creates a new one for any other context; stop dismisses it, and setMessage changes the
 * text of the dialog on screen.
 */
package com.quavoro.qyngcom.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class ProgressDialogUtil {

    /**
     * Shared across calls; it holds on to the last owner activity until another context replaces
     * it.
     */
    static ProgressDialog myDialog;

    public static ProgressDialog show(Context context) {
        return show(context, null);
    }

    public static ProgressDialog show(Context context, String message) {
        return show(context, message,true);
    }

    public static ProgressDialog show(Context context, String message,boolean cancelable) {
        if (TextUtils.isEmpty(message)) {
            message = "加载中...";
        }
        // Message and cancelable take effect only when a dialog is created; showing again from the
        // same activity keeps the earlier text and setting, so change the text with setMessage.
        if (myDialog == null || myDialog.getOwnerActivity() != context) {
            myDialog = new ProgressDialog(context);
            if (context instanceof Activity) myDialog.setOwnerActivity((Activity) context);
            myDialog.setTitle("");
            myDialog.setMessage(message);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.setCancelable(cancelable);
        }

        try {

            // A context that is not an Activity makes this cast throw; the exception is printed
            // and the dialog is returned without being shown.
            Activity activity = (Activity) context;
            // 不是已经明确地知道绑定的activity被关闭了 那么就显示
            if (activity != null && !activity.isFinishing()) {
                myDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return myDialog;
    }

    public static void stop(Context context) {
        try {
            // Dismisses the shared dialog whichever activity owns it, but only when the given
            // context is an Activity that is not finishing.
            final Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMessage(String msg) {

        if (myDialog != null && myDialog.isShowing()) {
            myDialog.setMessage(msg);
        }
    }

}
