/*
 * Lists saved search keys of one type from the local search-history store and keeps the list in
 * step with it. loadHis refills the shared datas list from SearchHisDBI and updates the adapter,
 * the empty notice and the clear button. Each change, whether deleting one entry, clearing all or
 * showing the fragment again, writes to the store first and then calls loadHis. The adapter, the
 * item click and the delete buttons all read the same datas list.
 */
package com.quavoro.qyngcom.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.dto.SearchHisDataType;
import com.quavoro.qyngcom.bean.dto.SearchHisModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.SearchHisDBI;
import com.quavoro.qyngcom.interfaces.impl.SearchHisDBImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of one type (argument data_searchtype_key, a SearchHisDataType), newest
 * first. Tapping an entry searches it again through the listener; each entry can be deleted, and
 * 清空搜索历史 removes them all. The list is read again each time the fragment is shown.
 */
public class SearchHisFragment extends BaseFragment {

    /**
     * Argument key under which the caller puts the SearchHisDataType.
     */
    public static final String DATA_SEARCHTYPE_KEY = "data_searchtype_key";

    /**
     * Told which history key was tapped.
     */
    public interface onSearchHisFragmentListener {
        void onQurey(String key);
    }

    private onSearchHisFragmentListener listener;
    /**
     * Stays null when the fragment has no arguments; it is then passed unchanged to getHis and
     * clearHis.
     */
    private SearchHisDataType dataType;
    private SearchHisDBI searchHisDBI;
    /**
     * The adapter holds this same list, so loadHis updates it in place rather than replacing it.
     */
    private final List<SearchHisModel> datas = new ArrayList<>();
    private CommonAdapter<SearchHisModel> adapter;
    private TextView emptyView;
    private TextView clearView;

    public void setOnSearchHisFragmentListener(onSearchHisFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_search_his;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            dataType = (SearchHisDataType) getArguments().getSerializable(DATA_SEARCHTYPE_KEY);
        }
        searchHisDBI = new SearchHisDBImpl();
        ListView listView = (ListView) findViewById(R.id.lv_his);
        emptyView = (TextView) findViewById(R.id.tv_his_empty);
        clearView = (TextView) findViewById(R.id.tv_clear_his);
        adapter = new CommonAdapter<SearchHisModel>(ac, datas, R.layout.item_search_his) {
            @Override
            public void convert(ViewHolder holder, final SearchHisModel item) {
                holder.setText(R.id.tv_key, item.getSearchKey());
                // The listener is set again on every bind, because a recycled row may now show
                // another item; it uses the item captured at this bind.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchHisDBI.deleteHis(item.getId());
                        // After deleting by id, the whole list is read again instead of removing
                        // the row locally, so the notice and clear button update too.
                        loadHis();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, tapping an entry does nothing.
                if (listener != null) {
                    // The adapter is built over datas, so the row position indexes datas directly.
                    listener.onQurey(datas.get(position).getSearchKey());
                }
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the entries of this fragment's type, then reloads, which shows the
                // empty notice.
                searchHisDBI.clearHis(dataType);
                loadHis();
            }
        });
        loadHis();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can run before initView has built the adapter; calling loadHis then
        // would fail on the null adapter.
        if (!hidden && adapter != null) {
            loadHis();
        }
    }

    private void loadHis() {
        datas.clear();
        datas.addAll(searchHisDBI.getHis(dataType));
        adapter.notifyDataSetChanged();
        boolean empty = datas.isEmpty();
        // The empty notice and the clear button are never shown together.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        clearView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
