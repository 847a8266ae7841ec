package com.quavoro.jsbridge.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.quavoro.jsbridge.widget.BridgeToolBar;
import com.quavoro.jsbridgetlib.R;
import com.quavoro.kit.utils.ui.BaseActivity;

/**
 * Screen whose title bar is a {@link BridgeToolBar} (back, close, title, menu) that web pages
 * can drive. The screen's layout goes below the bar; the theme's action bar is hidden unless
 * {@link #useBridgeToolBar()} returns false, in which case the bar is hidden instead.
 */
public class JsBridgeToolBarActivity extends BaseActivity {

    private BridgeToolBar bridgeToolBar;
    private FrameLayout contentFrame;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.bridge_activity_base, null);
        bridgeToolBar = (BridgeToolBar) rootView.findViewById(R.id.bridge_toolbar);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.bridge_content);
        ActionBar actionBar = getSupportActionBar();
        if (useBridgeToolBar()) {
            if (actionBar != null)
                actionBar.hide();
        } else {
            bridgeToolBar.setVisibility(View.GONE);
        }
        bridgeToolBar.setTitle(getTitle() == null ? null : getTitle().toString());
    }

    /** False for screens that keep the theme's action bar (e.g. for an options menu). */
    protected boolean useBridgeToolBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
        super.setContentView(rootView);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (bridgeToolBar != null && title != null)
            bridgeToolBar.setTitle(title.toString());
    }

    public BridgeToolBar getBridgeToolBar() {
        return bridgeToolBar;
    }

    /** Hides the soft keyboard if a view has focus. */
    public void hidKeyBoard() {
        View view = getCurrentFocus();
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
