/*
 * Shows each weed strategy's getChName value in a recycled grid cell. The list can be swapped with
 * setData, which does not refresh the view.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.WeedStrategyModel;

import java.util.List;

/** The cells of the older weed list: each weed's name. */
public class WeedListAdapter extends BaseAdapter {
    private final Context context;
    private List<WeedStrategyModel> weeds;

    public WeedListAdapter(Context context, List<WeedStrategyModel> weeds) {
        this.context = context;
        this.weeds = weeds;
    }

    public void setData(List<WeedStrategyModel> weeds) {
        this.weeds = weeds;
    }

    @Override
    public int getCount() {
        // A null list counts as no weeds, and a count of 0 keeps the grid from calling getItem or
        // getView on it.
        return weeds == null ? 0 : weeds.size();
    }

    @Override
    public Object getItem(int position) {
        return weeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing view is inflated; recycled cells are reused and just get the new name set
        // below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_old_weed, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_old_weed_name)).setText(weeds.get(position).getChName());
        return view;
    }
}
