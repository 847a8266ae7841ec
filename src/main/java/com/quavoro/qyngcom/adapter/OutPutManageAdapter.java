/*
 * Binds each CircleCommonModel in a caller-supplied list to a row inflated from item_output,
 * showing name, content and leader mobile number, with an icon picked by circle group type at the
 * end of the content text. The row whose data id matches the selected model gets red name and
 * phone text and a visible check panel, and all other rows are black with the panel gone. The list
 * is held by reference, so a caller that changes it must refresh the list view itself.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;

public class OutPutManageAdapter extends BaseAdapter {

    /**
     * Row to highlight, where null highlights nothing; rows are matched to it through getDataId,
     * so any model with the same data id counts as selected.
     */
    private CircleCommonModel SelectModel;
    List<CircleCommonModel> list;
    private Context context;

    public OutPutManageAdapter(Context context, List<CircleCommonModel> object) {
        this.context = context;
        list = object;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleCommonModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a slot in the list, not a particular model.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CircleCommonModel productModel = list.get(position);
        ViewHolder holder;
        // A new row is inflated and its four views are looked up once into a ViewHolder stored as
        // the view's tag; recycled rows take that holder back instead of searching again.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_output, null);
            holder.tv_user_name = view.findViewById(R.id.tv_user_name);
            holder.tv_user_phone = view.findViewById(R.id.tv_user_phone);
            holder.tv_user_address = view.findViewById(R.id.tv_user_address);
            holder.tv_checked = view.findViewById(R.id.tv_checked);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_user_name.setText(productModel.getShowName());
        holder.tv_user_address.setText(productModel.getShowContent());
        holder.tv_user_phone.setText(productModel.getLeaderMobile());
        int res = 0;
        int groupTypeId = productModel.getCircleGroupTypeId();
        if (groupTypeId == 1) {
            res = R.drawable.icon_dealer;
        } else if (groupTypeId == 2) {
            res = R.drawable.icon_retailer;
        } else if (groupTypeId == 3) {
            res = R.drawable.icon_farmer;
        } else {
            res = R.drawable.qy;
        }

//        1经销商 2零售 3种植大户 其他企业
        if (res != 0) {
            Drawable drawable = context.getResources().getDrawable(res);
            // setCompoundDrawables draws with the drawable's current bounds, which start empty, so
            // they are set to its minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_user_address.setCompoundDrawables(null, null, drawable, null);
        }
        if (SelectModel != null && productModel.getDataId() == SelectModel.getDataId()) {

            holder.tv_user_name.setTextColor(Color.RED);
            holder.tv_user_phone.setTextColor(Color.RED);
            holder.tv_checked.setVisibility(View.VISIBLE);
        } else {
            holder.tv_user_name.setTextColor(Color.BLACK);
            holder.tv_user_phone.setTextColor(Color.BLACK);
            holder.tv_checked.setVisibility(View.GONE);
        }

        return view;
    }

    final static class ViewHolder {
        TextView tv_user_name;
        TextView tv_user_phone;
        TextView tv_user_address;
        LinearLayout tv_checked;
    }

    public CircleCommonModel getSelectModel() {
        return SelectModel;
    }

    /**
     * Storing the model redraws nothing; the highlight moves only when rows are next bound, for
     * example after the caller calls notifyDataSetChanged.
     */
    public void setSelectModel(CircleCommonModel selectModel) {
        SelectModel = selectModel;
    }
}
