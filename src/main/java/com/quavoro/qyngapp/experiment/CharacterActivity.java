/*
 * Shows a fixed list of three role options in a ListView, tagged with the role type passed in the
 * launching intent. onCreate sets the static instance, builds the title bar with back and save
 * listeners, then calls initView, which reads the CHARACTER extra and has loadCharacters fill the
 * adapter. The static instance must be set before initView runs, because the adapter is
 * constructed with it.
 */
package com.quavoro.qyngapp.experiment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.CharacterAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CharacterActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Static reference that every onCreate overwrites, so it points at the most recently created
     * screen of this type.
     */
    static CharacterActivity instance = null;
    TitleBar titleBar;
    ListView listView;
    CharacterAdapter adapter;
    String characterType;

    private void initView() {
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none and this chained call would then throw.
        characterType = this.getIntent().getExtras().getString("CHARACTER");
        listView = (ListView) findViewById(R.id.lv_character);
        listView.setOnItemClickListener(this);
        loadCharacters();
    }

    /**
     * Builds three ConfigModel entries that carry only a value each. The first call creates the
     * adapter and attaches it. A later call reuses the adapter by replacing its data and notifying
     * the list.
     */
    private void loadCharacters() {
        List<ConfigModel> list = new ArrayList<ConfigModel>();
        ConfigModel configModel = new ConfigModel();
        configModel.setValue("经销商观摩会");
        list.add(configModel);
        configModel = new ConfigModel();
        configModel.setValue("零售商观摩会");
        list.add(configModel);
        configModel = new ConfigModel();
        configModel.setValue("农场主观摩会");
        list.add(configModel);

        if (adapter != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CharacterAdapter(instance, list, characterType);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);

        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setTitle("选择角色");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new CharacterBackListener(this));

        titleBar.rightText.setText("保存");
        titleBar.rightText.setTextColor(Color.BLACK);
        titleBar.setRightClickListener(new CharacterSaveListener(this));
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
