/*
 * Backs a list of selected products, drawing each product's name and a remove control per row. A
 * tap on a remove control reports that row's position to the registered listener. The adapter
 * reads the given list on every call and never changes it, so the owner removes items and calls
 * notifyDataSetChanged.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;

import java.util.List;

public class DepartSelectProAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerProductModel> selectModels;
    private OnItemClickListener onItemClickListener;

    public DepartSelectProAdapter(Context context, List<CustomerProductModel> selectModels) {
        this.context = context;
        this.selectModels = selectModels;
    }

    @Override
    public int getCount() {
        return selectModels.size();
    }

    @Override
    public Object getItem(int position) {
        return selectModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A recycled row keeps its ViewHolder in the view tag, so the two text views are looked up
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_customer_pro_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CustomerProductModel model = selectModels.get(position);
        viewHolder.tvSelectName.setText(model.getPro_Name());
        // The position is stored on the view and read back when the control is tapped. A recycled
        // row therefore reports the position it was last bound to, not the one it was first
        // created for.
        viewHolder.tvSelectClean.setTag(position);

        viewHolder.tvSelectClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posi = Integer.parseInt(v.getTag() + "");
                // With no listener registered, taps on the remove control do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(posi);
                }
            }
        });
        return convertView;
    }


    public static class ViewHolder {

        private TextView tvSelectName;
        private TextView tvSelectClean;

        public ViewHolder(View view) {
            tvSelectName = (TextView) view.findViewById(R.id.tv_select_name);
            tvSelectClean = (TextView) view.findViewById(R.id.tv_select_clean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
