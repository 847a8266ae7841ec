/*
 * Shows the guide fragment with the action bar hidden and with back and key-down input swallowed.
 * The go button only finishes the activity and writes no preference.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.fragment.FreshGuideFragment;

public class FreshGuideActivity extends RootActivity implements View.OnClickListener {

    TextView goButton;

    public void showGuideFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FreshGuideFragment mFragment = new FreshGuideFragment();
        transaction.setCustomAnimations(R.anim.new_dync_in_from_right, 0);
        transaction.replace(R.id.tabcontent, mFragment, "0");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        goButton = (TextView) findViewById(R.id.tv_go);
        // mutate() gives this view its own drawable copy, so the alpha of 150 does not reach other
        // views that use the same background resource.
        goButton.getBackground().mutate().setAlpha(150);
        goButton.setOnClickListener(this);

        // After a recreation the fragment manager restores the fragment, so it is added only on a
        // first create and is not replaced twice.
        if (savedInstanceState == null) {
            showGuideFragment();
        }
    }
}
