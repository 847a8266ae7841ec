/*
 * Lists the products inside the upload record passed in the intent, with name, spec and scanned
 * box count. Tapping a product shows a blocking progress dialog while a background thread saves
 * that product's scan code details through StockStatisticsLogDBImpl. Back on the UI thread, it
 * opens StockStatisticsLogProductDetailActivity with the product model if the save succeeded, or
 * shows a failure toast if not. In both cases the dialog is then dismissed.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.StockStatisticsLogModel;
import com.quavoro.qyngcom.bean.StockStatisticsLogProductModel;
import com.quavoro.qyngcom.interfaces.StockStatisticsLogDBI;
import com.quavoro.qyngcom.interfaces.impl.StockStatisticsLogDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class StockStatisticsLogProductListActivity  extends ToolBarActivity{

    private mListView listview;
    private AntiProComItemAdapter<StockStatisticsLogProductModel> adapter;
    private List<StockStatisticsLogProductModel> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trace_v2_list);
        initView();
        // Refresh and paging are off; the list comes only from the intent model.
        listview.EnableHeadRrefresh(false);
        listview.EnableFootLoadMore(false);
        listview.setAdapter(adapter = new AntiProComItemAdapter<StockStatisticsLogProductModel>(this,models) {
            @Override
            public void convert(ProductItemView holder, StockStatisticsLogProductModel model) {
                holder.setBackgroundColor(0xFFFFFFFF);
                holder.addItemViewByData("产品名称",model.getProName());
                holder.addItemViewByData("规格型号",model.getProSpec());
                holder.addItemViewByData("扫码数量",model.getScanQuantity()+"","箱");
            }
        });

        listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final ProgressDialog progressDialog = new ProgressDialog(StockStatisticsLogProductListActivity.this);
                progressDialog.setMessage("数据处理中，请稍后...");
                // The dialog cannot be dismissed by the user, so it blocks further taps until the
                // save callback dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // save the scan details off the UI thread, then open the detail page
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StockStatisticsLogDBI dbi = new StockStatisticsLogDBImpl();
                        // The tapped position i is captured as final for the thread; models is
                        // filled once in onCreate.
                        final StockStatisticsLogProductModel productModel = models.get(i);
                        final boolean saved = dbi.saveScanDetail(productModel.getScanCodeDetails());
                        // Starting an activity, showing a toast and dismissing the dialog are all
                        // done on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(saved){
                                    Intent intent = new Intent(StockStatisticsLogProductListActivity.this,StockStatisticsLogProductDetailActivity.class);
                                    intent.putExtra(StockStatisticsLogActivity.INTENT_KEY_MODEL, productModel);
                                    startActivity(intent);
                                }else{
                                    ToastUtil.showShort("数据处理失败，请稍后再试");
                                }
                                // Dismissed after either outcome so the screen never stays
                                // blocked.
                                progressDialog.dismiss();
                            }
                        });
                    }
                }).start();

            }
        });


        // With no model or no detail list the screen stays empty; the model is read under
        // StockStatisticsLogActivity's key.
        StockStatisticsLogModel stockStatisticsLogModel = (StockStatisticsLogModel)getIntent().getSerializableExtra(StockStatisticsLogActivity.INTENT_KEY_MODEL);
        if(stockStatisticsLogModel != null && stockStatisticsLogModel.getDetailList() != null){
            models.addAll(stockStatisticsLogModel.getDetailList());

        }
        // Needed because models was filled after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        listview = (mListView) findViewById(R.id.listview);
    }
}
