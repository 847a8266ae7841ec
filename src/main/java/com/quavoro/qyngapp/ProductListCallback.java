/*
 * Turns one page of the product list answer into ProductsActivity's shared productList and grid.
 * The activity's loadMore flag decides whether the page replaces the list or is appended to it.
 * Every outcome first ends both pull indicators. A failed, rejected or empty load-more answer
 * steps pageNumber back by one.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * A page of {@link ProductsActivity}'s products: the first page replaces the grid, a later one adds
 * to it; an empty later page says there is no more and stays on the page before.
 */
class ProductListCallback extends RequestCallBack<String> {
    private final ProductsActivity activity;

    ProductListCallback(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Both header and footer are ended because the callback cannot tell which pull started the
        // request.
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        NetBean<ProductModel, ProductModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<ProductModel, ProductModel>>() {
                }.getType());
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "加载失败" : bean.getInfo());
            if (activity.loadMore) {
                // Only a load-more request moved past the first page, so only it is stepped back;
                // e.g. 3 becomes 2.
                activity.pageNumber--;
            }
            return;
        }
        if (!activity.loadMore) {
            // A first page with no data leaves the grid empty.
            activity.productList.clear();
        } else if (bean.getDatas() == null || bean.getDatas().isEmpty()) {
            AlertHelper.show(activity, "没有更多数据了");
            // The list is left as it was, but showProducts still runs below.
            activity.pageNumber--;
        }
        if (bean.getDatas() != null) {
            activity.productList.addAll(bean.getDatas());
        }
        activity.showProducts(activity.productList);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
        if (activity.loadMore) {
            activity.pageNumber--;
        }
    }
}
