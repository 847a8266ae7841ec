/*
 * Lists person entries in an editable form. Each row shows a name, a remark and a contact, and has
 * delete and edit buttons. Both buttons report the row's index to a DeletePictureListener, which
 * does the actual change; this adapter only displays the list it is given.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.ui.DeletePictureListener;

import java.util.ArrayList;
import java.util.List;

public class PersonnerAdapter extends BaseAdapter {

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
     * Must be set through setListener before a delete or edit button is tapped, since both
     * handlers call it directly.
     */
    DeletePictureListener lsitener;

    public void setListener(DeletePictureListener lsitener) {
        this.lsitener = lsitener;
    }

    public PersonnerAdapter(Context context, List<ExperienceItemPersonModel> list) {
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
        // The row's views are cached in a Panel stored as the tag, so recycled rows reuse them.
        ExperienceItemPersonModel experienceItemModel = list.get(index);
        LayoutInflater inflater = LayoutInflater.from(context);
        Panel panel;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_personnel, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }

        // Appending "" turns each value into a String, so a null field shows as the text "null".
        panel.tv_name.setText(experienceItemModel.getName() + "");
        panel.tv_adress.setText(experienceItemModel.getRemark() + "");
        panel.tv_phone.setText(experienceItemModel.getContact() + "");
        // The handlers are replaced on every bind, so a recycled row reports its current index.
        // The empty strings fill the listener arguments this adapter does not use.
        panel.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsitener.delete(index, "");
            }
        });
        panel.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsitener.changeText(index, "", "");
            }
        });
        return view;
    }

    /**
     * Looks up the row's text fields and both buttons once per inflated row.
     */
    public class Panel extends BasePanel{

        TextView tv_name, tv_adress, tv_phone;
        Button btn_delete,btn_edit;

        public Panel(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_adress=(TextView)view.findViewById(R.id.tv_adress);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            btn_delete = (Button)view.findViewById(R.id.btn_delete);
            btn_edit=(Button)view.findViewById(R.id.btn_edit);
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
