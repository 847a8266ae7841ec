/*
 * Fetches one trial by id and adds the trial type to the request when the screen has one. Only a
 * successful reply with data reaches the listener; every other outcome becomes a toast. Each
 * request builds its own HTTP manager with the context, so the loading overlay is tied to the
 * asking screen.
 */
package com.quavoro.qyngcom.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.ExperiencePresenterLisetener;
import com.quavoro.qyngcom.presenter.ExperiencePresenterI;
import com.quavoro.qyngcom.utils.ToastUtil;

/**
 * Trial requests for one screen; the screen's loading overlay shows while a request runs.
 */
public class ExperiencePresenterIImpl implements ExperiencePresenterI {

    private final Context context;
    /** 示范试验 or 探索试验; null when the screen was opened without one. */
    private final ExperienceType experienceType;

    public ExperiencePresenterIImpl(Context context, ExperienceType experienceType) {
        this.context = context;
        this.experienceType = experienceType;
    }

    @Override
    public void getExperienceModel(String id, final ExperiencePresenterLisetener.ExperienceModellisetener listener) {
        // A null or empty id is refused before any request is made, and the listener is never
        // called.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShort("试验不存在");
            return;
        }
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);
        if (experienceType != null) {
            // The enum constant's name is sent as is. Without a type, only the id is posted.
            params.addBodyParameter("experienceType", experienceType.name());
        }
        // A new manager is built for each call, and setShowProgress(context) ties the overlay to
        // this screen.
        new HttpManagerS.Builder().setShowProgress(context).build().send(API.ExperienceController.GET_EXPERIENCE_BY_ID(), params,
                new RequestCallBack<NetBean<ExperienceModel, ExperienceModel>>() {
                    @Override
                    public void onSuccess(NetBean<ExperienceModel, ExperienceModel> bean) {
                        // A reply that arrives after the asking Activity began finishing is
                        // dropped, so the listener never touches a closing screen.
                        if (isGone()) return;
                        // Both the ok flag and non-null data are required. Otherwise the server's
                        // info is shown, or the default text when the info is empty.
                        if (bean.isOk() && bean.getData() != null) {
                            listener.onExperienceModel(bean.getData());
                        } else {
                            ToastUtil.showShort(TextUtils.isEmpty(bean.getInfo()) ? "获取试验详情失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        // The transport message is preferred; the fixed text is used only when it
                        // is empty.
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "获取试验详情失败" : strMsg);
                    }
                });
    }

    /** True once the screen that asked has closed. */
    private boolean isGone() {
        // A context that is not an Activity never counts as gone, so its callbacks always go on.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
