package com.quavoro.qyngcom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A bare spinner dialog for loads the user waits on.
 */
public class HyLoadingDialog extends Dialog {

    public HyLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
