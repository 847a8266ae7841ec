/*
 * Lists the drugs entered for an experience record, with the drug name and one line of dose, water
 * and area. Each row's cancel button passes its position to a DeleteItemListner, which is expected
 * to edit the list from getList and refresh it. When the adapter is built with type "LOOK" the
 * cancel button is hidden, so the list is view-only. Rows are recycled through a Panel kept in
 * each view's tag.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;

import java.util.List;

public class NewDrugAdapter extends BaseAdapter{
    Context context;
    List<ExperienceDrugModel> list;
    DeleteItemListner listener;
    /**
     * Display mode: "LOOK" hides the delete button. It must be non-null, because getView calls
     * equals on it.
     */
    String type;

    public NewDrugAdapter(Context context, List<ExperienceDrugModel> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * This is the held list itself, so edits made through it change the rows.
     */
    public List<ExperienceDrugModel> getList() {
        return list;
    }

    public void setListener(DeleteItemListner listener) {
        this.listener = listener;
    }

    public DeleteItemListner getListener() {
        return listener;
    }

    @Override
    public ExperienceDrugModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final  int index, View convertView, ViewGroup arg2) {
        final ExperienceDrugModel bean = list.get(index);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = convertView;
        Panel panel = null;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_drugs, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }
        String tv_name = bean.getName();
        String dose = bean.getJlSet();
        String water = bean.getSlSet();
        String area = bean.getPsArea();
        // Blank numeric fields show as 0. For example, dose "50", empty water and area "3" give
        // "50克/亩;0公斤/亩;3亩".
        dose =  MTextUtils.isEmpty(dose)?"0":dose;
        water = MTextUtils.isEmpty(water)?"0":water;
        area = MTextUtils.isEmpty(area)?"0":area;
        tv_name = MTextUtils.isEmpty(tv_name)?"":tv_name;
        String str = dose + "克/亩;" + water + "公斤/亩;" +area + "亩";
        panel.tv_otherinfo.setText(str);
        panel.tv_drug.setText(tv_name);
        // The listener is set again on each bind so that a recycled row passes its current index.
        // With no listener set, a tap does nothing.
        panel.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.deleteItem(index);
                }
            }
        });
        // Only the "LOOK" mode changes visibility; any other mode keeps the button as the layout
        // defines it.
        if (type.equals("LOOK")){
            panel.img_cancel.setVisibility(View.GONE);
        }

        return view;
    }

    public class Panel extends BasePanel{
        TextView tv_drug,tv_otherinfo;
        ImageButton img_cancel;
        public Panel(View view) {
            super(view);
            this.tv_drug =(TextView) view.findViewById(R.id.tv_drug);
            this.tv_otherinfo =(TextView) view.findViewById(R.id.tv_otherinfo);
            this.img_cancel = (ImageButton) view.findViewById(R.id.img_cancel);
            // A non-focusable button leaves the row able to receive the list's item clicks.
            this.img_cancel.setFocusable(false);

        }
    }
    /**
     * This does not refresh the list; call notifyDataSetChanged afterwards.
     */
    public void setList(List<ExperienceDrugModel> list) {
        this.list = list;
    }
    /**
     * Receives the position the row had when it was last bound. The implementer removes that entry
     * and refreshes the list so the remaining rows get new indices.
     */
    public interface DeleteItemListner{
        public void deleteItem(int index);
    }
}
