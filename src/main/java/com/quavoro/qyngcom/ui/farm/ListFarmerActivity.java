package com.quavoro.qyngcom.ui.farm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.FarmerSearchDbi;
import com.quavoro.qyngcom.interfaces.FarmerServiceDbi;
import com.quavoro.qyngcom.interfaces.SearchTypeDbi;
import com.quavoro.qyngcom.interfaces.impl.FarmerSearchCityDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.FarmerSearchDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.FarmerServiceDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.SearchTypeDbiMpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.farm.link.GetFarmerDataTypeLink;
import com.quavoro.qyngcom.ui.farm.link.GetFarmerListLink;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerSearchModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerServiceDataModel;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AutoNextLineLinearLayout;
import com.quavoro.qyngcom.widget.FarmerDataLoadingDialog;
import com.quavoro.qyngcom.widget.FarmerFilterView;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大户档案: the farmers and plots of the signed-in user's archive, as a list.
 * <p>
 * The archive is kept in the local table (FarmerServiceDataModel) and brought up to date with
 * {@link GetFarmerListLink} when the screen opens and on pull-down: the first download shows a
 * blocking progress dialog, later ones only fetch what changed. The list reads the table 20 rows at
 * a time, filtered by the keyword of the search box (matched against searchValue) and by the
 * {@link FarmerFilterView} tabs: area (province/city/district codes), classify (data type ids) and
 * range (content types, 我负责的, 我下属的 with picked sub users). A row opens the record's detail page
 * in {@link FarmerWebActivity}; coming back from it fetches changes again.
 */
