/*
 * Lists resistance survey records by combining rows from the local survey database with rows
 * requested from the server, and opens a row either in the survey editor or in a read-only view.
 * onResume requests page 1, reloads resistanceList from AppConfig.SURVEY_DB_NAME and draws the
 * local rows at once. loadPage covers the pages asked for through pull-to-refresh.
 * showResistanceList rebuilds the adapter list from the local rows followed by the given rows,
 * then hands on to the base class.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.qyngcom.adapter.FeedBackAdapter;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.uiview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抗性调查列表
 * 
 */
public class FeedbackSurveyListActivity extends BaseResistanceListActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    static FeedbackSurveyListActivity instance;
    ListView listView;
    FeedBackAdapter adapter;

    @Override
    protected void loadPage(int page) {
        String reqUrl = "http://203.0.113.10:8080/Service/Resistance/List";
        requestData(page + "", reqUrl);
        super.loadPage(page);
    }

    @Override
    protected void showResistanceList(List<ResistanceModel> list) {
        // A new list on every call: with 2 local rows and 4 given rows the adapter shows 6, local
        // rows first; a null list adds nothing.
        List<ResistanceModel> localList = new ArrayList<>();
        if (resistanceList != null) {
            localList.addAll(resistanceList);
        }
        if (list != null) {
            localList.addAll(list);
        }

        // Created on the first call only; later calls reuse the adapter and notify it of the new
        // list.
        if (adapter == null) {
            adapter = new FeedBackAdapter(this, localList);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(localList);
            adapter.notifyDataSetChanged();
        }

        super.showResistanceList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        instance = this;

        titleBar = new TitleBar(instance);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new FeedbackSurveyListBackListener(this));
        titleBar.setRightIcon(R.drawable.bg_add_selector);
        titleBar.setRightClickListener(new FeedbackSurveyListAddListener(this));

        titleBar.setTitle("抗性调查");

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        // 设置下拉刷新事件监听器
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // 设置上拉加载更多监听器
        pullToRefreshView.setOnFooterRefreshListener(this);

        listView = (ListView) findViewById(R.id.list_feedback);
        listView.setOnItemClickListener(this);

        title = "抗性调查";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResistanceModel model = (ResistanceModel) listView.getItemAtPosition(position);
        if (model != null) {
            Intent intent;
            // String.valueOf maps a null status to "null", so such a row opens the info screen;
            // only 未提交 rows reopen in FeedbackSurveyActivity for editing.
            if (String.valueOf(model.getStatus()).equals("未提交")) {
                intent = new Intent(this, FeedbackSurveyActivity.class);
            } else {
                intent = new Intent(this, FeedBackInfoActivity.class);
                intent.putExtra("TITEL", "抗性调查");
            }

            Bundle bundle = new Bundle();
            // The same key FeedbackSurveyActivity.initData reads the model back with.
            bundle.putSerializable(ResistanceModel.getSerialversionuid(), model);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        titleBar.showProgress();
        String reqUrl = "http://203.0.113.10:8080/Service/Resistance/List";
        requestData("1", reqUrl);

        // Reloaded on every resume, so the local rows match the survey database each time the
        // screen comes back.
        resistanceList = loadLocalList(AppConfig.SURVEY_DB_NAME);
        showResistanceList(null);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance is not
        // wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
