/*
 * Lists products as check boxes and tracks which are checked. The constructor seeds the checked
 * set from the comma-separated names. Each row's listener then adds or removes its product as its
 * box changes. getChecked reports the checked products in the products list's order, whatever
 * order they were ticked in.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavoro.qyngcom.bean.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The products to choose from, one check box each; those named in the comma-separated names
 * given start checked.
 */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductModel> products;
    private final List<ProductModel> checked = new ArrayList<ProductModel>();

    public ProductAdapter(Context context, List<ProductModel> products, String checkedNames) {
        this.context = context;
        this.products = products;
        // A null name string means no product starts checked. Otherwise the names are split on
        // commas without trimming, so "A,B" checks products named exactly "A" and "B".
        List<String> names = checkedNames == null ? new ArrayList<String>() : Arrays.asList(checkedNames.split(","));
        for (ProductModel product : products) {
            if (names.contains(product.getName())) checked.add(product);
        }
    }

    /** The checked products, in the list's order. */
    public List<ProductModel> getChecked() {
        // Walking products rather than checked restores list order: ticking C, then A, in a list
        // A, B, C returns A, C.
        List<ProductModel> inOrder = new ArrayList<ProductModel>();
        for (ProductModel product : products) {
            if (checked.contains(product)) inOrder.add(product);
        }
        return inOrder;
    }

    @Override
    public int getCount() {
        return products.size();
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
        CheckBox box = convertView == null ? new CheckBox(context) : (CheckBox) convertView;
        final ProductModel product = products.get(position);
        // A recycled box still carries the previous row's listener; clearing it first keeps
        // setChecked below from adding or removing that earlier product.
        box.setOnCheckedChangeListener(null);
        box.setText(product.getName());
        box.setChecked(checked.contains(product));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) checked.add(product);
                else checked.remove(product);
            }
        });
        return box;
    }
}
