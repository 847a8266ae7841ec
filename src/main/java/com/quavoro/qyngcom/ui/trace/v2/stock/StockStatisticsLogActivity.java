/*
 * Lists the current customer's upload records, fetched in one GET with the customer id and token,
 * showing who uploaded, how many boxes and when. Tapping a record opens
 * StockStatisticsLogProductListActivity with that record's model. The records sit in models, which
 * the adapter shares; a successful response replaces them and an unsuccessful one leaves them as
 * they were.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockStatisticsLogModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class StockStatisticsLogActivity extends ToolBarActivity {


    public static final String INTENT_KEY_MODEL = "intent_key_model";
    private mListView listView;
    private AntiProComItemAdapter<StockStatisticsLogModel> adapter;
    private List<StockStatisticsLogModel> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trace_v2_list);
        initView();
        // Paging and pull-to-refresh are both off because request() loads the whole list in one
        // call.
        listView.EnableFootLoadMore(false);
        listView.EnableHeadRrefresh(false);
        listView.setAdapter(adapter = new AntiProComItemAdapter<StockStatisticsLogModel>(this,models) {
            @Override
            public void convert(ProductItemView holder, StockStatisticsLogModel model) {
                holder.setBackgroundColor(0xFFFFFFFF);
                holder.addItemViewByData("上传人员",model.getCreateManName());
                // The int count is turned into text by concatenating an empty string, with "箱" as
                // its unit.
                holder.addItemViewByData("上传数量",model.getScanNumber()+"","箱");
                holder.addItemViewByData("上传时间",model.getCreateTime());
            }
        });

        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(StockStatisticsLogActivity.this,StockStatisticsLogProductListActivity.class);
                // The whole log model travels in the intent under INTENT_KEY_MODEL, which
                // StockStatisticsLogProductListActivity reads back.
                intent.putExtra(INTENT_KEY_MODEL, models.get(i));
                startActivity(intent);
            }
        });
        request();
    }

    private void initView() {
        listView = (mListView) findViewById(R.id.listview);
    }


    private void request() {
        // Switched on before the call; onFinished switches it off.
        setRefreshing(true, false);
        String url = API.Order.GetCustomerUploadStoreInfo();

        RequestParams params = HttpManagerS.params();
        params.addQueryStringParameter("CustomerID", MApplication.getCircleUser().getCustomerId() + "");
        params.addQueryStringParameter("token", MApplication.getToken());
        final HttpManagerS.Builder builder = new HttpManagerS.Builder();
        builder.setHttpMethod(HttpMethod.GET);
        builder.build()
                .send(url, params, new RequestCallBack<NetBean<StockStatisticsLogModel, StockStatisticsLogModel>>() {
                    @Override
                    public void onSuccess(NetBean<StockStatisticsLogModel, StockStatisticsLogModel> responseInfo) {
                        // On a not-ok response the list is left unchanged and only the server's
                        // info text is shown.
                        if (responseInfo.isOk()) {
                            models.clear();
                            // A null data list is treated as empty, so the no-data view shows.
                            if (responseInfo.getDatas() != null)
                                models.addAll(responseInfo.getDatas());
                            adapter.notifyDataSetChanged();
                            if (models.isEmpty()) {
                                showEmptyView(EmptyLayout.NO_DATA, listView);
                            } else {
                                showEmptyView(EmptyLayout.HIDE);
                            }
                        } else {
                            ToastUtil.showShort(responseInfo.getInfo());
                        }

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }



}
