package com.quavoro.qyngcom.ui.com;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.quavoro.qyngcom.base.RootActivity;

/**
 * Screen with the theme's action bar showing a back arrow; the arrow finishes the screen.
 * <p>
 * {@link #toolbar} is the Toolbar the AppCompat theme builds for that action bar, so a subclass can
 * replace the arrow's behaviour with toolbar.setNavigationOnClickListener, while menus still go
 * through onCreateOptionsMenu.
 */
public class ToolBarActivity extends RootActivity {

    /**
     * This activity, for code that needs a Context inside nested classes.
     */
    protected Context context;

    /**
     * The action bar's Toolbar; null only if the theme has no action bar.
     */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Activity result launchers must be registered before the activity is started.
        registerForActivityResult();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar = findViewById(androidx.appcompat.R.id.action_bar);
    }

    /**
     * Hook for subclasses to register their activity result launchers; called from onCreate.
     */
    protected void registerForActivityResult() {
    }

    /**
     * The back arrow (android.R.id.home) finishes the screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Shows or hides the page's loading overlay; touches still reach the content meanwhile.
     */
    public void Loading(boolean show) {
        setRefreshing(show);
    }
}
