/*
 * Shows a list of POIModel entries as a single-choice list, each row with a title, a snippet and a
 * checkbox. The chosen position lives in check, and getCheck hands it to whatever reads the
 * choice. Each checkbox change updates check where needed and calls notifyDataSetChanged, so every
 * visible row is rebuilt with only the chosen one ticked.
 */
package com.quavoro.jsbridge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavoro.jsbridge.model.POIModel;
import com.quavoro.jsbridgetlib.R;

import java.util.List;

public class PoiResultAdapter extends BaseAdapter {


    Context context;
    List<POIModel> datas;
    /**
     * Starts at 0, so the first row counts as chosen before any tap, and getCheck returns 0 even
     * for an empty list.
     */
    int check=0;

    public PoiResultAdapter(Context context, List<POIModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row of it is ever requested.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public POIModel getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the choice is tracked by position, not by id.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so no listener
        // left from an earlier row can fire on the reset below.
        View convertView = LayoutInflater.from(context).inflate(R.layout.bridge_adapter_poi, null);
        final ViewHolder holder = new ViewHolder(convertView);
        POIModel mdoel = datas.get(i);
        holder.cb_select.setChecked(false);
        if (check==i){
            holder.cb_select.setChecked(true);
            // The chosen row stays chosen: unticking it redraws, which ticks it again.
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    notifyDataSetChanged();
                }
            });
        }else {
            // The listener is attached after setChecked(false), so the
            // reset cannot fire it. Ticking a row records its position and redraws, which clears
            // the previous choice.
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    check=i;
                    notifyDataSetChanged();


                }
            });
        }

        holder.tv_name.setText(mdoel.getTitle());
        holder.tv_adress.setText(mdoel.getSnippet());


        return convertView;
    }

    /**
     * Index into the list given to the constructor; it stays 0 until another row is tapped.
     */
    public int getCheck(){
        return check;
    }

    public static class ViewHolder {
        public TextView tv_name, tv_adress;
        public CheckBox cb_select;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_adress = (TextView) view.findViewById(R.id.tv_adress);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
        }
    }
}
