/*
 * Shows a one-time guide on first launch and otherwise goes straight to SplashActivity.
 * checkFirstRun reads the APPISFIRST preference, which defaults to true. On the first run it shows
 * FreshGuideFragment and clears the flag at once, so later launches skip the guide even if the go
 * button is never tapped. The back button and every key-down event are swallowed while this screen
 * is shown.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.SplashActivity;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.fragment.FreshGuideFragment;

public class FirstGuideActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout contentFrame;
    TextView goButton;

    private void checkFirstRun() {
        MSPUtils preferences = new MSPUtils(this);
        if (preferences.getBoolean("APPISFIRST", true)) {
            contentFrame = (FrameLayout) findViewById(R.id.tabcontent);

            showGuideFragment();

            preferences.setBoolean("APPISFIRST", false);
        } else {
            // Extras from the launching Intent are passed on to SplashActivity, and finish removes
            // this screen so it leaves no entry behind.
            Intent intent = getIntent();
            Intent intent2 = new Intent(this, SplashActivity.class);
            Bundle bundle = intent.getExtras();
            if (null != bundle)
                intent2.putExtras(bundle);
            startActivity(intent2);
            finish();
        }
    }

    public void showGuideFragment() {
        getSupportFragmentManager().findFragmentByTag("0");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FreshGuideFragment mFragment = new FreshGuideFragment();
        transaction.replace(R.id.tabcontent, mFragment, "0");
        transaction.setCustomAnimations(R.anim.new_dync_in_from_right, 0);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports every key as handled, whatever its code.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {
            // Unlike the path in checkFirstRun, this one forwards no extras from the launching
            // Intent to SplashActivity.
            new MSPUtils(this).setBoolean("APPISFIRST", false);

            Intent intent = new Intent(FirstGuideActivity.this, SplashActivity.class);
            startActivity(intent);
            FirstGuideActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_guide);

        goButton = (TextView) findViewById(R.id.tv_go);
        goButton.getBackground().setAlpha(150);
        goButton.setOnClickListener(this);

        checkFirstRun();
    }
}
