package com.quavoro.qyngapp;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * The answer to a search of a {@link MsgSearchActivity} (questions, trials): ends the progress
 * and the pull, and hands the result to the screen.
 */
class SearchCallback extends RequestCallBack<String> {
    private final MsgSearchActivity activity;

    SearchCallback(MsgSearchActivity activity) {
        this.activity = activity;
    }

    private void done() {
        activity.topBar.hideProgress();
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        done();
        activity.handleSearchResult(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        done();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
