/*
 * Shows products as rows of a name and a picture, and the picture is loaded through LoadImgUtils.
 * addItem appends a further batch and redraws, which suits paged loading. setList swaps the list
 * without redrawing.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0 rows.
     */
    List<ProductModel> list;
    private Context context;

    public ProductAdapter(Context context, List<ProductModel> productModelList) {
        this.context = context;
        this.list = productModelList;
    }

    /**
     * When there is no list yet, the passed list itself is adopted. Otherwise its items are
     * appended, so 10 shown items plus a batch of 5 gives 15 rows. The adapter redraws in both
     * cases.
     */
    public void addItem(List<ProductModel> result) {
        if (list == null) {
            this.list = result;
        } else {
            this.list.addAll(result);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        // The list must be non-null here, which holds whenever getCount reported rows.
        ProductModel productModel = list.get(index);
        LayoutInflater inflater = LayoutInflater.from(context);
        Panel panel;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_product, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }

        panel.tv_product_name.setText(productModel.getName());
        String picName = productModel.getPicUrl();
        // Runs on every bind, so a recycled row is pointed at the current product's picture.
        LoadImgUtils.loadImg(panel.img_product, picName);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Looks up the name and picture views once per inflated row.
     */
    public class Panel extends BasePanel {
        TextView tv_product_name;
        ImageView img_product;

        public Panel(View view) {
            super(view);
            img_product = (ImageView) view.findViewById(R.id.img_product);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        }
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setList(List<ProductModel> list) {
        this.list = list;
    }
}
