/*
 * A centred yes/no dialog without a title: showMessage shows it with a text, and the two buttons
 * report the choice to an OnEventListener before closing. The dialog cannot be cancelled by the
 * back key or by touching outside. Views are looked up only in onCreate, so text can be set only
 * once the dialog has been shown.
 */
package com.quavoro.qyngcom.js;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

public class JSConfirmDialog extends Dialog implements View.OnClickListener {

    Context context;
    Button btn_sure, btn_cancel;
    /**
     * Stays null until onCreate runs, which happens on the first show().
     */
    TextView tv_info = null;
    /**
     * Set when the current answer was found with help: the next right answer then shows the
     * "answered with help" picture (WebActivity clears it).
     */
    public static boolean help = false;
    /**
     * Set when the user opened the help page (识草帮助) from a game page.
     */
    public static boolean about = false;

    OnEventListener onEventListener = null;


    public JSConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Must run after setContentView in onCreate, otherwise findViewById returns null for all three
     * views.
     */
    private void init() {
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        tv_info = (TextView) findViewById(R.id.tv_info);

        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // With cancelable false, back and outside touches do not cancel the dialog, so this
        // listener fires only on an explicit cancel() call.
        setCancelable(false);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onEventListener != null) {
                    onEventListener.onCancel(JSConfirmDialog.this);
                }
            }
        });
        // The back key is swallowed: only the two buttons close the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; all other keys keep their default
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click returns early and the dialog stays open.
        if (null == onEventListener) {
            return;
        }

        if (v == btn_sure) {
            onEventListener.onSure(this);
        } else if (v == btn_cancel) {
            onEventListener.onCancel(this);
        }

        // Closes the dialog after either button has been reported to the listener.
        dismiss();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_confirm);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setBackgroundDrawableResource(R.color.touming);

        init();

    }


    public void removeOnEventListener() {
        onEventListener = null;
    }

    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }

    /**
     * show() comes first because it triggers onCreate, which finds tv_info. A call while the
     * dialog is already showing is ignored, so the text does not change.
     */
    public void showMessage(String message) {
        if (!isShowing()) {
            show();
            tv_info.setText(message);
        }

    }

    public interface OnEventListener {
        public void onSure(Dialog dialog);

        public void onCancel(Dialog dialog);

    }

}
