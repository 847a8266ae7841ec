/*
 * Lists the box codes held for one product in one store, page by page. The
 * InventoryStoreProductModel passed in the intent supplies the product code, the store id and the
 * stock count shown at the top. requestDetail sends those with the current PAGE, and its callback
 * merges the returned detail list into ProductDetailModels, the list the adapter shows. onRefresh
 * forwards to the list's own refresh, HeadRefresh reloads page 1 and replaces the rows, and
 * loadMore asks for the next page and appends. PAGE and isAdd are set by these entry points before
 * each request and read back in its callback.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BoxInfoActivity extends ToolBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, mListView.OnLoadListener {
    mListView list_store = null;
    RefreshLayout refreshLayout = null;
    InventoryStoreProductModel model = null;
    TextView tv_real_count;
    TextView tt_real_count;
    /**
     * One list instance is given to the adapter and then changed in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    List<InventoryStoreProductDetailModel> ProductDetailModels;
    /**
     * Page index, starting at 1, sent to the server as a string.
     */
    int PAGE = 1;
    /**
     * False for the first load and for HeadRefresh, so the callback replaces the rows; loadMore
     * sets it true so the callback appends.
     */
    boolean isAdd = false;
    AntiProComItemAdapter<InventoryStoreProductDetailModel> adapter;
    private InventoryStoreProductModel storeProductModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_info);
        intiView();
    }

    /**
     * 初始化视图
     */
    private void intiView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        list_store = (mListView) findViewById(R.id.list_store);

        tv_real_count = (TextView) findViewById(R.id.tv_real_count);
        tt_real_count = (TextView) findViewById(R.id.tt_real_count);
        // The indicator is turned on before the first request; that request's onFinished clears
        // it.
        refreshLayout.setRefreshing(true);
        model = (InventoryStoreProductModel) getIntent()
                .getSerializableExtra("InventoryStoreProductModel");
        // Every request is for this product and store, so there is nothing to show without it.
        if (model == null) {
            refreshLayout.setRefreshing(false);
            ToastUtil.showShort("数据处理失败，请稍后再试");
            finish();
            return;
        }

        list_store.setOnLoadListener(this);
        list_store.EnableHeadRrefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setScrollView(list_store.getListView());
        ProductDetailModels = new ArrayList<>();
        setTopCount();
        requestDetail();
        // The adapter is built over ProductDetailModels here, so the callback's
        // notifyDataSetChanged refreshes the rows once it fills that list.
        LoadAdapter(ProductDetailModels);

    }


    /**
     * 设置库存数量显示
     */
    private void setTopCount() {
        // Shows the stock count in 箱 from the intent's model; for example, a count of 12 is
        // displayed as 12 followed by two spaces and 箱.
        if (model != null) {
            tt_real_count.setText("库存数量: ");
            String number = NumberUtil.beautify(model.getNum());
            tv_real_count.setText(number + "  箱");
        }
    }

    private void LoadAdapter(List<InventoryStoreProductDetailModel> list) {
        if (adapter == null) {
            adapter = new AntiProComItemAdapter<InventoryStoreProductDetailModel>(BoxInfoActivity.this, list) {
                @Override
                public void convert(ProductItemView view, InventoryStoreProductDetailModel data) {
                    view.setIsExtend(false);
                    view.setBackgroundColor(Color.WHITE);
                    view.addItemViewByData("产品名称", data.getProName()).setCenterTextColor(R.color.black);
                    view.addItemViewByData("规格型号", data.getProSpecifications()).setCenterTextColor(R.color.black);
                    // Concatenating with an empty string turns a null box code into the text
                    // "null" instead of passing null.
                    view.addItemViewByData("产品箱码", data.getLogisticsCode() + "");
                }
            };
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
        list_store.setAdapter(adapter);

    }

    /**
     * Builds a query model holding only the product code, store id and page index, which GsonUtils
     * serialises into the strJson body parameter.
     */
    private void requestDetail() {
        InventoryStoreProductModel inventoryStoreProductModel = new InventoryStoreProductModel();
        inventoryStoreProductModel.setProCode(model.getProCode());
        inventoryStoreProductModel.setStoreId(model.getStoreId());
        inventoryStoreProductModel.setPageIndex(String.valueOf(PAGE));

        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", GsonUtils.toJSON(inventoryStoreProductModel));
        manager.send(API.Order.getStoreBoxCodeByProCodePk(), params,
                new RequestCallBack<NetBean<InventoryStoreProductModel, InventoryStoreProductModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryStoreProductModel, InventoryStoreProductModel> bean) {
                        if (bean.isOk()) {
                            storeProductModel = bean.getData();
                            List<InventoryStoreProductDetailModel> dtaList = storeProductModel.getStoreProductDetailList();


                            // When appending, an empty or null page shows the toast, steps PAGE
                            // back and turns off load more; on page 3 that leaves PAGE at 2. When
                            // replacing, the list is cleared first, so an empty first page empties
                            // the screen.
                            if (isAdd) {
                                if (dtaList != null && dtaList.size() > 0) {
                                    ProductDetailModels.addAll(dtaList);
                                } else {
                                    ToastUtil.showShort("没有更多数据了");
                                    PAGE--;
                                    list_store.setHasLoadMore(false);
                                }
                            } else {
                                ProductDetailModels.clear();
                                if (dtaList!=null && dtaList.size()>0)
                                {
                                    ProductDetailModels.addAll(dtaList);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (isAdd) {
                            PAGE--;
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        if (isAdd) {
                            PAGE--;
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after success and failure alike, ending both the footer loading and
                        // the pull indicator.
                        list_store.FootRrefreshEnd();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        list_store.onRefresh();
    }

    @Override
    public void HeadRefresh() {
        // Resets to the first page in replace mode before asking for it again.
        isAdd = false;
        PAGE = 1;
        requestDetail();
    }

    @Override
    public void loadMore() {
        isAdd = true;
        // PAGE advances before the request. A failed request or an ok response with an empty page
        // moves it back.
        PAGE++;
        requestDetail();
    }

    @Override
    public void onScroll(int firstVisibleItem) {

    }
}
