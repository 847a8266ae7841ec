/*
 * ProgressDialog subclass with the two standard constructors; setMessage only forwards to the
 * base, so it behaves like a plain ProgressDialog.
 */
package com.quavoro.qyngcom.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class KProgressDialog extends ProgressDialog {

    public KProgressDialog(Context context) {
        super(context);
    }

    public KProgressDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }
}
