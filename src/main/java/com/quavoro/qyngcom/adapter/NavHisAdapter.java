/*
 * Lists saved navigation points, showing longitude and latitude on each row. Tapping a row's
 * right-hand button passes that row's position to the SearchHisListener's delete method. The
 * adapter never removes anything itself, so the listener is expected to change the list returned
 * by getList and refresh the view. Rows are recycled through a Panel kept in each view's tag.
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
import com.quavoro.qyngcom.R;
import com.quavoro.qyngapp.bean.NavigationHis;
import com.quavoro.qyngcom.ui.SearchHisListener;

import java.util.List;

public class NavHisAdapter extends BaseAdapter{
    private Context context;
    /**
     * Optional: while it is null, taps on the delete button do nothing.
     */
    SearchHisListener Listener;
    List<NavigationHis> list;
    public NavHisAdapter(Context context, List<NavigationHis> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list !=null?list.size():0;
    }

    public void setListener(SearchHisListener listener) {
        Listener = listener;
    }

    public SearchHisListener getListener() {
        return Listener;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the held list itself, not a copy, so removals made through it change what the
     * adapter shows.
     */
    public List<NavigationHis> getList() {
        return list;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        final NavigationHis bean = list.get(index);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = convertView;
        Panel panel = null;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_naviation, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }

        String  lot = bean.getLot();
        String lat = bean.getLat();
        panel.tv_lot.setText("经度:" + lot);
        panel.tv_lat.setText("纬度:" + lat);
        // The listener is set again on every bind so that a recycled row reports its current
        // index. After an item is removed, the list must be refreshed, or rows below it keep
        // reporting their old indices.
        panel.imgbtn_startright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Listener != null){
                    Listener.delete(index);
                }
            }
        });
        return view;
    }

    public class Panel extends BasePanel{
        TextView tv_lat,tv_lot;
        ImageButton imgbtn_startleft,imgbtn_startright;
        public Panel(View view) {
            super(view);
            this.tv_lat =(TextView) view.findViewById(R.id.tv_lat);
            this.tv_lot = (TextView) view.findViewById(R.id.tv_lot);
            this.imgbtn_startright =(ImageButton) view.findViewById(R.id.imgbtn_startright);
            this.imgbtn_startleft = (ImageButton) view.findViewById(R.id.imgbtn_startleft);
            // Non-focusable buttons leave the row itself able to receive the list's item clicks,
            // which a focusable child inside a list row would block.
            imgbtn_startleft.setFocusable(false);
            imgbtn_startright.setFocusable(false);
        }
    }
    /**
     * This does not refresh the list; call notifyDataSetChanged afterwards.
     */
    public void setList(List<NavigationHis> list) {
        this.list = list;
    }

}
