package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AppFrgment_Adapter;
import com.quavoro.qyngcom.bean.appmodel;
import com.quavoro.qyngcom.widget.DivLineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the home pager pages (AppFragment_pubview, AppFragment_proview): a vertical container
 * holding the page layout appfragment_view, a four-column tile grid ({@link #gv_info}) with a
 * 查看更多 link ({@link #tv_more}, kept hidden but in place).
 */
public class viewroot extends LinearLayout {

    /**
     * The page's inflated layout.
     */
    protected View view;

    /**
     * The page's tile grid.
     */
    protected DivLineGridView gv_info;

    protected TextView tv_more;

    protected AppFrgment_Adapter adapter;

    /**
     * The tiles, in grid order.
     */
    protected List<appmodel> list = new ArrayList<appmodel>();

    protected Context context;

    public viewroot(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public viewroot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates the page layout into this view and fills the grid with one tile per title, titles[i]
     * with icon icons[i] (two arrays of the same length).
     */
    protected void initGrid(Context context, String[] titles, int[] icons) {
        this.context = context;
        // attachToRoot is true, so the layout becomes this view's child.
        view = LayoutInflater.from(context).inflate(R.layout.appfragment_view, this, true);
        gv_info = (DivLineGridView) view.findViewById(R.id.gv_info);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        // INVISIBLE hides the link but keeps its space in the layout.
        tv_more.setVisibility(INVISIBLE);
        for (int i = 0; i < titles.length; i++) {
            appmodel model = new appmodel();
            model.setTitel(titles[i]);
            model.setId(icons[i]);
            list.add(model);
        }
        adapter = new AppFrgment_Adapter(context, list);
        gv_info.setAdapter(adapter);
    }
}
