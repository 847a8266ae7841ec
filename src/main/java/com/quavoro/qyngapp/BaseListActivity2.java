package com.quavoro.qyngapp;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.uihelper.uiview.PullToRefreshView;

/**
 * Base of the older paged lists that ask for pages themselves: pulling down asks for page 1,
 * pulling up for the next ({@link #loadPage(int)}, which the screen overrides to request it).
 */
public class BaseListActivity2 extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /** Rows per page of the older lists. */
    protected static final int PAGE_SIZE = 10;

    /** The page shown last. */
    protected int pageNumber = 1;
    /** The page last asked for. */
    protected int requestedPage = 1;
    /** True while the page asked for adds to the list (a page after the first). */
    protected boolean loadMore;

    /** Records the page asked for. */
    protected void loadPage(int page) {
        pageNumber = page;
        loadMore = page > 1;
        pageIndex = page - 1;
        onPageChange(pageIndex);
    }

    /** The page asked for last, counted from 0 (for the lists whose pages count from 0). */
    protected int pageIndex = 0;
    /** Whether the page shown last was a full one, so that a next one may follow. */
    protected boolean hasNextPage;

    /** Called with the page (from 0) asked for; the screens that count pages from 0 request it. */
    protected void onPageChange(int page) {
    }

    /** Notes whether the page that arrived was a full one. */
    protected void getPageInfo(java.util.List<?> list) {
        hasNextPage = list != null && list.size() >= PAGE_SIZE;
    }

    /** Shows a message. */
    protected void showMessage(String message) {
        com.quavoro.uihelper.window.AlertHelper.show(this, message);
    }

    /** Shows a message of a failed request. */
    protected void showRequestFailure(String message) {
        com.quavoro.uihelper.window.AlertHelper.show(this, message);
    }

    /** The page a row of the list came with. */
    protected int positionToPage(int position) {
        return position / PAGE_SIZE + 1;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadPage(pageNumber + 1);
    }
}
