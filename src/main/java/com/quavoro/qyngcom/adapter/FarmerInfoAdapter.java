/*
 * List adapter over FarmerBaseInfoModel items. A null list counts as zero rows, items are looked
 * up by position, and every item ID is 0.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavoro.qyngcom.bean.FarmerBaseInfoModel;

import java.util.List;

public class FarmerInfoAdapter extends BaseAdapter {

    Context context;
    List<FarmerBaseInfoModel> farmerBaseInfoModels;

    public FarmerInfoAdapter(Context context, List<FarmerBaseInfoModel> farmerBaseInfoModels) {
        this.context = context;
        this.farmerBaseInfoModels = farmerBaseInfoModels;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of indexing into null.
        return farmerBaseInfoModels != null ? farmerBaseInfoModels.size() : 0;
    }

    @Override
    public FarmerBaseInfoModel getItem(int position) {
        return farmerBaseInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return null;
    }
}
