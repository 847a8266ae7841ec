/*
 * Lets the user pick products from a list fetched through StockRepository and hands the picked set
 * back to the caller as the activity result. The intent may carry a preselected list under
 * INTENT_KEY, a list of product codes under "disabledProducts", and an int under "mode" that is
 * passed to the repository query. The current picks live in selectedProducts, keyed by product
 * code, and the adapter reads it on every bind and writes it on every tap. The confirm button
 * returns selectedProducts' values under INTENT_KEY and finishes.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockStatisticsModel;
import com.quavoro.qyngcom.bean.StockStatisticsProductModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.repository.StockRepository;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockSelectProdActivity extends ToolBarActivity{


    public static final String INTENT_KEY = "selectedProducts";

    private ListView listview;
    private Button btnConfig;
    private CommonAdapter<StockStatisticsProductModel> adapter;
    /**
     * Backing list of the adapter; it is refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<StockStatisticsProductModel> datas = new ArrayList<>();
    /**
     * Keyed by product code, so a code picked twice holds one entry, the model stored last.
     */
    private Map<String,StockStatisticsProductModel> selectedProducts = new HashMap<>();
    /**
     * Used as a set: key and value are the same code, and only containsKey is read.
     */
    private Map<String,String> disabledProductMap = new HashMap<>();
    private int mode = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_select_prod);
        // A missing extra gives null and nothing is preselected; two entries with the same code
        // collapse to the later one.
        ArrayList<StockStatisticsProductModel> selectedPros = (ArrayList<StockStatisticsProductModel>) getIntent().getSerializableExtra(INTENT_KEY);
        if(selectedPros != null){
            for(StockStatisticsProductModel m :selectedPros){
                selectedProducts.put(m.getProCode(),m);
            }
        }

        List<String> disabledProductIds = (List<String>) getIntent().getSerializableExtra("disabledProducts");

        if(disabledProductIds != null){
            for(String d:disabledProductIds){
                disabledProductMap.put(d,d);
            }
        }
        // Defaults to 0 when the caller passes no "mode".
        mode = getIntent().getIntExtra("mode",0);
        initView();
        getWaitClearStoreProdList();
    }

    private void initView() {
        listview = (ListView)findViewById(R.id.listview);
        btnConfig = (Button)findViewById(R.id.btn_config);
        listview.setAdapter(adapter = new CommonAdapter<StockStatisticsProductModel>(this,datas, R.layout.adapter_stock_select_prod) {
            @Override
            public void convert(ViewHolder holder, final StockStatisticsProductModel stockStatisticsProductModel) {
                final View convertView = holder.getConvertView();
                holder.setText(R.id.tv_name,stockStatisticsProductModel.getProName());
                holder.setText(R.id.tv_guige,stockStatisticsProductModel.getProSpec());
                holder.setText(R.id.tv_yw_kucun, stockStatisticsProductModel.getBizStoreNum());
                holder.setText(R.id.tv_xiangma_kucun,stockStatisticsProductModel.getStoreNum());
                final CheckBox cb = (CheckBox) holder.getView(R.id.cb_select);
                // Every bind sets both enabled and checked state, because a recycled row view
                // still carries the state of the product it showed before. A disabled code shows
                // as checked whether or not it is in selectedProducts.
                if(disabledProductMap.containsKey(stockStatisticsProductModel.getProCode())){
                    convertView.setEnabled(false);
                    cb.setEnabled(false);
                    cb.setChecked(true);
                }else{
                    convertView.setEnabled(true);
                    cb.setEnabled(true);
                    if(selectedProducts.containsKey(stockStatisticsProductModel.getProCode())){
                        cb.setChecked(true);
                    }else{
                        cb.setChecked(false);
                    }
                }

                // Listeners are set again on each bind so they capture this row's product, not the
                // one a recycled view last showed. By the time onClick runs, the checkbox has
                // already toggled itself, so isChecked() is the new state.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cb.isChecked()){
                            selectedProducts.put(stockStatisticsProductModel.getProCode(),stockStatisticsProductModel);
                        }else{
                            selectedProducts.remove(stockStatisticsProductModel.getProCode());
                        }
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the row toggles the box in code first, so the isChecked() read
                        // after it is the new state, as in the checkbox listener.
                        cb.setChecked(!cb.isChecked());
                        if(cb.isChecked()){
                            selectedProducts.put(stockStatisticsProductModel.getProCode(),stockStatisticsProductModel);
                        }else{
                            selectedProducts.remove(stockStatisticsProductModel.getProCode());
                        }
                    }
                });
            }
        });

        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HashMap values have no fixed order, so the returned list need not follow the
                // on-screen order.
                ArrayList<StockStatisticsProductModel> selectedValues = new ArrayList<>(selectedProducts.values());
                setResult(RESULT_OK,new Intent().putExtra(INTENT_KEY,selectedValues));
                finish();
            }
        });
    }


    private void getWaitClearStoreProdList() {
        // Only switches the indicator on if it is not already showing.
        if(!isRefreshing()){
            setRefreshing(true, false);
        }
        StockRepository.getWaitClearStoreProdList(MApplication.getCircleUser().getCustomerId(),mode)
                .then(new SuccessFun<StockStatisticsModel>() {
                    @Override
                    public Promise onBack(StockStatisticsModel stockStatisticsModel) {
                        setRefreshing(false);
                        // Cleared before filling so a reload replaces rows instead of appending; a
                        // null model or null list leaves the screen empty.
                        datas.clear();
                        if(stockStatisticsModel != null){
                            List<StockStatisticsProductModel> list = stockStatisticsModel.getList();
                            if(list != null){
                                datas.addAll(list);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if(!datas.isEmpty()){
                            showEmptyView(EmptyLayout.HIDE,listview);
                        }else{
                            showEmptyView(EmptyLayout.NO_DATA,listview);
                        }
                        return null;
                    }
                })
                .error(new ErrorFun() {
                    @Override
                    public void onBack(Exception e) {
                        // On failure the previous rows stay as they were; only the message is
                        // shown and the indicator stopped.
                        ToastUtil.showLong(e.getMessage());
                        setRefreshing(false);
                    }
                })
                .start();

    }

}
