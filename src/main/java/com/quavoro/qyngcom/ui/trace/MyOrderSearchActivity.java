/*
 * Searches orders of one order type. It first shows stored search history, then switches to a
 * result fragment once the user types or picks a history entry. The order type code arrives as an
 * int extra and is used both to create MyOrderSearchFragment and to scope history reads through
 * TraceSearchDBI. getHis reloads the history into the list the adapter holds and toggles a footer
 * row that clears all history. changeView swaps the history panel for the fragment only once,
 * guarded by isHis.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.TraceSearchHisModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.TraceSearchDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceSearchDBImpl;
import com.quavoro.qyngcom.ui.EmptyView;
import com.quavoro.qyngcom.ui.com.SearchViewActivity;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderSearchActivity extends SearchViewActivity implements AdapterView.OnItemClickListener {

    public static final String DATA_ORDERTYPE = "data_ordertype";
    private View footerView;
    ListView listview;
    CommonAdapter<TraceSearchHisModel> hisadapter;

    ArrayList<TraceSearchHisModel> hisdatas = new ArrayList<>();
    MyOrderSearchFragment myOrderSearchFragment;
    TraceSearchDBI traceSearchDBI;
    LinearLayout ll_his;
    OrderType orderType;
    boolean isHis = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_search);
        initView();
        initData();
    }

    private void initView() {
        ll_his = (LinearLayout) findViewById(R.id.ll_his);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        // Inflated once and then added or removed by getHis depending on whether any history
        // exists.
        footerView=View.inflate(this,R.layout.footerview_circle_search,null);
    }

    private void initData() {
        traceSearchDBI = new TraceSearchDBImpl();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getInt returns 0 when the key is absent.
            int type = b.getInt(DATA_ORDERTYPE);
            orderType = OrderType.valueOf(type);
        }
        myOrderSearchFragment = MyOrderSearchFragment.getInstance(orderType);
        hisadapter=new CommonAdapter<TraceSearchHisModel>(this,hisdatas,R.layout.adapter_trace_search) {
            @Override
            public void convert(ViewHolder holder, final TraceSearchHisModel model) {
                holder.setText(R.id.tv_name,model.getData());
                holder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes this one entry by id, then reloads the list from the store.
                        traceSearchDBI.deleteSearchHis(model.getId());
                        getHis();
                    }
                });

            }
        };
        listview.setAdapter(hisadapter);
        getHis();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The footer sits after the entries at index hisdatas.size(). For example, with 3 entries,
        // positions 0 to 2 are searches and position 3 is the clear-all footer.
        if (position != hisdatas.size())  //不是最后一行
        {
            changeView();
            TraceSearchHisModel model = hisadapter.getItem(position);
            myOrderSearchFragment.setFuzzy(model.getData());
        } else {
            traceSearchDBI.deleteSearchHisAll();
            getHis();

        }
    }

    @Override
    protected void onQueryTextChange(String newText) {
        super.onQueryTextChange(newText);
        changeView();
        // Each text change is forwarded to the fragment as its fuzzy search term.
        myOrderSearchFragment.setFuzzy(newText);
    }

    private void changeView() {
        if (isHis) {
            isHis = false;
            ll_his.setVisibility(View.GONE);
            // isHis is cleared first, so the fragment is added at most once, and the history panel
            // does not come back.
            getSupportFragmentManager().beginTransaction().add(R.id.content, myOrderSearchFragment).commit();
        }
    }

    public void getHis() {
        List<TraceSearchHisModel> datas = traceSearchDBI.getSearchHis(orderType.getCode());
        // Clearing and refilling keeps the same list object the adapter was built with, so
        // notifyDataSetChanged sees the new rows.
        hisdatas.clear();
        if (datas != null) {
            hisdatas.addAll(datas);
        }
        if (hisdatas != null && hisdatas.size() > 0) {
            // The footer is removed before it is added, so repeated reloads never attach it twice.
            listview.removeFooterView(footerView);
            listview.addFooterView(footerView);
        } else {
            listview.removeFooterView(footerView);
        }
        addEmptyView(listview);
        hisadapter.notifyDataSetChanged();
    }

    private void addEmptyView(ListView listView)
    {
        // The empty view is created only on the first call. It is added to the list's parent and
        // shown whenever the adapter has no rows.
        if(listView.getEmptyView()==null)
        {
            EmptyView emptyView=new EmptyView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(lp);
            emptyView.setImgPoint(R.drawable.img_collect_no);
            emptyView.setTextPoint("还没有搜索记录");
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }





}
