/*
 * Shows a paged list of seed-collection records, merging records saved on the device with pages
 * fetched from the server. A head refresh resets to page 1, shows the saved records, then appends
 * page 1 from the server. Load-more bumps the page and appends the next reply. refreshGen is
 * stepped on each head refresh and captured with every request, so replies to an earlier request
 * are discarded. The refresh flag is set whenever the editor is opened, so onResume reloads the
 * list on return. Tapping a not-submitted record reopens it in the editor; any other status opens
 * the details view.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.ZhongZiCaiJiActivity;
import com.quavoro.qyngcom.ZhongZiInfoActivity;
import com.quavoro.qyngcom.adapter.FeedBackAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.presenter.ResistancePresenterI;
import com.quavoro.qyngcom.presenter.impl.ResistancePresenterImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.resfeedback.ResistanceBaseActivity;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

public class ZhongZiListActivity extends ResistanceBaseActivity implements mListView.OnLoadListener, AdapterView.OnItemClickListener {

    mListView list_feedback;
    FeedBackAdapter adapter ;
    /**
     * Starts true so the first onResume triggers the initial load.
     */
    boolean refresh = true;
    /**
     * 1-based page number sent with each request.
     */
    int page;
    boolean isAdd;
    /**
     * Stepped only by HeadRefresh; loadMore keeps it, so a load-more reply that returns after a
     * head refresh is dropped.
     */
    private int refreshGen;
    String type;
    List<ResistanceModel> resistancelist = new ArrayList<>();

    private ResistancePresenterI resistancePresenterI;
    private ResistanceTypeEnum resistanceTypeEnum ;
    /**
     * Static self reference used as the Context for intents and the adapter; onDestroy clears it
     * only if it still points at this instance.
     */
    private static ZhongZiListActivity me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongzi_list);
        setTitle("种子采集");
		me = this;
        list_feedback = (mListView) findViewById(R.id.list_feedback);
        list_feedback.setOnLoadListener(this);
        list_feedback.getListView().setOnItemClickListener(this);
        supportNetErrorView();
        // Sent as the "type" body parameter on every list request.
        type =   "种子采集";
        adapter = new FeedBackAdapter(me, resistancelist);
        list_feedback.setAdapter(adapter);

        resistancePresenterI = new ResistancePresenterImpl(this);
        // Selects which locally saved records getSaveDatas returns.
        resistanceTypeEnum = ResistanceTypeEnum.种子采集;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }

    private void addMenuItem(Menu menu ){
        MenuItem publishItem=menu.add(0, 0, 0, "新增");
        publishItem.setIcon(R.drawable.nav_icon_add_normal);
        publishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        publishItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(me, ZhongZiCaiJiActivity.class ));
                // Makes onResume reload once the user comes back from the editor.
                refresh = true;
                return true;
            }
        });
    }


    @Override
    public void onScroll(int scrollY) {

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        this.page = 1;
        this.isAdd = false;
        this.refreshGen++;
        // Saved records go in first, so server results are appended after them.
        List<ResistanceModel> saveDatas = resistancePresenterI.getSaveDatas(resistanceTypeEnum);
        resistancelist.clear();
        if (saveDatas != null){
            resistancelist.addAll(saveDatas);
            adapter.notifyDataSetChanged();
        }

        getZhongZiDataList();
    }

    @Override
    public void loadMore() {
        // Raised before the request; an empty reply rolls it back so the same page can be
        // requested again later.
        this.page += 1;
        this.isAdd = true;
        getZhongZiDataList();
    }

    protected void refreshData() {
        adapter.notifyDataSetChanged();
        // Chooses between hiding the empty view and showing the no-data view from the adapter's
        // row count.
        if (adapter.getCount() > 0) {
            showEmptyView(EmptyLayout.HIDE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            // Cleared before reloading so each flagged resume triggers exactly one reload.
            refresh = false;
            list_feedback.setHeadRrefresh();
            HeadRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced me, so only this instance's own reference is
        // cleared.
        if (me == this) me = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = list_feedback.getListView().getItemAtPosition(position);
        ResistanceModel model = null;
        if (item != null) model = (ResistanceModel) item;
        if (model != null) {
            Intent intent   ;
            // Appending "" turns a null status into the text "null" rather than throwing, and such
            // a record opens the details view.
            if ((model.getStatus()+"").equals("未提交")) {
                intent = new Intent(me, ZhongZiCaiJiActivity.class);
                refresh = true;
            }else {
                intent = new Intent(me, ZhongZiInfoActivity.class);
            }
            Bundle bundle = new Bundle();
            // The model is passed as a Serializable under the key returned by
            // ResistanceModel.getSerialversionuid().
            bundle.putSerializable(ResistanceModel.getSerialversionuid(), model);
            intent.putExtras(bundle);

            me.startActivity(intent);

        }
    }

    public void getZhongZiDataList(){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("type",type);
        params.addBodyParameter("page",String.valueOf(page));
        final int gen = refreshGen;
        final boolean add = isAdd;

        new HttpManagerS.Builder().build().send(API.ResistanceController.mt_list(), params, new RequestCallBack<NetBean<ResistanceModel, ResistanceModel>>() {
            @Override
            public void onSuccess(NetBean<ResistanceModel, ResistanceModel> datas) {
                // For example, a head refresh sends a request with gen 3, the user pulls again and
                // refreshGen becomes 4; the gen 3 reply then arrives and is ignored.
                if (gen != refreshGen) return;
                if (datas.isOk()) {
                    List<ResistanceModel> results = datas.getDatas();
                    int resultsSize = results == null ? 0 : results.size();
                    // isAdd is taken as it was when the request was sent; replies sent before the
                    // latest head refresh are ignored.
                    if (add) {
                        // On a load-more, an empty page shows a notice, undoes the page increment
                        // and turns off further loading; on a head refresh an empty reply leaves
                        // the saved records as they are.
                        if (resultsSize > 0)
                            resistancelist.addAll(results);
                        else {
                            Alert.ShowInfo(ZhongZiListActivity.this, "没有更多数据了");
                            page--;
                            list_feedback.setHasLoadMore(false);
                        }
                    } else {
                        if (resultsSize > 0)
                            resistancelist.addAll(results);
                    }
                    // Runs even when nothing was added so the empty view matches the current row
                    // count; a reply that is not ok leaves the list and the empty view unchanged.
                    refreshData();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both spinners are stopped for every reply, including ones discarded as stale,
                // since the generation check is made only in onSuccess.
                list_feedback.FootRrefreshEnd();
                list_feedback.HeadRrefreshEnd();
            }
        });
    }
}
