/*
 * Supplies a list view with rows for weed models, one row per list element. Each row's child views
 * are looked up once into a Panel that is stored as the row's tag, so recycled rows skip the
 * lookups. Blank common name and family text become empty strings, and the resistance text is
 * parsed into the star rating. addItem appends a page of results and refreshes the list, while
 * setList only swaps the reference.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.List;

public class GrassAdapter extends BaseAdapter {
    private Context context;
    List<WeedStrategyModel> list;

    public GrassAdapter(Context context, List<WeedStrategyModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list already held, which is the same object the caller passed in, so that
     * caller's list grows too. When no list is held yet, the incoming list is adopted as it is.
     * Both paths then refresh the list view.
     */
    public void addItem(List<WeedStrategyModel> list) {
        if (this.list != null) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so the adapter has no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final WeedStrategyModel bean = list.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = convertView;
        Panel panel = null;
        // A null convertView means a fresh row must be inflated and tagged; otherwise the Panel
        // saved in the tag is reused.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_grass, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }
        String commonName = bean.getCommonName();
        String ke = bean.getKe();
        String risk = bean.getRisk();//抗性等级
        commonName = MTextUtils.isEmpty(commonName) ? "" : commonName;
        ke = MTextUtils.isEmpty(ke) ? "" : ke;
        // A blank risk becomes "0", so it parses to an empty rating instead of failing.
        risk = MTextUtils.isEmpty(risk) ? "0" : risk;
        // Risk text such as "3.5" shows 3.5 stars, while non-numeric text throws
        // NumberFormatException and is shown as 0 stars.
        try {
            panel.ratingBar1.setRating(Float.parseFloat(risk));
        }catch (Exception e){
            panel.ratingBar1.setRating(0f);
        }
        panel.tv_grass_sc.setText(commonName);
        panel.tv_grass_kb.setText(ke);
        panel.tv_grass_name.setText(bean.getChName());
        panel.tv_grass_sss.setText(bean.getEnName());
        String picUrl = bean.getPicUrl();
        // The picture is requested at 90 by 90.
        LoadImgUtils.loadImg(panel.img_grass, picUrl, 90, 90);
        return view;
    }

    public class Panel extends BasePanel {
        ImageView img_grass;
        TextView tv_grass_name, tv_grass_sss, tv_grass_sc, tv_grass_kb;
        RatingBar ratingBar1;

        public Panel(View view) {
            super(view);
            this.img_grass = (ImageView) view.findViewById(R.id.img_grass);
            this.tv_grass_name = (TextView) view.findViewById(R.id.tv_grass_name);
            this.tv_grass_sss = (TextView) view.findViewById(R.id.tv_grass_sss);
            this.tv_grass_sc = (TextView) view.findViewById(R.id.tv_grass_sc);
            this.tv_grass_kb = (TextView) view.findViewById(R.id.tv_grass_kb);
            this.ratingBar1 = (RatingBar) view.findViewById(R.id.ratingBar1);
        }
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * This does not refresh the list; the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(List<WeedStrategyModel> list) {
        this.list = list;
    }

}
