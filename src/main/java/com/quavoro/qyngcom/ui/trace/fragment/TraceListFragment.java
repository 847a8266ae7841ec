/*
 * Sets up a list screen with a divider one dip high, footer load-more and header refresh both
 * enabled, and itself registered to receive the list's refresh, load-more and scroll callbacks.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

public class TraceListFragment extends BaseFragment implements mListView.OnLoadListener{
    mListView listview;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_trace_list;
    }

    @Override
    protected void initView() {
        super.initView();
        listview = (mListView)findViewById(R.id.listview);
        // setDividerHeight takes pixels, so DisplayUtil.dip2px first converts 1 dip for the
        // current screen density.
        listview.getListView().setDividerHeight(DisplayUtil.dip2px(getContext(),1));
        listview.setOnLoadListener(this);
        listview.EnableFootLoadMore(true);
        listview.EnableHeadRrefresh(true);
        listview.setHeadRrefresh();
    }

    @Override
    public void HeadRefresh() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onScroll(int firstVisibleItem) {

    }
}
