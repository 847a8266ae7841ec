package com.quavoro.qyngcom.ui.com;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

/**
 * A tool-bar screen whose bar holds an open search box. Subclasses get the typed text through
 * onQueryTextChange and the confirmed text through onQueryTextSubmit; setQueryHint sets the grey
 * hint of the box.
 */
public class SearchViewActivity extends ToolBarActivity {

    protected SearchView searchView;
    private CharSequence queryHint = "搜索";

    /**
     * Opens a search screen, growing it out of the view that was tapped (when there is one).
     */
    public static void startSearchActivity(Activity activity, Intent intent, View view) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                    view.getWidth(), view.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        searchView = new SearchView(actionBar != null ? actionBar.getThemedContext() : this);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(queryHint);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                SearchViewActivity.this.onQueryTextSubmit(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SearchViewActivity.this.onQueryTextChange(newText);
                return true;
            }
        });
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "搜索");
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * The hint shown while the box is empty; may be called before the box exists.
     */
    public void setQueryHint(CharSequence hint) {
        queryHint = hint;
        if (searchView != null) {
            searchView.setQueryHint(hint);
        }
    }

    /**
     * The text now in the box ("" before the box exists).
     */
    public String getQuery() {
        return searchView == null ? "" : searchView.getQuery().toString();
    }

    /**
     * Called on each change of the text in the box.
     */
    protected void onQueryTextChange(String newText) {
    }

    /**
     * Called when the user confirms the search (the keyboard's search key).
     */
    protected void onQueryTextSubmit(String query) {
    }
}
