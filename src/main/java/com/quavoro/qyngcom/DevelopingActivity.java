package com.quavoro.qyngcom;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavoro.qyngcom.ui.com.ToolBarActivity;

/**
 * 功能开发中: the placeholder screen of a menu whose function is not ready yet. The title is the
 * menu's name, passed under {@link #TITLE_KEY}.
 */
public class DevelopingActivity extends ToolBarActivity {

    public static final String TITLE_KEY = "title_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
        String title = getIntent().getStringExtra(TITLE_KEY);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.developing_title) : title);
    }
}
