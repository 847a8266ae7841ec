/*
 * Lists resistance feedback records by merging rows from the local feedback database with rows
 * fetched from the server, and opens each row for editing or viewing. onResume starts a page-1
 * request, reloads the inherited resistanceList from AppConfig.FEEDBACK_DB_NAME and redraws at
 * once. loadPage requests the later pages asked for by the pull-to-refresh view.
 * showResistanceList is where the adapter contents are rebuilt, with local rows always ahead of
 * the given rows. The static instance serves as the Context for the title bar and for launching
 * detail screens.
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
 * 抗性反馈
 */
public class FeedbackResListActivity extends BaseResistanceListActivity implements
        AdapterView.OnItemClickListener  {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so
     * destroying an older activity after a newer one has started leaves the newer reference in
     * place.
     */
    static FeedbackResListActivity instance;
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
        // A new list on every call, so the adapter never holds resistanceList itself; with 2 local
        // rows and 3 given rows the adapter shows 5, local rows first, and a null list adds
        // nothing.
        List<ResistanceModel> localList = new ArrayList<>();
        if (resistanceList != null) {
            localList.addAll(resistanceList);
        }
        if (list != null) {
            localList.addAll(list);
        }

        // The adapter is created on the first call only; later calls swap its list and notify it,
        // so the ListView keeps the same adapter.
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
        titleBar.setLeftClickListener(new FeedbackResListBackListener(this));
        titleBar.setRightIcon(R.drawable.bg_add_selector);
        titleBar.setRightClickListener(new FeedbackResListAddListener(this));

        title = "抗性反馈";
        titleBar.setTitle(title);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        // 设置下拉刷新事件监听器
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // 设置上拉加载更多监听器
        pullToRefreshView.setOnFooterRefreshListener(this);

        listView = (ListView) findViewById(R.id.list_feedback);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResistanceModel model = (ResistanceModel) listView.getItemAtPosition(position);
        if (model != null) {
            Intent intent;
            // String.valueOf turns a null status into "null", so such a row opens the read-only
            // info screen rather than throwing; only 未提交 rows open the editable screen.
            if (String.valueOf(model.getStatus()).equals("未提交")) {
                intent = new Intent(instance, FeedbackResActivity.class);
            } else {
                intent = new Intent(instance, FeedBackInfoActivity.class);
                intent.putExtra("TITEL", "抗性反馈");
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable(ResistanceModel.getSerialversionuid(), model);
            intent.putExtras(bundle);
            instance.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        titleBar.showProgress();
        String reqUrl = "http://203.0.113.10:8080/Service/Resistance/List";
        requestData("1", reqUrl);

        // The server request is only started above, so showResistanceList(null) draws the local
        // rows right away without any server rows.
        resistanceList = loadLocalList(AppConfig.FEEDBACK_DB_NAME);
        showResistanceList(null);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
