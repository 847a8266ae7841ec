package com.quavoro.qyngapp.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older screens' confirmation dialog: a title, a message and the confirm and cancel buttons
 * each screen sets.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
