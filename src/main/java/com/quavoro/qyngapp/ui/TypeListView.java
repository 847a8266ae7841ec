package com.quavoro.qyngapp.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * One menu of the bottom menu bar (R.id.ll_type_menu) of a message list screen, as wide as given.
 * A menu of one entry reports that entry when tapped; a menu of several opens them as a popup and
 * reports the one chosen.
 */
public class TypeListView {

    private final String[] titles;
    private final TextView button;
    private OnTypeClickListener listener;

    public TypeListView(Activity activity, String[] titles, int width) {
        this.titles = titles;
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.ll_type_menu);
        // A menu built again for the same entries takes the place of the one before.
        View before = bar.findViewWithTag(titles[0]);
        if (before != null) {
            bar.removeView(before);
        }
        button.setTag(titles[0]);
        bar.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /** Redraws the menu's label. */
    public void refresh() {
        button.setText(titles[0]);
    }

    private void open() {
        if (titles.length == 1) {
            report(titles[0]);
            return;
        }
        PopupMenu popup = new PopupMenu(button.getContext(), button);
        for (int i = 0; i < titles.length; i++) {
            popup.getMenu().add(Menu.NONE, i, i, titles[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                report(titles[item.getItemId()]);
                return true;
            }
        });
        popup.show();
    }

    private void report(String title) {
        if (listener != null) {
            listener.onTypeClick(title);
        }
    }
}
