/*
 * Lists stock-count products grouped by sort letter, one checkbox per row. A letter header appears
 * only on the first row of each letter. When the adapter is built, it loads the scan details of
 * the first scanned stock-management order. Checking a product whose code is in those details
 * shows a toast and unchecks the box instead of reporting it. Any other checkbox change goes to
 * OnItemClickListener as a position and a state. The adapter never writes isChecked back to the
 * model, so the listener must do that or the box reverts when the row is redrawn.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:产品选择适配器
 */
public class ProStockAdapter extends BaseAdapter {

    private Context context;
    private List<StockProModel> stockProModels;

    public ProStockAdapter(Context context, List<StockProModel> stockProModels) {
        this.stockProModels = stockProModels;
        this.context = context;
        // The scan data is read only here, so products scanned later are not blocked until a new
        // adapter is created.
        scanList = getScanData();
    }

    @Override
    public int getCount() {
        return stockProModels.size();
    }

    @Override
    public StockProModel getItem(int position) {
        return stockProModels.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (view == null) {
            // The view is inflated with a null parent, so the parent's layout parameters are not
            // applied to the root.
            view = layoutInflater.inflate(R.layout.adapter_stock_pro, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final StockProModel stockProModel = stockProModels.get(position);
        // Compares this row with the first row that has the same letter. For letters A, A, B, rows
        // 0 and 2 show a header and row 1 hides it. If letters are not grouped together, a later
        // run of the same letter gets no header.
        if (position == getSortLettersFirstPosition(getSortLetters(position))) {
            holder.tvLetter.setText(stockProModel.getSortLetter());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.ckPro.setText(stockProModel.getProName() + "    " + stockProModel.getProSpec());
        // The old listener is removed first, so restoring the saved state on a recycled view does
        // not fire a callback with another row's position.
        holder.ckPro.setOnCheckedChangeListener(null);
        holder.ckPro.setChecked(stockProModel.isChecked());

        holder.ckPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Any change on a scanned product, check or uncheck, shows the toast and leaves
                // the box unchecked; products are matched by product code.
                if (scanList != null && scanList.size() > 0) {
                    // 已扫码的产品不允许选择
                    for (InventoryOrderDetailModel data : scanList) {
                        if (data.getProCode().equals(stockProModel.getProCode())) {
                            ToastUtil.showShort(stockProModel.getProName() + "-" + stockProModel.getProSpec() + "已扫码，无法进行清库操作");
                            holder.ckPro.setChecked(false);
                            return;
                        }
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position, isCheck);
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position, isCheck);
                    }
                }
            }
        });

        return view;
    }

    public static class ViewHolder {
        private TextView tvLetter;
        private CheckBox ckPro;

        public ViewHolder(View view) {
            tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            ckPro = (CheckBox) view.findViewById(R.id.ck_pro);
        }
    }

    /**
     * 提供字母分组的方法
     */
    public String getSortLetters(int position) {
        // Returns null for an empty list; otherwise the position must be in range or get throws.
        if (stockProModels == null || stockProModels.isEmpty()) {
            return null;
        }
        return stockProModels.get(position).getSortLetter();
    }

    /**
     * Scans from the top on every call, so getView costs time in proportion to the list size for
     * each row.
     */
    public int getSortLettersFirstPosition(String item) {
        if (stockProModels == null || stockProModels.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < stockProModels.size(); i++) {
            // Every model needs a non-null sort letter, or this equals call throws.
            if (stockProModels.get(i).getSortLetter().equals(item)) {
                return i;
            }
        }
        return -1;
    }

    private OnItemClickListener onItemClickListener;
    private List<InventoryOrderDetailModel> scanList;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position, boolean isChecked);
    }

    /**
     * Takes only the first order that getOrderScanedList returns for the stock-management type,
     * then loads that order's detail rows through getScanCount. With no such order, the list is
     * empty and nothing is blocked.
     */
    private List<InventoryOrderDetailModel> getScanData(){

        List<InventoryOrderDetailModel> list = new ArrayList<>();
        TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
        List<InventoryPrevSaleOrderModel> listOrder = traceOrderDBI.getOrderScanedList(OrderType.库存管理);
        if(listOrder != null && listOrder.size() > 0){

            InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getScanCount(listOrder.get(0).getOrderNumber());
            list.clear();
            list.addAll(orderModel.getDetailList());
        }
        return list;
    }
}
