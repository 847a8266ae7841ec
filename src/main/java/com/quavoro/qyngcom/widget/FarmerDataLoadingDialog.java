/*
 * Shows a loading dialog that can't be cancelled, with a message line. The hint given to the
 * constructor is shown on each show(), and setLoadMsg can replace it while the dialog is up.
 */
package com.quavoro.qyngcom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

public class FarmerDataLoadingDialog extends Dialog {
    private TextView tvLoadMsg;
    private String initLoadHint;

    public FarmerDataLoadingDialog(Context context, String initLoadHint) {
        super(context, R.style.loading_dialog);
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither an outside touch nor back closes the dialog; only
        // code can dismiss it.
        setCancelable(false);
        this.initLoadHint = initLoadHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_farmer_loading);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }


    @Override
    public void show() {
        super.show();
        // Every show() resets the text to the initial hint, so a message set earlier is replaced.
        setLoadMsg(initLoadHint);
    }

    public void setLoadMsg(String msg) {
        // tvLoadMsg is null until onCreate runs on the first show, so messages sent before then
        // are dropped.
        if (tvLoadMsg != null)
            tvLoadMsg.setText(msg);
    }

    private void initView() {
        tvLoadMsg = (TextView) findViewById(R.id.tv_load_msg);
        tvLoadMsg.setText(initLoadHint);
    }
}
