package com.quavoro.qyngapp.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older pick-one-from-a-list screens: a title bar (back on the left) over a list of
 * names ({@link ListItem}); a tapped row is handed to {@link #onItemClick(AdapterView, View, int, long, ListItem)}.
 */
public class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected TitleBar titleBar;
    protected BaseListActivity activity;
    protected final List<ListItem> items = new ArrayList<ListItem>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_old_base_list);
        titleBar = new TitleBar(this);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_old_base_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** Shows these rows in place of the ones shown. */
    public void showItems(List<? extends ListItem> list) {
        items.clear();
        items.addAll(list);
        adapter.clear();
        for (ListItem item : items) {
            adapter.add(item.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position, id, items.get(position));
    }

    /** A row was tapped; the screen decides what it means. */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ListItem item) {
    }
}
