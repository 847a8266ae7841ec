/*
 * Shows product names in grid cells, reusing recycled cells and setting the name on every call.
 * setData swaps the backing list but does not notify the adapter, so the caller must do that
 * afterwards.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.ProductModel;

import java.util.List;

/** The cells of the older product grid: each product's name. */
public class ProductListAdapter extends BaseAdapter {
    private final Context context;
    private List<ProductModel> products;

    public ProductListAdapter(Context context, List<ProductModel> products) {
        this.context = context;
        this.products = products;
    }

    public void setData(List<ProductModel> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing, and the grid only asks getItem and
        // getView for positions below this count.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The cell is inflated against the parent for its layout params but not attached,
            // because the grid attaches the returned view itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_old_product, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_old_product_name)).setText(products.get(position).getName());
        return view;
    }
}
