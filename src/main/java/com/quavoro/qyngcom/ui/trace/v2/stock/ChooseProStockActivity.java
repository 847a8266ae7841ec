/*
 * Edits the circle customer's stock-taking product pick. It reads the dealer products and the
 * saved pick from local tables, marks the picked products checked, and lets taps change each
 * product's checked flag in place. The products list is the single shared state: the adapter shows
 * it, the click callback writes into it, and saveSelection reads it back on 确定. A failed save
 * keeps the screen open with a toast, so the pick can be retried.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.StockProDBI;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.quavoro.qyngcom.interfaces.impl.StockProDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockProSelectDBImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:盘点-选择清库产品. Lists the circle customer's dealer products (StockProDBI) by first
 * letter with a check box each; the current pick (StockProSelectDBI) starts checked, products
 * already scanned in the stock-taking cannot be checked (ProStockAdapter). 确定 replaces the
 * customer's pick with the checked products and closes the screen; picked products that are no
 * longer dealer products are dropped.
 */
public class ChooseProStockActivity extends ToolBarActivity {

    private ListView lvProducts;
    private final List<StockProModel> products = new ArrayList<>();
    private StockProSelectDBI stockProSelectDBI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pro_stock);
        setTitle("选择清库产品");
        lvProducts = (ListView) findViewById(R.id.lv_choose_pro_stock);
        Button btnConfirm = (Button) findViewById(R.id.btn_choose_pro_stock_confirm);

        StockProDBI stockProDBI = new StockProDBImpl();
        stockProSelectDBI = new StockProSelectDBImpl();
        // Products keep the order getProducts returns, and the positions the adapter reports index
        // this list.
        products.addAll(stockProDBI.getProducts());
        // A set of the picked codes lets each product be marked with one lookup instead of a pass
        // over the whole pick.
        Set<String> selectedCodes = new HashSet<>();
        for (StockProSelectModel selected : stockProSelectDBI.getProducts()) {
            selectedCodes.add(selected.getProCode());
        }
        for (StockProModel product : products) {
            // The flag is set both ways, so a product not in the pick starts unchecked whatever it
            // held before.
            product.setChecked(selectedCodes.contains(product.getProCode()));
        }

        ProStockAdapter adapter = new ProStockAdapter(this, products);
        adapter.setOnItemClickListener(new ProStockAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, boolean isChecked) {
                // Writes the new state into the model, which is where saveSelection reads it.
                products.get(position).setChecked(isChecked);
            }
        });
        lvProducts.setAdapter(adapter);
        if (products.isEmpty()) {
            showEmptyView(EmptyLayout.NO_DATA, lvProducts);
        } else {
            showEmptyView(EmptyLayout.HIDE, lvProducts);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveSelection()) {
                    finish();
                } else {
                    ToastUtil.showShort("保存失败，请重试");
                }
            }
        });
    }

    /**
     * Replaces the current customer's rows in the selection table with the checked products.
     * StockProSelectDBI has no write method, so this writes through its DbUtils.
     */
    private boolean saveSelection() {
        CustomerModel circleUser = MApplication.getCircleUser();
        // This is 0 when no circle customer is set, so in that case the pick is cleared and saved
        // under cusDataId 0.
        int cusDataId = circleUser != null ? circleUser.getCustomerId() : 0;
        List<StockProSelectModel> rows = new ArrayList<>();
        for (StockProModel product : products) {
            // Only checked products become rows. For example, three checked products give three
            // rows, each with checked true and the product's name, spec and sort letter copied.
            if (product.isChecked()) {
                StockProSelectModel row = new StockProSelectModel();
                row.setCusDataId(cusDataId);
                row.setProCode(product.getProCode());
                row.setProName(product.getProName());
                row.setProSpec(product.getProSpec());
                row.setSortLetter(product.getSortLetter());
                row.setChecked(true);
                rows.add(row);
            }
        }
        DbUtils dbUtils = stockProSelectDBI.getDbUtils();
        try {
            // The table is created first, so that the delete below also works on a first save.
            dbUtils.createTableIfNotExist(StockProSelectModel.class);
            // Clears only this customer's old pick before saving; other customers' rows stay.
            dbUtils.delete(StockProSelectModel.class, WhereBuilder.b("cusDataId", "=", cusDataId));
            // With nothing checked only the delete runs, which leaves the customer with an empty
            // pick.
            if (!rows.isEmpty()) {
                dbUtils.saveAll(rows);
            }
            return true;
        } catch (DbException e) {
            // Any DbException from create, delete or save lands here, and the false return makes
            // 确定 show the retry toast.
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
