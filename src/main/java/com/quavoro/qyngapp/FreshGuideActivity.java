package com.quavoro.qyngapp;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.fragment.FreshGuideFragment;

/**
 * Shows the same kind of guide as the first launch but keeps no first-run flag. The go button
 * simply closes it.
 */
public class FreshGuideActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout contentFrame;

    TextView goButton;

    private void initContent() {

        contentFrame = (FrameLayout) findViewById(R.id.tabcontent);
        showGuideFragment();
    }

    public void showGuideFragment() {
        getSupportFragmentManager().findFragmentByTag("0");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FreshGuideFragment mFragment = new FreshGuideFragment();
        transaction.b(R.id.tabcontent, mFragment, "0");
        transaction.a(R.anim.new_dync_in_from_right);
        transaction.addToBackStack(null);
        transaction.b();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    /**
     * Every key event is reported as handled, so only the go button closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_guide);

        goButton = (TextView) findViewById(R.id.tv_go);
        // An alpha of 150 out of 255 makes the button background about 59% opaque.
        goButton.getBackground().setAlpha(150);
        goButton.setOnClickListener(this);

        initContent();
    }
}
