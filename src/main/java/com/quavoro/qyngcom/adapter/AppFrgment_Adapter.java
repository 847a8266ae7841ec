package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.appmodel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Tiles of a home pager page: icon over title, four to a row. Each cell is as tall as a quarter of
 * the screen width less R.dimen.dp, the same measure the home pager (MyViewPager) sizes its three
 * rows by, so twelve tiles fill a page exactly.
 */
public class AppFrgment_Adapter extends CommonAdapter<appmodel> {

    private final int cellHeight;

    public AppFrgment_Adapter(Context context, List<appmodel> list) {
        super(context, list, R.layout.item_app_tile);
        float dp = context.getResources().getDimension(R.dimen.dp);
        cellHeight = (int) ((SystemUtils.GetScreenWidth(context) - dp) / 4);
    }

    @Override
    public void convert(ViewHolder holder, appmodel item) {
        View cell = holder.getConvertView();
        ViewGroup.LayoutParams params = cell.getLayoutParams();
        if (params != null && params.height != cellHeight) {
            params.height = cellHeight;
            cell.setLayoutParams(params);
        }
        holder.setImageResource(R.id.iv_tile_icon, item.getId());
        holder.setText(R.id.tv_tile_name, item.getTitel());
    }
}
