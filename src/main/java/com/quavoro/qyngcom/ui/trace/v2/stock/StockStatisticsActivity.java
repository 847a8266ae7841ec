/*
 * Loads the circle customer's stock into a pull-to-refresh list, once on create and again on each
 * head refresh, through request. The success callback refills models in place, sets the
 * upload-time label and switches the empty view. onFinished then stops both loading indicators.
 * The adapter holds models itself, so the list is cleared and refilled rather than replaced.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockStatisticsModel;
import com.quavoro.qyngcom.bean.StockStatisticsProductModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘库统计: opened after a stock-taking upload succeeds. Shows the circle customer's current stock
 * as the server counts it after the upload (Order.GetCurrentStoreInfo): the last upload time and,
 * per product, the scanned boxes, the stock-taking count, the box-code stock and the business
 * stock. Pull down reloads.
 */
public class StockStatisticsActivity extends ToolBarActivity implements mListView.OnLoadListener {

    private TextView tvLastUploadTime;
    private mListView listView;
    private AntiProComItemAdapter<StockStatisticsProductModel> adapter;
    /**
     * This is final and is handed to the adapter when it is built, so any update must change this
     * list and then call notifyDataSetChanged.
     */
    private final List<StockStatisticsProductModel> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_statistics);
        setTitle("盘库统计");
        tvLastUploadTime = (TextView) findViewById(R.id.tv_stock_statistics_time);
        listView = (mListView) findViewById(R.id.lv_stock_statistics);
        listView.EnableHeadRrefresh(true);
        // Footer paging is off because the request sends no page and takes the whole list in one
        // answer, so loadMore stays empty.
        listView.EnableFootLoadMore(false);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter = new AntiProComItemAdapter<StockStatisticsProductModel>(this, models) {
            @Override
            public void convert(ProductItemView holder, StockStatisticsProductModel model) {
                // Each row is white and not extended and lists six labelled fields; text() turns
                // an empty value into "-".
                holder.setBackgroundColor(0xFFFFFFFF);
                holder.setIsExtend(false);
                holder.addItemViewByData("产品名称", text(model.getProName()));
                holder.addItemViewByData("规格型号", text(model.getProSpec()));
                // The scan quantity is turned into text by concatenation rather than text(), so it
                // never shows as "-" and is followed by the unit 箱.
                holder.addItemViewByData("扫码数量", model.getScanQuantity() + "", "箱");
                holder.addItemViewByData("盘库数量", text(model.getPkQuantity()));
                holder.addItemViewByData("箱码库存", text(model.getStoreNum()));
                holder.addItemViewByData("业务库存", text(model.getBizStoreNum()));
            }
        });
        request();
    }

    /**
     * Replaces the rows only when the answer is ok; otherwise the server's text is shown and the
     * old rows stay.
     */
    private void request() {
        CustomerModel circleUser = MApplication.getCircleUser();
        // No request is sent here, so no callback will stop the head-refresh animation, and it has
        // to be ended here.
        if (circleUser == null) {
            ToastUtil.showShort("请先选择服务对象");
            listView.HeadRrefreshEnd();
            return;
        }
        // The matching setRefreshing(false) is in onFinished.
        setRefreshing(true, false);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("CustomerID", circleUser.getCustomerId());
        params.setBodyContentType(BodyType.STRING_BODY);
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.POST).build()
                .send(API.Order.GetCurrentStoreInfo(), params, new RequestCallBack<NetBean<StockStatisticsModel, StockStatisticsModel>>() {
                    @Override
                    public void onSuccess(NetBean<StockStatisticsModel, StockStatisticsModel> result) {
                        if (!result.isOk()) {
                            ToastUtil.showShort(result.getInfo());
                            return;
                        }
                        StockStatisticsModel data = result.getData();
                        models.clear();
                        // A null data or a null list still clears the rows, which leaves models
                        // empty and shows the NO_DATA view below.
                        if (data != null && data.getList() != null) {
                            models.addAll(data.getList());
                        }
                        // For example, a null data or a blank time shows 最后上传时间：-.
                        String time = data != null ? data.getLastUploadTime() : null;
                        tvLastUploadTime.setText("最后上传时间：" + text(time));
                        adapter.notifyDataSetChanged();
                        if (models.isEmpty()) {
                            showEmptyView(EmptyLayout.NO_DATA, listView);
                        } else {
                            showEmptyView(EmptyLayout.HIDE, listView);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Stops the page indicator and the list's head-refresh animation whichever
                        // way onSuccess returned.
                        super.onFinished();
                        setRefreshing(false);
                        listView.HeadRrefreshEnd();
                    }
                });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either becomes "-"; any other string is
     * returned unchanged.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    @Override
    public void HeadRefresh() {
        // Each pull down runs the same request, which replaces all rows when the answer is ok.
        request();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onScroll(int i) {
    }
}
