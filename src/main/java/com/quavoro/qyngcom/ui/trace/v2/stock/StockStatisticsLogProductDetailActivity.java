/*
 * Shows one product's header, taken from the model in the intent, above a paged list of its box
 * codes read from StockStatisticsLogDBI. Pages are numbered from 0: onRefresh loads page 0 and
 * replaces the list, and onLoadMore appends the next page. The list screen saves the scan details
 * through the same DB interface just before it starts this activity, and every page is read from
 * there.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.os.Bundle;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.StockStatisticsLogProductModel;
import com.quavoro.qyngcom.bean.StockStatisticsLogScanItem;
import com.quavoro.qyngcom.interfaces.StockStatisticsLogDBI;
import com.quavoro.qyngcom.interfaces.impl.StockStatisticsLogDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class StockStatisticsLogProductDetailActivity extends ToolBarActivity{


    private ProductItemView pvProInfo;
    private mListView listView;
    private StockStatisticsLogProductModel productModel;
    private AntiProComItemAdapter<StockStatisticsLogScanItem> adapter;
    private List<StockStatisticsLogScanItem> models = new ArrayList<>();
    /**
     * Index of the last page loaded; onLoadMore moves it back if the next page turns out empty.
     */
    private int page = 0;
    private StockStatisticsLogDBI stockStatisticsLogDBI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_stock_log_detail);
        initView();
        // A missing extra gives null, and the header rows are then skipped.
        productModel = (StockStatisticsLogProductModel) getIntent().getSerializableExtra(StockStatisticsLogActivity.INTENT_KEY_MODEL);
        stockStatisticsLogDBI = new StockStatisticsLogDBImpl();

        pvProInfo.setIsExtend(false);
        pvProInfo.setBackgroundColor(0xFFFFFFFF);
        if(productModel != null){
            pvProInfo.addItemViewByData("产品名称",productModel.getProName());
            pvProInfo.addItemViewByData("规格型号",productModel.getProSpec());
            pvProInfo.addItemViewByData("扫码数量",productModel.getScanQuantity()+"","箱");
        }
        // Pull-to-refresh is off, but load-more stays on, so HeadRefresh is not triggered by the
        // user.
        listView.EnableHeadRrefresh(false);
        listView.setOnLoadListener(new mListView.OnLoadListener() {
            @Override
            public void HeadRefresh() {
                onRefresh();
            }

            @Override
            public void loadMore() {
                onLoadMore();
            }

            @Override
            public void onScroll(int i) {

            }
        });
        listView.setAdapter(adapter = new AntiProComItemAdapter<StockStatisticsLogScanItem>(this,models) {
            @Override
            public void convert(ProductItemView holder, StockStatisticsLogScanItem model) {
                holder.setIsExtend(false);
                holder.setBackgroundColor(0xFFFFFFFF);
                holder.addItemViewByData("产品箱码",model.getLogisticsCode());
            }
        });
        onRefresh();
    }

    private void onRefresh(){
        listView.setHeadRrefresh();
        // Starting over at page 0 drops any pages already appended.
        page = 0;
        List<StockStatisticsLogScanItem> list = stockStatisticsLogDBI.getScanDetails(page);
        models.clear();
        if(list != null){
            models.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setRefreshing(false);

        // Turned back on because an empty onLoadMore may have switched it off.
        listView.setHasLoadMore(true);
        listView.HeadRrefreshEnd();
        listView.FootRrefreshEnd();
    }

    public void onLoadMore() {
        // Increment first, then fetch. Example: with pages 0 and 1 shown, page is 1; the next call
        // asks for page 2, and if that is empty or null, page drops back to 1 and load-more is
        // turned off, so a later refresh or retry starts from the right place.
        page++;
        List<StockStatisticsLogScanItem> scanDetails = stockStatisticsLogDBI.getScanDetails(page);
        if(scanDetails == null || scanDetails.isEmpty()){
            listView.setHasLoadMore(false);
            ToastUtil.showShort(R.string.hint_nomore);
            page--;
        }else{
            models.addAll(scanDetails);
        }
        adapter.notifyDataSetChanged();
        setRefreshing(false);
        // Both end calls run after either branch so the list leaves its loading state.
        listView.HeadRrefreshEnd();
        listView.FootRrefreshEnd();
    }

    private void initView() {
        pvProInfo = (ProductItemView) findViewById(R.id.pv_pro_info);
        listView = (mListView)findViewById(R.id.list_view);
    }
}
