/*
 * Serves as a hub screen with three tappable labels, which open bill search, warehouse search, or
 * a web page showing stock for the signed-in user's customer. initView registers the activity as
 * the one click listener for all three labels. onClick then tells them apart by comparing the
 * clicked view against the stored references.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;

import java.util.HashMap;
import java.util.Map;

public class DataSearchActivity extends ToolBarActivity implements View.OnClickListener {
    private TextView tvBillSearch;
    private TextView tvWarehouseSearch;
    private TextView tvStockSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_search);
        // initView has to run after setContentView, because findViewById looks up views in the
        // layout that was just inflated.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v == tvBillSearch) {
            startActivity(new Intent(this, BillActivity.class));
        } else if (v == tvWarehouseSearch) {
            startActivity(new Intent(this, WareHouseActivity.class));
        } else if (v == tvStockSearch) {
            // Combines the pk-list endpoint with the current circle user's customerId to build a
            // URL. The URL is passed to FarmerWebActivity as WEB_TYPE, with WEB_FARMER_FROM set to
            // FROM_OTHER.
            CustomerModel customerModel = MApplication.getCircleUser();
            Map<String, String> params = new HashMap<>();
            params.put("customerId", String.valueOf(customerModel.getCustomerId()));
            String url = HttpManagerS.getUrl(API.getPkList(), params);

            Intent intent = new Intent(this, FarmerWebActivity.class);
            intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
            intent.putExtra(FarmerWebActivity.WEB_TYPE, url);
            startActivity(intent);
        }
    }

    private void initView() {
        tvBillSearch = (TextView) findViewById(R.id.tv_bill_search);
        tvWarehouseSearch = (TextView) findViewById(R.id.tv_warehouse_search);
        tvStockSearch = (TextView) findViewById(R.id.tv_stock_search);

        tvBillSearch.setOnClickListener(this);
        tvWarehouseSearch.setOnClickListener(this);
        tvStockSearch.setOnClickListener(this);
    }
}