public class ListFarmerActivity extends ToolBarActivity implements FarmerFilterView.OnFarmerFilterListener,
        mListView.OnLoadListener {
    /**
     * FarmerFilterView uses 1022 for its sub-user picker.
     */
    private static final int REQUEST_CODE_DETAIL = 1023;
    private static final int PAGE_SIZE = 20;

    private FarmerFilterView filterView;
    private mListView listView;
    private CommonAdapter<FarmerServiceDataModel> adapter;
    private final List<FarmerServiceDataModel> farmers = new ArrayList<>();
    private FarmerServiceDbi serviceDbi;
    private FarmerSearchDbi searchDbi;
    private SearchTypeDbi searchTypeDbi;
    /**
     * Data type id (as stored in FarmerServiceDataModel.type) → its name, for the row label.
     */
    private final Map<String, String> typeNames = new HashMap<>();
    private String keyword = "";
    private int pageNum = 1;
    private GetFarmerListLink listLink;
    private FarmerDataLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The archive belongs to the signed-in user (per-user tables, "我负责的" by user id).
        if (MApplication.getUsermodel() == null) {
            ToastUtil.showShort("请先登录！");
            finish();
            return;
        }
        setContentView(R.layout.activity_list_farmer);
        // The filter view brings its own bar with back button and search box.
        hideBar();
        serviceDbi = new FarmerServiceDbiMpl();
        searchDbi = new FarmerSearchDbiMpl();
        searchTypeDbi = new SearchTypeDbiMpl();
        initView();
        loadTypeNames();
        loadFilterDataIfMissing();

        loadingDialog = new FarmerDataLoadingDialog(this, "正在加载农户数据…");
        listLink = new GetFarmerListLink(new GetFarmerListLink.OnLoadListener() {
            @Override
            public void onProgress(int loaded, int total) {
                loadingDialog.setLoadMsg("正在下载农户数据（" + loaded + "/" + total + "）…");
            }

            @Override
            public void onSaving() {
                loadingDialog.setLoadMsg("正在保存农户数据…");
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                endSync();
                showPage(1);
            }

            @Override
            public void onFailure(String msg) {
                if (isFinishing()) return;
                endSync();
                ToastUtil.showShort(msg);
            }
        });
        // What is stored shows at once; the download then adds the changes.
        showPage(1);
        syncData();
    }

    private void initView() {
        filterView = findViewById(R.id.farmer_filter_view);
        listView = findViewById(R.id.list_farmer);
        filterView.setFarmerFilterListener(this);
        filterView.setSearchText(keyword);
        listView.setOnLoadListener(this);
        listView.setEmptyTitel("暂无农户数据");
        adapter = new CommonAdapter<FarmerServiceDataModel>(this, farmers, R.layout.item_list_farmer) {
            @Override
            public void convert(ViewHolder holder, FarmerServiceDataModel item) {
                holder.setText(R.id.tv_farmer_name, TextUtils.isEmpty(item.getName()) ? "未命名" : item.getName());
                String typeName = typeNames.get(item.getType());
                holder.setVisible(R.id.tv_farmer_type, !TextUtils.isEmpty(typeName));
                holder.setText(R.id.tv_farmer_type, typeName == null ? "" : typeName);
                holder.setText(R.id.tv_farmer_address, item.getAddress() == null ? "" : item.getAddress());
            }
        };
        listView.setAdapter(adapter);
        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < farmers.size()) {
                    openDetail(farmers.get(position));
                }
            }
        });
    }

    private void loadTypeNames() {
        typeNames.clear();
        for (FarmerBaseDataTypeModel.DataTypeModel model : searchTypeDbi.getDataTypeList()) {
            typeNames.put(String.valueOf(model.getTypeId()), model.getType());
        }
    }

    /**
     * The filter tabs come from the base data loaded at start-up; when that load failed, it is
     * repeated here and the tabs are rebuilt.
     */
    private void loadFilterDataIfMissing() {
        if (!searchTypeDbi.getDataTypeList().isEmpty() || !searchTypeDbi.getContentTypeList().isEmpty()
                || !new FarmerSearchCityDbiMpl().getProvinceList().isEmpty()) {
            return;
        }
        new GetFarmerDataTypeLink(this, new GetFarmerDataTypeLink.OnDataListener() {
            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                filterView.initFilterTab();
                loadTypeNames();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
            }
        }).getFarmerDataTypeList();
    }

    /**
     * Downloads the changes of the archive: behind the progress dialog the first time, under the
     * list's refresh spinner afterwards.
     */
    private void syncData() {
        if (listLink.isFirstLoad()) {
            loadingDialog.show();
        } else {
            listView.setHeadRrefresh();
        }
        listLink.start();
    }

    private void endSync() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        listView.HeadRrefreshEnd();
    }

    /**
     * Reads page n (from 1) of the stored archive with the current keyword and filters; page 1
     * replaces the list, later pages are appended.
     */
    private void showPage(int page) {
        List<FarmerServiceDataModel> rows = serviceDbi.searchData(keyword, filterView.getClassifyTypes(),
                filterView.getRangeTypes(), filterView.getSubUserInfo(), orEmpty(filterView.chooseProvinceCode),
                orEmpty(filterView.chooseCityCode), orEmpty(filterView.chooseDistrictCode), page);
        if (page == 1) {
            farmers.clear();
        }
        farmers.addAll(rows);
        pageNum = page;
        listView.setHasLoadMore(rows.size() >= PAGE_SIZE);
        adapter.notifyDataSetChanged();
        if (page == 1 && !farmers.isEmpty()) {
            listView.getListView().setSelection(0);
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private void openDetail(FarmerServiceDataModel model) {
        if (TextUtils.isEmpty(model.getRootUniappPath())) {
            ToastUtil.showShort("该档案暂无详情页面");
            return;
        }
        Intent intent = new Intent(this, FarmerWebActivity.class);
        intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_FARMER_LIST);
        intent.putExtra(FarmerWebActivity.WEB_TYPE,
                API.getScrmPageIp() + model.getRootUniappPath() + "?dataId=" + model.getDataId());
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    /**
     * The keyword box with the search history (latest first): tapping a history entry searches
     * it, 清空 clears the history, an empty keyword shows everything again.
     */
    private void showSearchDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_farmer_search, null);
        final EditText etSearch = view.findViewById(R.id.et_farmer_search);
        final AutoNextLineLinearLayout llHistory = view.findViewById(R.id.ll_search_history);
        TextView tvClear = view.findViewById(R.id.tv_clear_history);
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("搜索农户")
                .setView(view)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        search(etSearch.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        List<FarmerSearchModel> history = searchDbi.getAllData();
        if (history != null) {
            for (int i = history.size() - 1; i >= 0; i--) {
                final String key = history.get(i).getKey();
                TextView tvKey = (TextView) LayoutInflater.from(this).inflate(R.layout.item_farmer_search_history, llHistory, false);
                tvKey.setText(key);
                tvKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        search(key);
                    }
                });
                llHistory.addView(tvKey);
            }
        }
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDbi.deleteAllData();
                llHistory.removeAllViews();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dialog.dismiss();
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    private void search(String text) {
        keyword = text == null ? "" : text.trim();
        if (!keyword.isEmpty()) {
            searchDbi.addSearchHistory(keyword);
        }
        filterView.setSearchText(keyword);
        showPage(1);
    }

    // ---- FarmerFilterView.OnFarmerFilterListener ----

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearch() {
        showSearchDialog();
    }

    @Override
    public void onFilter() {
        showPage(1);
    }

    @Override
    public void hideDetailInfo() {
        // The list shows no detail card; a row opens its page instead.
    }

    // ---- mListView.OnLoadListener ----

    @Override
    public void HeadRefresh() {
        syncData();
    }

    @Override
    public void loadMore() {
        showPage(pageNum + 1);
        listView.FootRrefreshEnd();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onBackPressed() {
        if (filterView != null && filterView.isFilterOpen()) {
            filterView.hideAllView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked sub users of the range tab.
        filterView.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            syncData();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
