/*
 * A list adapter for banks grouped by sort letter. Each row shows the bank name on a checkbox, and
 * the letter header appears only on the first row of its letter group. getView finds that first
 * row with a linear scan that uses getSortLetters and getSortLettersFirstPosition. A checkbox
 * change always leaves the box checked and passes the row's model to the OnItemClickListener,
 * which must be set before any row is tapped.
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
import com.quavoro.qyngcom.bean.crm.BankAllModel;

import java.util.List;

public class BankSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankAllModel> list;

    public BankSelectAdapter(Context mContext, List<BankAllModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public BankAllModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_customer_depart_choose_pro, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BankAllModel model = list.get(position);
        // The header appears only where this row is the first with its letter. For letters [A, A,
        // B], rows 0 and 2 show headers and row 1 hides its header. Rows with the same letter need
        // to be next to each other to form one group.
        int sortLettersPosition = getSortLettersFirstPosition(getSortLetters(position));
        if (position == sortLettersPosition) {
            holder.tvLetter.setText(model.getSortLetter());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.ckPro.setText(model.getName());
        // Clears the listener of the recycled view first, so setChecked for the new row does not
        // report the previous row's model.
        holder.ckPro.setOnCheckedChangeListener(null);
        holder.ckPro.setChecked(model.isCheck());
        ViewHolder finalHolder = holder;
        holder.ckPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Any change, including unchecking, ends with the box checked. When a tap unchecks
                // it, this setChecked(true) enters the listener again, so onClick runs twice for
                // that tap.
                finalHolder.ckPro.setChecked(true);
                onItemClickListener.onClick(model);
            }
        });

        return convertView;
    }

    /**
     * Returns null for a null or empty list. Otherwise pos must be a valid index.
     */
    public String getSortLetters(int pos) {
        if (list != null && !list.isEmpty()) {
            BankAllModel item = list.get(pos);
            return item.getSortLetter();
        }
        return null;
    }

    /**
     * Returns the first index whose sort letter equals letters, or -1 when there is none or the
     * list is empty. Because equals is called on each item's letter, every item needs a non-null
     * sort letter.
     */
    public int getSortLettersFirstPosition(String letters) {
        if (list != null && !list.isEmpty()) {
            for (int index = 0; index < list.size(); index++) {
                String sortLetters = list.get(index).getSortLetter();
                if (sortLetters.equals(letters)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public static class ViewHolder {
        private TextView tvLetter;
        private CheckBox ckPro;

        public ViewHolder(View view) {
            this.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            this.ckPro = (CheckBox) view.findViewById(R.id.ck_pro);
        }
    }

    /**
     * Receives the model of each row whose checkbox changes.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(BankAllModel dataModel);
    }
}
