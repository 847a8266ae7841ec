/*
 * Applies one page of the weeds answer to GrassesActivity. The activity holds the list, the page
 * number, and a loadMore flag that tells a refresh from a next-page load. Both refresh indicators
 * are completed before anything else, on success and on failure. An ok answer then clears the list
 * on a refresh, or steps the page number back on an empty later page, appends any rows and
 * redraws. An unparsable or not-ok answer only shows an alert and keeps the list.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * A page of {@link GrassesActivity}'s weeds: the first page replaces the list, a later one adds
 * to it; an empty later page says there is no more and stays on the page before.
 */
class WeedListCallback extends RequestCallBack<String> {
    private final GrassesActivity activity;

    WeedListCallback(GrassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Both the header and the footer are completed, so whichever refresh started this request
        // stops.
        activity.pullRefreshView.onHeaderRefreshComplete();
        activity.pullRefreshView.onFooterRefreshComplete();
        NetBean<WeedStrategyModel, WeedStrategyModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<WeedStrategyModel, WeedStrategyModel>>() {
                }.getType());
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "加载失败" : bean.getInfo());
            return;
        }
        // When loadMore is false the list is cleared, so this page replaces it.
        if (!activity.loadMore) {
            activity.weedList.clear();
        } else if (bean.getDatas() == null || bean.getDatas().isEmpty()) {
            AlertHelper.show(activity, "没有更多数据了");
            // The empty page does not count as loaded. For example, an empty answer while
            // pageNumber is 3 leaves it at 2.
            activity.pageNumber--;
        }
        // On a refresh with null datas, the list stays empty after the clear above.
        if (bean.getDatas() != null) {
            activity.weedList.addAll(bean.getDatas());
        }
        activity.showList(activity.weedList);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.pullRefreshView.onHeaderRefreshComplete();
        activity.pullRefreshView.onFooterRefreshComplete();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
