/*
 * Confirms that the submission succeeded. The done button just finishes the activity.
 */
package com.quavoro.qyngcom.ui.crm;

import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

/**
 * Shown after a customer was submitted for approval.
 */
public class SuccessActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_success);
        setTitle("提交成功");
        // The done button does nothing except close this screen.
        findViewById(R.id.btn_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
