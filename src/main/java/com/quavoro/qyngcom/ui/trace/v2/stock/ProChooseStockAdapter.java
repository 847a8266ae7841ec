/*
 * Gives CommonAdapter a list of StockProSelectModel items; CommonAdapter inflates
 * adapter_pro_choose_stock for each row and calls convert to fill it.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.Context;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Description:盘点-已选清库产品列表适配器 (name and specification of each picked product)
 */
public class ProChooseStockAdapter extends CommonAdapter<StockProSelectModel> {

    public ProChooseStockAdapter(Context context, List<StockProSelectModel> datas) {
        super(context, datas, R.layout.adapter_pro_choose_stock);
    }

    @Override
    public void convert(ViewHolder holder, StockProSelectModel item) {
        // The values go in as the model returns them, with no placeholder for empty text.
        holder.setText(R.id.tv_stock_choose_name, item.getProName());
        holder.setText(R.id.tv_stock_choose_spec, item.getProSpec());
    }
}
