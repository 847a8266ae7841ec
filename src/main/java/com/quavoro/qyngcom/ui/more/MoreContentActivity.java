package com.quavoro.qyngcom.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.main.AppMenuModel;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MainMenuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多: the sub-menus of a home menu, passed as the ArrayList&lt;AppMenuModel&gt; extra
 * {@link #KEY_MENU_LIST}, shown in the order the server sent them. A tap is routed like a home
 * menu tap, through MainMenuUtil.changePage. Without sub-menus the screen shows the no-data notice.
 */
public class MoreContentActivity extends ToolBarActivity {

    public static final String KEY_MENU_LIST = "appMenuModelList";

    private final List<AppMenuModel> menus = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_content);
        setTitle(R.string.more_content_title);

        Object extra = getIntent().getSerializableExtra(KEY_MENU_LIST);
        if (extra instanceof List) {
            for (Object item : (List<Object>) extra) {
                if (item instanceof AppMenuModel) {
                    menus.add((AppMenuModel) item);
                }
            }
        }

        GridView grid = (GridView) findViewById(R.id.gv_more_menu);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_main_menu, R.id.tv_menu_name);
        for (AppMenuModel menu : menus) {
            adapter.add(menu.getName());
        }
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainMenuUtil.changePage(MoreContentActivity.this, menus.get(position));
            }
        });

        if (menus.isEmpty()) {
            showEmptyView(EmptyLayout.NO_DATA, grid);
        }
    }
}
