/*
 * Lists person entries read-only, with each row showing a name, a remark and a contact. Rows are
 * inflated once, and their views are cached in a Panel stored as the tag. Unlike the editable
 * person list, it attaches no click handlers and never calls its listener.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.ui.DeletePictureListener;

import java.util.ArrayList;
import java.util.List;

public class PersonnerHisAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this list; getCount needs it to be non-null.
     */
    List<ExperienceItemPersonModel> list = new ArrayList<>();

    /**
     * Only swaps the reference; call notifyDataSetChanged to redraw.
     */
    public void setList(List<ExperienceItemPersonModel> list) {
        this.list = list;
    }

    /**
     * Stored by setListener but never called in this adapter.
     */
    DeletePictureListener lsitener;

    public void setListener(DeletePictureListener lsitener) {
        this.lsitener = lsitener;
    }

    public PersonnerHisAdapter(Context context, List<ExperienceItemPersonModel> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ExperienceItemPersonModel experienceItemModel = list.get(index);
        LayoutInflater inflater = LayoutInflater.from(context);
        Panel panel;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_personnelhis, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }

        // Values are set directly, so a null field leaves the TextView empty.
        panel.tv_name.setText(experienceItemModel.getName());
        panel.tv_adress.setText(experienceItemModel.getRemark());
        panel.tv_phone.setText(experienceItemModel.getContact());
        return view;
    }

    /**
     * Looks up the three text fields once per inflated row.
     */
    public class Panel extends BasePanel{

        TextView tv_name, tv_adress, tv_phone;

        public Panel(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_adress=(TextView)view.findViewById(R.id.tv_adress);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        }
    }

    /**
     * Only delegates to BaseAdapter, which tells attached views to rebind.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
