/*
 * Parses the list of people a trial can be handed over to and passes it to
 * FriendsActivity.showDelegates. A failed envelope or a network failure only shows a notice, and
 * the list shown stays as it was.
 */
package com.quavoro.qyngapp.experiment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.experiment.ExperienceDelegateModel;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;

/** The people a trial can be handed over to, for {@link FriendsActivity} to list. */
class DelegateListCallback extends RequestCallBack<String> {
    private final FriendsActivity activity;

    DelegateListCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        NetBean<ExperienceDelegateModel, ExperienceDelegateModel> bean = new Gson().fromJson(responseInfo.result,
                new TypeToken<NetBean<ExperienceDelegateModel, ExperienceDelegateModel>>() {
                }.getType());
        // A null envelope shows the fixed 加载失败 text; a not-ok one shows the server's own info.
        if (bean == null || !bean.isOk()) {
            AlertHelper.show(activity, bean == null ? "加载失败" : bean.getInfo());
            return;
        }
        // A missing list becomes an empty one, so showDelegates always gets a non-null list;
        // otherwise the data is copied into a new ArrayList.
        activity.showDelegates(bean.getDatas() == null ? new ArrayList<ExperienceDelegateModel>()
                : new ArrayList<ExperienceDelegateModel>(bean.getDatas()));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AlertHelper.show(activity, "网络连接失败，请稍后再试");
    }
}
