/*
 * Loads the full product list into YAOJISearchActivity's products and shows it. A rejected or
 * unreadable answer only shows a message and leaves the previous list in place.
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

/** All products, for {@link YAOJISearchActivity} to list by name. */
class ProductListCallback3 extends RequestCallBack<String> {
    private final YAOJISearchActivity activity;

    ProductListCallback3(YAOJISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<ProductModel, ProductModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<ProductModel, ProductModel>>() {
                }.getType());
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "加载失败" : bean.getInfo());
            return;
        }
        // Clearing before adding makes each answer replace the list rather than add to it; with
        // null data the screen shows an empty list.
        activity.products.clear();
        if (bean.getDatas() != null) {
            activity.products.addAll(bean.getDatas());
        }
        activity.showItems(activity.products);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
