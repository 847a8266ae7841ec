/*
 * Shows one saved order line, read back by the order number from the intent, as a product card
 * with its quantities and a list of the codes scanned for it. onCreate finds the views and sets up
 * the list adapter over the codes list before load runs, so showProduct only refills that list and
 * notifies the adapter. The database read runs on a worker thread. Its result comes back on the UI
 * thread, where a screen already finishing is left alone and a missing line ends the screen.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.interfaces.impl.BillInfoDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One product line of an order (opened from BillInfoActivity and SignInfoActivity): its quantities
 * and the codes scanned for it. The caller saves the line through BillInfoDBImpl and passes only
 * the order number (ORDER_NUMBER); the line is read back from there. Codes with an exception are
 * marked.
 */
public class InfoProductsActivity extends ToolBarActivity {

    /**
     * String extra: the order number of the saved line.
     */
    public static final String ORDER_NUMBER = "OrderNumber";

    private ProductItemView pivProduct;
    private ListView lvCodes;
    private TextView tvCodesTitle;
    /**
     * Rows shown by the adapter; showProduct clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<InventoryVipLogModel> codes = new ArrayList<>();
    private AntiProComItemAdapter<InventoryVipLogModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_products);
        setTitle(R.string.info_products_title);
        pivProduct = findViewById(R.id.piv_product);
        tvCodesTitle = findViewById(R.id.tv_codes_title);
        lvCodes = findViewById(R.id.lv_codes);
        // The empty view stands in while the list has no rows, including while the line is still
        // loading.
        lvCodes.setEmptyView(findViewById(R.id.tv_codes_empty));
        adapter = new AntiProComItemAdapter<InventoryVipLogModel>(this, codes) {
            @Override
            public void convert(ProductItemView holder, InventoryVipLogModel model) {
                // Rows are recycled, so background and extend state are reset on every bind.
                holder.setBackgroundColor(Color.WHITE);
                holder.setIsExtend(false);
                holder.addItemViewByData(getString(R.string.xianghao), model.getBarCodeNumber());
                holder.addItemViewByData(getString(R.string.saomashijian),
                        MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy-MM-dd HH:mm"));
                // Marks a code only when its exception type is non-zero; for example 0 shows no
                // mark and 2 does.
                holder.setStatusImg(model.getExceptionType() != 0);
            }
        };
        lvCodes.setAdapter(adapter);
        // The order number goes to the lookup exactly as the intent holds it.
        load(getIntent().getStringExtra(ORDER_NUMBER));
    }

    /**
     * Reads the line off the main thread; an absent line closes the screen with a toast.
     */
    private void load(final String orderNumber) {
        // The refresh indicator stays on until the result is handed back on the UI thread.
        setRefreshing(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the database read does not block the UI.
                final InventoryOrderDetailModel model = new BillInfoDBImpl().getInventoryOrderDetailModel(orderNumber);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed while the read ran; its views are then
                        // not touched.
                        if (isFinishing()) {
                            return;
                        }
                        setRefreshing(false);
                        // A missing line cannot be shown, so the screen tells the user and closes.
                        if (model == null) {
                            ToastUtil.showShort("数据处理失败，请稍后再试");
                            finish();
                            return;
                        }
                        showProduct(model);
                    }
                });
            }
        }).start();
    }

    private void showProduct(InventoryOrderDetailModel model) {
        // With no product name, the title set in onCreate stays.
        if (model.getProName() != null) {
            setTitle(model.getProName());
        }
        pivProduct.setBackgroundColor(Color.WHITE);
        pivProduct.setIsExtend(false);
        pivProduct.addItemViewByData(getString(R.string.changpingmingcheng), model.getProName());
        pivProduct.addItemViewByData(getString(R.string.guigexinghao), model.getProSpecifications());
        // The ordered quantity is shown for every product style.
        pivProduct.addItemViewByData("发货数量", NumberUtil.beautify(model.getOrderQuantity()), "箱");
        // Scan and premium counts are shown only for PROSTYLE_CP lines, and the premium row only
        // when it is non-zero.
        if (InventoryOrderDetailModel.PROSTYLE_CP.equals(model.getProStyle())) {
            pivProduct.addItemViewByData("扫码数量", NumberUtil.beautify(model.getScanQuantity()), "个");
            if (model.getPremiumQuantity() != 0) {
                pivProduct.addItemViewByData("包含赠品数量", NumberUtil.beautify(model.getPremiumQuantity()), "箱");
            }
        }
        pivProduct.setStatusImg(model.getExceptionType() != 0);

        // A null detail list leaves the list empty, so the title then reports 0 codes.
        codes.clear();
        if (model.getScanCodeDetails() != null) {
            codes.addAll(model.getScanCodeDetails());
        }
        // The title string is formatted with the row count; for example, 3 codes give the string
        // with 3 filled in.
        tvCodesTitle.setText(getString(R.string.info_products_codes, codes.size()));
        adapter.notifyDataSetChanged();
    }
}
