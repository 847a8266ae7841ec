package com.quavoro.qyngapp.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The older screens' confirm dialog: a title, a message and two buttons.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
