package com.quavoro.qyngcom;

import android.os.Bundle;
import android.widget.TextView;

import com.quavoro.qyngcom.ui.com.ToolBarActivity;

/**
 * 扫描结果: a scanned text that no route of MsgQRAcitivty knows, shown as it is (selectable, web
 * links clickable). Extra {@link #DATA}: the text.
 */
public class MsgQRResultActivity extends ToolBarActivity {

    public static final String DATA = "DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_qr_result);
        setTitle(R.string.qr_result_title);
        String data = getIntent().getStringExtra(DATA);
        TextView tvResult = findViewById(R.id.tv_qr_result);
        tvResult.setText(data == null ? "" : data);
    }
}
