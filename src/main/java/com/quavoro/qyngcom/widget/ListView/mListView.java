package com.quavoro.qyngcom.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.qyngcom.R;

/**
 * A ListView with pull-down refresh (the head) and load-more at the bottom (the foot).
 * <p>
 * Pulling down calls {@link OnLoadListener#HeadRefresh()} with the spinner showing; scrolling to
 * the last row calls {@link OnLoadListener#loadMore()} with a "正在加载…" footer showing. The page
 * ends each with {@link #HeadRrefreshEnd()} / {@link #FootRrefreshEnd()} when its request
 * finishes. Load-more is not started while a head refresh or another load-more is running, nor
 * after {@code setHasLoadMore(false)} or {@code EnableFootLoadMore(false)}.
 */
public class mListView extends FrameLayout {

    public interface OnLoadListener {
        /**
         * Pull-down refresh: reload from the first page.
         */
        void HeadRefresh();

        /**
         * The list reached its last row: load the next page.
         */
        void loadMore();

        /**
         * Every scroll of the list, with the first visible row position.
         */
        void onScroll(int firstVisibleItem);
    }

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View footerContent;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyTitle;

    private OnLoadListener onLoadListener;
    private boolean footEnabled = true;
    private boolean hasLoadMore = true;
    private boolean footLoading = false;

    public mListView(@NonNull Context context) {
        this(context, null);
    }

    public mListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public mListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListView.this.onRefresh();
            }
        });
        // The spinner's target is this frame, so ask the list itself whether it can still scroll
        // up before a pull-down starts a refresh.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return listView.getVisibility() == VISIBLE && listView.canScrollVertically(-1);
            }
        });

        FrameLayout content = new FrameLayout(context);
        listView = new ListView(context);
        content.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = createEmptyView(context);
        content.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The footer row stays in the list; only its content is hidden, which collapses it.
        LinearLayout footer = new LinearLayout(context);
        footerContent = createFooterContent(context);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footer, null, false);
        footerContent.setVisibility(GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onLoadListener != null) {
                    onLoadListener.onScroll(firstVisibleItem);
                }
            }
        });
    }

    private View createFooterContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(12);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(context);
        text.setText(R.string.mlistview_loading_more);
        text.setPadding(dp(8), 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    private LinearLayout createEmptyView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyImage.setVisibility(GONE);
        layout.addView(emptyImage);
        emptyTitle = new TextView(context);
        emptyTitle.setGravity(Gravity.CENTER);
        emptyTitle.setPadding(0, dp(10), 0, 0);
        layout.addView(emptyTitle);
        layout.setVisibility(GONE);
        return layout;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void startLoadMore() {
        if (onLoadListener == null || !footEnabled || !hasLoadMore || footLoading
                || refreshLayout.isRefreshing()) {
            return;
        }
        // Nothing to page when the list holds no rows besides the footer.
        if (listView.getCount() <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }
        footLoading = true;
        footerContent.setVisibility(VISIBLE);
        onLoadListener.loadMore();
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Asks the listener for a head refresh, as a pull-down does. It does not show the spinner, so
     * an outer refresh layout can forward its own pull here.
     */
    public void onRefresh() {
        if (onLoadListener != null) {
            onLoadListener.HeadRefresh();
        }
    }

    /**
     * Shows the head spinner only; the caller starts the request itself.
     */
    public void setHeadRrefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void HeadRrefreshEnd() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Hides the loading footer and lets the next load-more start.
     */
    public void FootRrefreshEnd() {
        footLoading = false;
        footerContent.setVisibility(GONE);
    }

    /**
     * Turns pull-down refresh on or off; a spinner already showing is left as it is.
     */
    public void EnableHeadRrefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /**
     * Turns load-more on or off; a load-more already running still ends with FootRrefreshEnd.
     */
    public void EnableFootLoadMore(boolean enable) {
        footEnabled = enable;
    }

    /**
     * False once the last page has arrived. Only this call turns it back on; a head refresh does
     * not.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    /**
     * Text of the view shown while the list has no rows. Setting the text or the image turns that
     * view on.
     */
    public void setEmptyTitel(String title) {
        emptyTitle.setText(title);
        listView.setEmptyView(emptyView);
    }

    /**
     * Image of the view shown while the list has no rows; 0 shows no image.
     */
    public void setEmptyImage(int resId) {
        if (resId == 0) {
            emptyImage.setVisibility(GONE);
        } else {
            emptyImage.setImageResource(resId);
            emptyImage.setVisibility(VISIBLE);
        }
        listView.setEmptyView(emptyView);
    }
}
