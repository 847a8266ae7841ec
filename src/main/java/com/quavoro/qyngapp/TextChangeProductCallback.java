/*
 * Receives the product list for TextChangeActivity to choose from. The title bar progress is
 * hidden on both outcomes. Only an accepted answer with a data list is stored on the screen and
 * shown.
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
 * The products answer of {@link TextChangeActivity}: shows them to choose from.
 */
class TextChangeProductCallback extends RequestCallBack<String> {
    private final TextChangeActivity activity;

    TextChangeProductCallback(TextChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.titleBar.hideProgress();
        NetBean<ProductModel, ProductModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<ProductModel, ProductModel>>() {
                }.getType());
        // Null data counts as a failure even when the answer is accepted; the server's info is
        // then shown.
        if (bean == null || !bean.isOk() || bean.getDatas() == null) {
            AlertHelper.show(activity, bean == null ? "数据错误" : bean.getInfo());
            return;
        }
        // The field keeps the same list that is handed to the screen.
        activity.productList = bean.getDatas();
        activity.setProductList(activity.productList);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.titleBar.hideProgress();
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
