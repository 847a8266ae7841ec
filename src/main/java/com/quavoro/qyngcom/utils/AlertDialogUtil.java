package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;

/**
 * Ready-made AppCompat dialogs. The context must be an Activity (an AppCompat theme) and the
 * returned dialog is already showing.
 */
public class AlertDialogUtil {

    /**
     * Callbacks of {@link #confirmDialog}. The cancel button and the back key both report a
     * cancel; onDismiss follows every close, including after onSure.
     */
    public interface onAlertDialogListener {
        void onSure();

        /**
         * Defaults to {@link #onCancle()}, so a listener may override either spelling.
         */
        default void onCancel() {
            onCancle();
        }

        /**
         * Older spelling of {@link #onCancel()}; empty by default.
         */
        default void onCancle() {
        }

        void onDismiss();
    }

    /**
     * Asks for confirmation with 确定/取消 buttons. An empty title shows no title bar; the listener
     * may be null.
     */
    public static AlertDialog confirmDialog(Context context, String title, String message,
                                            final onAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_util_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSure();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_util_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * Shows a message under the title 提示 with a single 确定 button that just closes it.
     */
    public static AlertDialog showInfoDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_util_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_util_sure, null)
                .show();
    }
}
