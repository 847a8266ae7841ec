/*
 * ListView that asks OnLoadListener for more rows when scrolling stops with the last row visible.
 * After each request mLoadMoreLock blocks further ones until setLoadFinsh is called, and
 * setHasLoadMore(false) stops them. Only the two-argument constructor installs the scroll
 * listener.
 */
package com.quavoro.jsbridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PoiListView extends ListView {
    /**
     * Set on each request and cleared only by setLoadFinsh. The owner must call it after loading,
     * or no further request is made.
     */
    boolean mLoadMoreLock = false;

    boolean mHasLoadMore = true;
    OnLoadListener onLoadListener;
    public PoiListView(Context context) {
        super(context, null);
    }

    public PoiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PoiListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

    }

    private void init() {

        // 设置滚动监听器
        setOnScrollListener(new ListViewOnScrollListener());
    }

    // 定义监听器里面的方法
    private class ListViewOnScrollListener implements OnScrollListener {

        /*****
         * 当滚动状态发发生变化的时候掉
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            /*
             * 当滑动到最底部的时候，请求加载更多的数据。
             */
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getCount()) {
                // Last row is visible when its position plus one equals the count. For example,
                // with 20 rows, the last visible position 19 triggers loading.
                executeLoadMore();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

    }

    void executeLoadMore(){
        if(!mLoadMoreLock && mHasLoadMore){
            if(onLoadListener!=null)
                onLoadListener.loadMore();
            // The lock is set even when no listener is registered.
            mLoadMoreLock  = true;
            showLoadingUI();
        }
    }
    void showLoadingUI(){

    }
    void dissLoadingUI(){

    }

    public void setHasLoadMore(boolean hasLoadMore){
        this.mHasLoadMore=hasLoadMore;
    }
    public void setLoadFinsh(){
        mLoadMoreLock=false;
    }
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }


    public interface OnLoadListener{
        void loadMore();
    }

}
