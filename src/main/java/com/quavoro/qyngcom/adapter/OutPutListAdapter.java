/*
 * Lists DetailModel products with an optional check marker and keeps the selection in a HashMap
 * keyed by row position. setFalg shows or hides the markers, setCheck, checkAll and clearCheck
 * change the selection, and getView paints each marker from the map. setCheck does not redraw,
 * unlike the other two. Keys are positions, so after the list changes a selection points at
 * whatever item now sits at those positions.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.DetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutPutListAdapter extends BaseAdapter {

    //赋值的context
    private Context context;
    //需要绑定的数据 这里用的是List
    List<DetailModel> list = null;
    /**
     * When true, every row shows its check marker; setFalg changes it and redraws.
     */
    private Boolean falg = false;
    /**
     * Maps position to model for each checked row; putting a position again keeps a single entry.
     */
    HashMap<Integer, DetailModel> map = new HashMap<>();

    public OutPutListAdapter(Context context, List<DetailModel> dataList) {
        this.context = context;
        this.list = dataList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DetailModel model = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_output_list, null);
            holder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checked);
            holder.tv_product_number = (TextView) convertView.findViewById(R.id.tv_product_number);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_timer = (TextView) convertView.findViewById(R.id.tv_timer);
            holder.ll_cheacked = (LinearLayout) convertView.findViewById(R.id.ll_cheacked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An unfocusable layout leaves ListView item clicks to the row.
        holder.ll_cheacked.setFocusable(false);

        if (falg) {
            holder.tv_checked.setVisibility(View.VISIBLE);
        } else {
            holder.tv_checked.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row never keeps the marker of the row it showed before.
        if (map.containsKey(position)) {
            holder.tv_checked.setBackgroundResource(R.drawable.option_select);
        } else {
            holder.tv_checked.setBackgroundResource(R.drawable.option_default);
        }

        // Trimmed before the length check, so surrounding spaces do not change which branch runs.
        String code = model.getBarCodeNumber().trim();
        holder.tv_product_name.setText(model.getProname());
        holder.tv_product_number.setText(code);

        String specifications = model.getSpecifications();

        // A 16-character code shows at most the first 4 characters of the spec: "500g/bag" shows
        // "500g", and Math.min keeps a 2-character spec whole instead of throwing.
        if (code.length() == 16) {
            holder.tv_number.setText("规格："+specifications.substring(0, Math.min(4, specifications.length())));
        }else{
            holder.tv_number.setText("规格："+specifications);
        }
        holder.tv_timer.setText(model.getSpecificationsTime());

        return convertView;
    }

    /**
     * Adds or removes only this position, ignoring repeats and absent keys, and does not redraw.
     */
    public void setCheck(boolean isCheck, int position) {
        if (isCheck) {
            if (!map.containsKey(position)) {
                map.put(position, list.get(position));
            }
        } else {
            if (map.containsKey(position)) {
                map.remove(position);
            }
        }
    }

    public boolean getItemCheck(int position) {
        return map.containsKey(position);
    }

    /**
     * 全选状态
     */
    public void checkAll() {
        // Marks every position 0 to count-1 and keeps entries already present.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            DetailModel model = list.get(i);
            if (!map.containsKey(i)) {
                map.put(i, list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清楚选中的数据
     */
    public void clearCheck() {
        if (map != null) {
            map.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 是否是全选
     */
    public boolean IscheckAll() {
        // True only when every position is in the map; an empty list returns true because the loop
        // never runs.
        int count = getCount();
        boolean falg = true;
        for (int i = 0; i < count; i++) {
            DetailModel model = list.get(i);
            if (!map.containsKey(i)) {
                falg = false;
            }
        }
        return falg;
    }

    public void setFalg(Boolean falg) {
        this.falg = falg;
        notifyDataSetChanged();
    }

    /**
     * Walks positions in order and reads from the current list rather than the map values, so the
     * result follows list order.
     */
    public List<DetailModel> getCheckedModels() {
        List<DetailModel> checked = new ArrayList<>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (map.containsKey(i)) {
                checked.add(list.get(i));
            }
        }
        return checked;
    }

    /**
     * Returns the live map, so changes made through it change what getView paints at the next
     * redraw.
     */
    public HashMap<Integer, DetailModel> getMap() {
        return map;
    }

    //相当于定义静态变量来进行对控件进行初始化，提高运行效率
    static final class ViewHolder {
        TextView tv_product_number, tv_product_name, tv_number, tv_timer, tv_checked;
        LinearLayout ll_cheacked;
    }
}
