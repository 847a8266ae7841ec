/*
 * Shows the products passed under SELECT_DATA_KEY, lets each be removed with its row's remove
 * control, and keeps the title showing the live count. The confirm menu item returns the remaining
 * list under SELECT_LIST_BACK_KEY with INTENT_RESULT_CODE and closes the screen. Leaving any other
 * way sets no result, and the caller checks for this result code before applying anything.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartSelectProActivity extends ToolBarActivity {

    public static int INTENT_CODE = 100;
    public static int INTENT_RESULT_CODE = 1001;
    public static String SELECT_DATA_KEY = "SELECT_DATA_KEY";//已选择数据key
    public static String SELECT_LIST_BACK_KEY = "SELECT_LIST_BACK_KEY";//回传已选择数据key

    private DepartSelectProAdapter selectProAdapter;
    private List<CustomerProductModel> proChooseModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select_pro);
        initView();
        // Reads the size after initView has filled the list, so the title counts the incoming
        // products.
        setTitle("已选择" + proChooseModels.size() + "个产品");
    }

    private void initView() {
        ListView lvSelect = (ListView) findViewById(R.id.lv_select_pro);
        // The adapter is built over the empty list, which is then filled and later trimmed in
        // place, each change followed by notifyDataSetChanged.
        selectProAdapter = new DepartSelectProAdapter(DepartSelectProActivity.this, proChooseModels);
        lvSelect.setAdapter(selectProAdapter);
        List<CustomerProductModel> proModels = (List<CustomerProductModel>) getIntent().getSerializableExtra(SELECT_DATA_KEY);
        if (proModels != null && proModels.size() > 0) {
            proChooseModels.clear();
            proChooseModels.addAll(proModels);
            selectProAdapter.notifyDataSetChanged();
        }
        selectProAdapter.setOnItemClickListener(new DepartSelectProAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Removes the item at the position the adapter read from the tapped row, then
                // refreshes the title count and the list.
                proChooseModels.remove(position);
                setTitle("已选择" + proChooseModels.size() + "个产品");
                selectProAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void addMenuItem(Menu menu) {
        MenuItem menuItem = menu.add(0, 0, 0, "确定");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_LIST_BACK_KEY, (Serializable) proChooseModels);
                setResult(INTENT_RESULT_CODE, intent);
                finish();
                return true;
            }
        });
    }

}
