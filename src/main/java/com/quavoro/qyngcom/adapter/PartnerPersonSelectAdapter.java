/*
 * Lists people as rows with a name and a check mark, reading the checked set from a map keyed by
 * data id that the caller owns. The PartnerEnum mode decides per row whether the check mark shows
 * and whether the row stays enabled. A row click only reports its key and model to the listener,
 * which decides what to change. Each bound row also calls onCheckAll, passing false for all but
 * the last row, which reports whether every listed item is in the map; setCheckAll and cancelCheck
 * fill or empty the map and refresh.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.PartnerEnum;
import com.quavoro.qyngcom.interfaces.OnPartnerSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerPersonSelectAdapter extends BaseAdapter {
    Context context;
    List<CircleCommonModel> structCommonModels;
    OnPartnerSelectListener onPartnerSelectListener;
    private PartnerEnum partnerEnum;
    /**
     * Starts true and is reset to true on every notifyDataSetChanged. Any bound row missing from
     * checkMap clears it; the last row reports a check of every listed item.
     */
    boolean isCheckAll;
    /**
     * The caller's own map as passed in, keyed by data id as a decimal string; the adapter reads
     * it on every bind and writes it only in setCheckAll and cancelCheck.
     */
    private HashMap<String, CircleCommonModel> checkMap;

    public PartnerPersonSelectAdapter(Context context, List<CircleCommonModel> structCommonModels, HashMap<String, CircleCommonModel> checkMap, PartnerEnum partnerEnum) {
        this.structCommonModels = new ArrayList<>();
        this.checkMap = new HashMap<>();
        isCheckAll = true;
        this.context = context;
        this.structCommonModels = structCommonModels;
        this.checkMap = checkMap;
        this.partnerEnum = partnerEnum;
    }

    @Override
    public int getCount() {
        return structCommonModels != null ? structCommonModels.size() : 0;
    }

    @Override
    public CircleCommonModel getItem(int position) {
        return this.structCommonModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CircleCommonModel value = getItem(position);
        // Same key format as setCheckAll and isAllChecked use, so a data id of 42 becomes "42".
        final String key = value.getDataId() + "";
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_circle_person_select, null);
            holder = new ViewHolder(convertView);
            holder.init();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = value.getName();
        holder.tv_name.setText(name);
        setView(holder);
        if (checkMap.containsKey(key)) {
            holder.checkedTextView.setChecked(true);
        } else {
            holder.checkedTextView.setChecked(false);
            isCheckAll = false;
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the click; any change to checkMap is up to the listener, which must
                // then refresh this adapter for the check mark to follow.
                onPartnerSelectListener.onPersonSelectItem(key, value);
            }
        });

        // report "all checked" only once the last row has been bound
        if (position == getCount() - 1) {
            // Scans the whole list, not just bound rows: with data ids 1, 2 and 3 and keys "1" and
            // "2" checked, this reports false.
            onPartnerSelectListener.onCheckAll(isAllChecked());
        } else {
            // Since the other rows report false, the listener's latest value is true only right
            // after the last row binds while every item is checked.
            onPartnerSelectListener.onCheckAll(false);
        }
        return convertView;
    }

    private boolean isAllChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (!checkMap.containsKey(getItem(i).getDataId() + "")) {
                return false;
            }
        }
        return true;
    }

    private void setView(ViewHolder holder) {
        // Enabled is restored first because a recycled row may have been disabled under another
        // mode; multi-select shows the mark, single-select hides it but keeps the row usable, and
        // any other code hides it and disables the row.
        holder.convertView.setEnabled(true);
        if (partnerEnum.getCode() == PartnerEnum.人员多选.getCode()) {
            holder.checkedTextView.setVisibility(View.VISIBLE);
        } else if (partnerEnum.getCode() == PartnerEnum.人员单选.getCode()) {
            holder.checkedTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.checkedTextView.setVisibility(View.INVISIBLE);
            holder.convertView.setEnabled(false);
        }
    }

    public void setCheckAll() {
        for (int i = 0; i < getCount(); i++) {
            CircleCommonModel item = getItem(i);
            // Models that share a data id collapse into one map entry.
            checkMap.put(item.getDataId() + "", item);
        }
        notifyDataSetChanged();
    }

    public void cancelCheck() {
        if (checkMap != null) {
            checkMap.clear();
        }
        notifyDataSetChanged();
    }

    public void setPartnerEnum(PartnerEnum partnerEnum) {
        this.partnerEnum = partnerEnum;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        isCheckAll = true;
    }

    /**
     * Must be set before the list binds any row, because getView and row clicks call the listener
     * without checking for null.
     */
    public void setOnPartnerSelectListener(OnPartnerSelectListener onPartnerSelectListener) {
        this.onPartnerSelectListener = onPartnerSelectListener;
    }

    public class ViewHolder {
        View convertView;
        CheckedTextView checkedTextView;
        TextView tv_name;
        ImageView pic_iv;

        public ViewHolder(View itemView) {
            this.convertView = itemView;
        }

        /**
         * Must run right after construction, since the view fields stay null until it does.
         */
        public void init() {
            checkedTextView = convertView.findViewById(R.id.checkbox);
            tv_name = convertView.findViewById(R.id.tv_name);
            pic_iv = convertView.findViewById(R.id.iv_pic);
        }

    }
}
