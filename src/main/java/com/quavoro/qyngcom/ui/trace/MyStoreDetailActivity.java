/*
 * Shows one product's stock in one store and lets the user start a stocktake for it. The
 * InventoryStoreProductModel passed in the launching Intent fills the title and the real-stock
 * figure. A paged GetStoreBoxCodeByProCode request then fills the box-code count, the last
 * stocktake time and a list of box-code rows. PAGE and isAdd are shared between the paging
 * callbacks and the response handler: HeadRefresh reloads page 1 and replaces the list, while
 * loadMore asks for the next page and appends it. The stocktake button saves the server's model
 * through TraceStoreDBI and opens a scan screen with its id.
 */
package com.quavoro.qyngcom.ui.trace;

import com.quavoro.qyngcom.ui.trace.gunscan.GunScanPanKuActivity;
import com.quavoro.qyngcom.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyStoreDetailActivity extends ToolBarActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, mListView.OnLoadListener {

    mListView list_store = null;
    RefreshLayout refreshLayout = null;
    TextView tv_sys_count;
    TextView tv_real_count;
    TextView tt_sys_count;
    TextView tt_real_count;
    TextView tv_update_time;
    Button btn_store = null;

    /**
     * Local store that the button writes storeProductModel into before the scan screen opens.
     */
    private TraceStoreDBI traceStoreDBI;
    /**
     * Read from the launching Intent; requestDetail reads its product code and store id without a
     * null check, so the screen needs this extra.
     */
    InventoryStoreProductModel model = null;

    AntiProComItemAdapter<InventoryStoreProductDetailModel> adapter;
    /**
     * Backing list handed to the adapter by reference, so the response handler mutates this same
     * instance and only needs notifyDataSetChanged.
     */
    List<InventoryStoreProductDetailModel> ProductDetailModels;
    InventoryStoreProductDetailModel storeProductDetailModel;
    /**
     * Holds the latest successful response; onClick does nothing while it is still null.
     */
    private InventoryStoreProductModel storeProductModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_detail);
        init();
        intiView();
    }

    private void init() {
        traceStoreDBI = new TraceStoreDBImpl();
    }

    private void intiView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        list_store = (mListView) findViewById(R.id.list_store);
        tv_sys_count = (TextView) findViewById(R.id.tv_sys_count);
        tv_real_count = (TextView) findViewById(R.id.tv_real_count);
        tt_sys_count = (TextView) findViewById(R.id.tt_sys_count);
        tt_real_count = (TextView) findViewById(R.id.tt_real_count);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);

        btn_store = (Button) findViewById(R.id.btn_store);
        btn_store.setOnClickListener(this);

        // The spinner is started here because requestDetail is sent below, and its onFinished
        // callback turns the spinner off.
        refreshLayout.setRefreshing(true);
        model = (InventoryStoreProductModel) getIntent().getSerializableExtra("InventoryStoreProductModel");
        list_store.setOnLoadListener(this);
        // Head refresh inside the list is turned off; the pull gesture comes from refreshLayout
        // instead.
        list_store.EnableHeadRrefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setScrollView(list_store.getListView());
        ProductDetailModels = new ArrayList<>();
        // Shows the Intent-derived title and counts, with a loading placeholder for the box-code
        // count until the response replaces it.
        setTopCount();
        requestDetail();
        // Binds the still-empty ProductDetailModels list; the response handler later fills that
        // same list.
        LoadAdapter(ProductDetailModels);

    }

    /**
     * The first call creates the adapter around datas; later calls swap in the new list and
     * notify. Each row renders four collapsed label/value lines: name, specification, box code and
     * creation time.
     */
    private void LoadAdapter(List<InventoryStoreProductDetailModel> datas) {
        if (adapter == null) {
            adapter = new AntiProComItemAdapter<InventoryStoreProductDetailModel>(this, datas) {
                @Override
                public void convert(ProductItemView holder, InventoryStoreProductDetailModel inventoryStoreProductModel) {
                    holder.setIsExtend(false);
                    holder.addItemViewByData("产品名称", inventoryStoreProductModel.getProName()).setCenterTextColor(R.color.black);
                    holder.addItemViewByData("规格型号", inventoryStoreProductModel.getProSpecifications()).setCenterTextColor(R.color.black);
                    // Concatenating with "" turns a null box code into the text "null" instead of
                    // throwing.
                    holder.addItemViewByData("产品箱码", "" + inventoryStoreProductModel.getLogisticsCode());

                    String text = MyTimeUtils.toString(inventoryStoreProductModel.getCreateTime(), "yyyy年MM月dd日 HH:mm:ss");
                    holder.addItemViewByData("入库时间", "" + text);
                }
            };
        } else {
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }
        list_store.setAdapter(adapter);
    }


    /**
     * Does nothing when no model came with the Intent, leaving the layout's default texts.
     */
    private void setTopCount() {
        if (model != null) {
            setTitle("" + model.getProductName());
            tt_sys_count.setText("箱码数量: ");
            tv_sys_count.setText("加载中");
            tt_real_count.setText("实际库存: ");
            String num = NumberUtil.beautify(model.getNum());
            tv_real_count.setText(num + "  箱");
        }
    }

    /**
     * Acts only once a response has supplied storeProductModel. The model is saved locally first,
     * and only its id is passed on as "id_key".
     */
    public void onClick(View v) {
        if ((v == btn_store) && storeProductModel != null) {
            traceStoreDBI.saveInventoryStoreProductModel(storeProductModel);
            int id = storeProductModel.getId();
            // AppConfig decides whether the stocktake uses the scan-gun screen or the camera QR
            // screen.
            Intent intent = new Intent(this, AppConfig.isGunScan() ? GunScanPanKuActivity.class : QrScanPanKuActivity.class);
            intent.putExtra("id_key", id);
            this.startActivity(intent);
        }
    }


    /**
     * Sends the product code, the store id and the current PAGE (as a string), JSON-encoded into
     * the strJson body field. isAdd decides whether the returned rows replace the list or are
     * appended to it.
     */
    private void requestDetail() {
        InventoryStoreProductModel promodel = new InventoryStoreProductModel();
        promodel.setProCode(model.getProCode());
        promodel.setStoreId(model.getStoreId());
        promodel.setPageIndex(String.valueOf(PAGE));
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", GsonUtils.toJSON(promodel));
        manager.send(API.Order.GetStoreBoxCodeByProCode, params, new RequestCallBack<NetBean<InventoryStoreProductModel, InventoryStoreProductModel>>() {
            @Override
            public void onSuccess(NetBean<InventoryStoreProductModel, InventoryStoreProductModel> result) {
                if (result.isOk()) {
                    //顶部当前库存和上次盘库时间
                    storeProductModel = result.getData();
                    // models stays null when the response carries no data; both branches below
                    // treat null like an empty page.
                    List<InventoryStoreProductDetailModel> models = storeProductModel != null ? storeProductModel.getStoreProductDetailList() : null;
                    if (storeProductModel != null) {
                        double scanNum = storeProductModel.getScanNum();
                        tv_sys_count.setText(NumberUtil.beautify(scanNum) + "  个");
                        String modifyTime = storeProductModel.getModifyTime();

                        // A null or empty modify time shows the not-yet-stocktaken label instead
                        // of a formatted time.
                        if (!TextUtils.isEmpty(modifyTime)) {
                            String timeStr = MyTimeUtils.toString(modifyTime, "yyyy-MM-dd HH:mm");
                            tv_update_time.setText("上次盘库时间 " + timeStr);
                        } else {
                            tv_update_time.setText("未盘库");
                        }
                    }

                    //中间数据List处理
                    if (isAdd) {
                        // Append mode: an empty page means the end was reached. For example,
                        // loadMore raises PAGE from 2 to 3, an empty reply puts it back to 2, and
                        // further loading is switched off.
                        if (models != null && models.size() > 0) {
                            ProductDetailModels.addAll(models);
                        } else {
                            ToastUtil.showShort("没有更多数据了");
                            PAGE--;
                            list_store.setHasLoadMore(false);
                        }
                    } else {
                        // Replace mode clears the list first, so reloading page 1 does not
                        // duplicate rows.
                        ProductDetailModels.clear();
                        if (models != null && models.size() > 0) {
                            ProductDetailModels.addAll(models);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (isAdd) {
                    // A non-ok reply in append mode rolls back the page increment made by
                    // loadMore, so the next attempt asks for the same page.
                    PAGE--;
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if (isAdd) {
                    PAGE--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the footer loader and the pull-to-refresh spinner once the request ends.
                list_store.FootRrefreshEnd();
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * 1-based page index sent with each request; only HeadRefresh resets it.
     */
    int PAGE = 1;
    boolean isAdd = false;

    @Override
    public void HeadRefresh() {
        // Resets to the first page in replace mode before requesting.
        isAdd = false;
        PAGE = 1;
        requestDetail();
    }

    @Override
    public void loadMore() {
        isAdd = true;
        // PAGE is incremented before the request; the response and failure handlers undo it when
        // nothing new arrives.
        PAGE++;
        requestDetail();
    }

    @Override
    public void onRefresh() {
        // The refresh layout's pull gesture is forwarded to the list's own refresh handling.
        list_store.onRefresh();
    }

    @Override
    public void onScroll(int scrollY) {

    }
}
