/*
 * Search screen for ResistanceModel records. It shows saved search history until a query is
 * submitted, then fetches pages of results from a URL into a list. Submitting a query stores the
 * key and resets to page 1 through HeadRefresh. Those results replace the list, while loadMore
 * appends the next page. A response hides the history fragment, clearing the query shows it again,
 * and tapping a row records the key in history before opening the detail screen.
 */
package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.adapter.FeedBackAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.dto.SearchHisDataType;
import com.quavoro.qyngcom.fragment.SearchHisFragment;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.SearchHisDBI;
import com.quavoro.qyngcom.interfaces.impl.SearchHisDBImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.SearchViewActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

public class MsgResSearchActivity extends SearchViewActivity implements mListView.OnLoadListener,
        AdapterView.OnItemClickListener, SearchHisFragment.onSearchHisFragmentListener {

    private mListView lvData;
    /**
     * Current page: set to 1 by HeadRefresh, raised by loadMore and lowered again by pageFailed.
     */
    private int page;
    private String url;
    private String searchKey;
    /**
     * True for a load-more request. It decides whether results are appended or replace the list,
     * and whether a failure rolls the page back.
     */
    private boolean isAdd;
    private FragmentManager fragmentManager;
    private SearchHisFragment hisFragment;
    private SearchHisDBI searchHisDBI;
    private SearchHisDataType searchHisDataType;
    private List<ResistanceModel> resistanceModels = new ArrayList<>();
    private FeedBackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        initView();
        initData();
    }

    private void initView() {
        lvData = findViewById(R.id.lv_data);
        lvData.setOnLoadListener(this);
        lvData.getListView().setOnItemClickListener(this);
    }

    /**
     * The search type and URL are read from the extras keys data_searchtype_key and data_url_key.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        adapter = new FeedBackAdapter(this, resistanceModels);
        lvData.setAdapter(adapter);
        searchHisDBI = new SearchHisDBImpl();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchHisDataType = (SearchHisDataType) bundle.getSerializable("data_searchtype_key");
            url = bundle.getString("data_url_key");
        }
        // The records searched are seed collections: without extras the history and the list
        // request default to them.
        if (searchHisDataType == null) {
            searchHisDataType = SearchHisDataType.种子采集;
        }
        if (TextUtils.isEmpty(url)) {
            url = API.ResistanceController.mt_list();
        }
        setQueryHint(searchHisDataType.toString());
        // The query is empty at first, so the history is what the screen opens with.
        showHisView();
    }

    @Override
    protected void onQueryTextChange(String newText) {
        super.onQueryTextChange(newText);
        if (TextUtils.isEmpty(newText)) {
            showHisView();
        }
    }

    @Override
    protected void onQueryTextSubmit(String query) {
        super.onQueryTextSubmit(query);
        onQurey(query);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // searchKey holds the last submitted query, and it is added to history on every row tap.
        searchHisDBI.addHis(searchHisDataType, searchKey);
        ResistanceModel grassModel = (ResistanceModel) adapter.getItem(position);
        Intent intent = new Intent(this, ZhongZiInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResistanceModel.getSerialversionuid(), grassModel);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Resets to page 1 in replace mode.
     */
    @Override
    public void HeadRefresh() {
        isAdd = false;
        page = 1;
        getGrassDate(searchKey, page);
    }

    /**
     * The page is raised before the request, so from page 2 the request asks for page 3.
     */
    @Override
    public void loadMore() {
        isAdd = true;
        page++;
        getGrassDate(searchKey, page);
    }


    @Override
    public void onQurey(String key) {
        // An empty query is ignored and leaves the current list as it is.
        if (!TextUtils.isEmpty(key)) {
            this.searchKey = key;
            setRefreshing(true);
            HeadRefresh();
            hidInput();
        }
    }

    /**
     * Reuses the fragment found by tag and only shows it. It is added just once, so repeated calls
     * do not stack history fragments.
     */
    private void showHisView() {
        showEmptyView(EmptyLayout.HIDE, lvData);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hisFragment = (SearchHisFragment) fragmentManager.findFragmentByTag("SearchHisFragment");
        if (hisFragment == null) {
            hisFragment = new SearchHisFragment();
            hisFragment.setOnSearchHisFragmentListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_searchtype_key", searchHisDataType);
            hisFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.content_his, hisFragment, "SearchHisFragment");
        } else {
            fragmentTransaction.show(hisFragment);
        }

        fragmentTransaction.commit();
    }

    private void hidHisView() {
        // Called from the network callback, which can arrive after the state is saved, hence the
        // finishing guard and commitAllowingStateLoss.
        if (hisFragment == null || isFinishing()) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(hisFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onScroll(int y) {

    }

    /** A load-more that failed steps back, so the next one asks for the same page again. */
    private void pageFailed(int page) {
        // Example: a load-more moves page from 2 to 3 and fails, so page goes back to 2. The
        // equality check skips the rollback if a later request has already moved the page. A
        // failed refresh has isAdd false and keeps page 1.
        if (isAdd && this.page == page) {
            this.page--;
        }
    }

    /**
     * The body sends type 种子采集 with the key and page number. The callbacks capture this call's
     * page, not the field.
     */
    private void getGrassDate(String key, int page) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("type", "种子采集");
        params.addBodyParameter("title", key);
        params.addBodyParameter("page", String.valueOf(page));

        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<?, ResistanceModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, ResistanceModel> responseInfo) {
                        // A non-ok response rolls the page back and toasts the server info. For an
                        // ok response, an empty load-more turns off further loading, and an empty
                        // first page shows the no-data view.
                        if (responseInfo.isOk()) {
                            List<ResistanceModel> data = responseInfo.getDatas();
                            if (isAdd) {
                                if (data != null && data.size() > 0) {
                                    resistanceModels.addAll(data);
                                } else {
                                    lvData.setHasLoadMore(false);
                                    ToastUtil.showShort(getResources().getString(R.string.hint_nomore));
                                }
                            } else {
                                resistanceModels.clear();
                                if (data != null && data.size() > 0) {
                                    resistanceModels.addAll(data);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 0) {
                                showEmptyView(EmptyLayout.HIDE, lvData);
                            } else {
                                showEmptyView(EmptyLayout.NO_DATA, lvData);
                            }
                        } else {
                            pageFailed(page);
                            ToastUtil.showShort(responseInfo.getInfo());
                        }
                        // The history is hidden after every success callback, ok or not.
                        hidHisView();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        pageFailed(page);
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure, ending the refresh indicator and both
                        // list spinners.
                        super.onFinished();
                        setRefreshing(false);
                        lvData.HeadRrefreshEnd();
                        lvData.FootRrefreshEnd();
                    }
                });
    }
}
