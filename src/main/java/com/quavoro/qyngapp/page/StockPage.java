/*
 * Lists the products in the user's storage, using the storage-list endpoint handed to
 * `StoreListPage`. The inline adapter reads the shared `stores` list that `StoreListPage.loadData`
 * fills, and draws each row with the product's picture, its name and its number of boxes.
 */
package com.quavoro.qyngapp.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.StoreModel;
import com.quavoro.qyngcom.utils.LoadImgUtils;

/**
 * The products in the user's storage, each with its boxes.
 */
public class StockPage extends StoreListPage {

    public StockPage(Activity activity) {
        super(activity, API.ME_MY_STORAGE_LIST);
    }

    @Override
    BaseAdapter createAdapter() {
        // Reads `stores` directly rather than a copy, so it shows whatever `loadData` last put
        // there, once the parent calls notify.
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return stores.size();
            }

            @Override
            public Object getItem(int position) {
                return stores.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids are just positions, so they do not follow a product when the list is
                // reloaded.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused as it is. Only its picture and texts are set
                // again, for the new position.
                if (convertView == null)
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_item_activity_my_order, parent, false);
                StoreModel store = stores.get(position);
                // The picture is loaded at a size of 70 by 70.
                LoadImgUtils.loadImg((ImageView) convertView.findViewById(R.id.iv_product), "" + store.getPicUrl(), 70, 70);
                ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(store.getIsProductName());
                ((TextView) convertView.findViewById(R.id.tv_product_numbers)).setText("x" + store.getNum() + "箱");
                return convertView;
            }
        };
    }
}
