package com.quavoro.qyngapp;

import android.content.Context;

import com.quavoro.qyngapp.bean.IsProductModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/** A row of the scan list: the product's name and spec, and the box code scanned. */
class ProductAdapter extends CommonAdapter<IsProductModel> {

    ProductAdapter(MyStorageScanListActivity activity, Context context, List<IsProductModel> products, int layoutId) {
        super(context, products, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, IsProductModel item) {
        holder.setText(R.id.tv_product_name, item.getName());
        holder.setText(R.id.tv_product_spec, item.getSpec());
        holder.setText(R.id.tv_carton_code, item.getCartonCode());
    }
}
