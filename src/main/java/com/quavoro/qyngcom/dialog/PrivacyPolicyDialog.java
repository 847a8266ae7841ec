/*
 * Shows the privacy policy layout in a dialog and turns its two buttons into the listener's
 * onAgree and onRefuse calls. Neither button closes the dialog, so the listener decides what
 * follows.
 */
package com.quavoro.qyngcom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngcom.R;

/**
 * The privacy policy shown before the app starts its services: agree or refuse.
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * This may stay null, and a tap then does nothing. The click handlers read it at tap time, so
     * setting it any time before a tap works.
     */
    private OnPrivacyPolicyDialogListner listner;

    public interface OnPrivacyPolicyDialogListner {
        void onAgree();

        void onRefuse();
    }

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    public void setOnPrivacyPolicyDialogListner(OnPrivacyPolicyDialogListner listner) {
        this.listner = listner;
    }

    /**
     * The title, layout and click handlers are set up only here, when the dialog is first created,
     * so the buttons do not exist before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_title);
        setContentView(R.layout.dialog_privacy_policy);
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onAgree();
                }
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onRefuse();
                }
            }
        });
    }
}
