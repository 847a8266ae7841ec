/*
 * Backs a checkbox list of product customers, putting a letter header above the first row of each
 * sort-letter group. Each checkbox toggles its model's checked flag and adds it to or removes it
 * from selectModelList, the caller's list, which is changed in place. A product whose name is in
 * allSelects is refused and unticked again. After every change the registered listener receives
 * the whole selection list, so setOnItemClickListener must be called before any row can be
 * toggled.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.List;

public class ProCustomerChooseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CustomerProductModel> list;//产品客户列表
    /**
     * Held by reference, so adds and removals made here are seen by whoever passed it in.
     */
    private List<CustomerProductModel> selectModelList ;//当前选中产品客户列表
    /**
     * Product names already taken under other parent customers; compared by name against each
     * product a user ticks.
     */
    private List<String> allSelects; // 其他上级客户已选产品

    public ProCustomerChooseAdapter(Context mContext, List<CustomerProductModel> list, List<CustomerProductModel> selectModelList,
                                    List<String> allSelects ) {
        this.mContext = mContext;
        this.list = list;
        this.selectModelList = selectModelList;
        this.allSelects = allSelects;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if( list == null )
            return 0;
        return list.size();
    }

    @Override
    public CustomerProductModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // Recycled rows reuse their ViewHolder from the tag instead of looking up the child views
        // again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_customer_depart_choose_pro,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerProductModel model = list.get(position);
        // For sort letters A, A, B the first occurrences are 0, 0 and 2, so only rows 0 and 2 show
        // a header.
        String section = getSortLetters(position);
        int positionForSection = getSortLettersFirstPosition(section);
        if (position == positionForSection) {
            //如果当前数据position和当前首字母首次出现的位置一样，则在当前的item上方绘制一个首子母做为索引的区分
            holder.tvLetter.setText(model.getSortLetter());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            //如果当前数据position和当前首字母首次出现的位置不一样,则当前字母不要在item上方绘制
            holder.tvLetter.setVisibility(View.GONE);

        }

        holder.ckPro.setText(model.getPro_Name());
        // The old listener is detached first; otherwise setChecked on a recycled row would fire it
        // against the model the row last showed.
        holder.ckPro.setOnCheckedChangeListener(null);
        holder.ckPro.setChecked(model.isChecked());
        holder.ckPro.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Unticking a refused box re-enters this handler with isChecked false, which
                    // clears the model, removes it by name and calls the listener, so the listener
                    // then runs twice for one tap.
                    if (allSelects.size() >0){
                        if (allSelects.contains(model.getPro_Name())){
                            ToastUtil.showShort("该产品已在其他上级客户内选择，请重新选择");
                            holder.ckPro.setChecked(false);
                        }else {
                            model.setChecked(true);
                            selectModelList.add(model);
                        }
                    }else {
                        model.setChecked(true);
                        selectModelList.add(model);
                    }
                }else {
                    model.setChecked(false);
                    // Walks backwards so removals don't shift unvisited indices, and drops every
                    // entry whose product name matches, not just this model.
                    for(int i=selectModelList.size()-1; i>=0; i--){
                        if (selectModelList.get(i).getPro_Name().equals(model.getPro_Name())){
                            selectModelList.remove(selectModelList.get(i));
                        }
                    }
                }
                onItemClickListener.onClick(selectModelList);
            }
        });
        return convertView;
    }

    static public class ViewHolder {
        private TextView tvLetter;
        private CheckBox ckPro;

        public ViewHolder(View view) {
            tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            ckPro = (CheckBox) view.findViewById(R.id.ck_pro);
        }
    }

    /**
     * 获取指定位置的首字母
     */
    public String getSortLetters(int position) {
        if(list != null && !list.isEmpty()){
            // The position must be inside the list; an empty or null list gives null instead.
            return list.get(position).getSortLetter();
        }else{
            return null;
        }

    }

    /**
     * 获取首字母首次出现的位置
     */
    public int getSortLettersFirstPosition(String sortLetter) {
        if(list != null && !list.isEmpty()){
            // Linear scan run once per getView call; -1 means the letter was not found or the list
            // is empty.
            for (int i = 0; i < list.size(); i++) {
                String l = list.get(i).getSortLetter();
                if (l.equals(sortLetter)){
                    return i;
                }
            }
            return -1;
        }else{
            return -1;
        }
    }

    public interface OnItemClickListener{
        /**
         * Receives the shared selection list itself, not a copy.
         */
        public void onClick(List<CustomerProductModel> list);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
