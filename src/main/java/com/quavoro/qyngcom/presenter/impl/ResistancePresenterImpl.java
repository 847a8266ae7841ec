/*
 * Stores resistance records as drafts through a fresh ResistanceDBImpl on each call, stamping each
 * draft with a local id when it has none, draft status, the save time and the logged-on user.
 * Submission builds one request from the non-empty fields plus the picture paths that point to
 * real files. It uses a multipart body only when at least one file is attached. On server success,
 * a record whose id carries the local prefix is deleted from the device. The listener hears the
 * outcome on every reply, with the server's text or a fixed fallback.
 */
package com.quavoro.qyngcom.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.ResistanceDBI;
import com.quavoro.qyngcom.interfaces.impl.ResistanceDBImpl;
import com.quavoro.qyngcom.presenter.ResistancePresenterI;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Drafts go to the user's database (ResistanceDBImpl); submission is one multipart POST to
 * Resistance/Add carrying the record's fields and its pictures as pic0, pic1, ...
 */
public class ResistancePresenterImpl implements ResistancePresenterI {

    /** Prefix of the ids given to drafts, so they are never taken for server ids. */
    public static final String LOCAL_ID_PREFIX = "local_";

    private final Context context;

    public ResistancePresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * The DAO is opened per call: the database file follows the user logged on at that moment.
     */
    private ResistanceDBI dao() {
        return new ResistanceDBImpl();
    }

    /**
     * True for a record that exists only on the device.
     */
    public static boolean isLocal(ResistanceModel model) {
        // Null-safe: a null model or id gives false. An id like "local_" followed by a UUID gives
        // true; any id without the prefix counts as a server record.
        return model != null && model.getId() != null && model.getId().startsWith(LOCAL_ID_PREFIX);
    }

    @Override
    public List<ResistanceModel> getSaveDatas(ResistanceTypeEnum type) {
        return dao().getSaveDatas(type);
    }

    @Override
    public boolean saveData(ResistanceModel model, List<String> picPaths) {
        // Only an empty id is replaced, so saving the same draft again keeps its id instead of
        // creating a second row.
        if (TextUtils.isEmpty(model.getId())) {
            model.setId(LOCAL_ID_PREFIX + UUID.randomUUID().toString());
        }
        model.setStatus(ResistanceDBImpl.STATUS_DRAFT);
        // Status and time are overwritten on every save, so the stored time is that of the latest
        // save, not the first.
        model.setCreateTime(MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        UserModel user = MApplication.getUsermodel();
        // With nobody logged on, the user fields keep whatever the model already held.
        if (user != null) {
            model.setNickName(user.getNickName());
            model.setUserType(user.getUserType());
            model.setCreateMan(user.getId());
        }
        return dao().saveData(model, picPaths);
    }

    @Override
    public void deleteData(String id) {
        dao().deleteData(id);
    }

    @Override
    public void submitData(final ResistanceModel model, List<String> picPaths, final OnSubmitListener listener) {
        RequestParams params = HttpManagerS.params();
        // addField skips null and empty values, so blank fields are left out of the request rather
        // than sent as empty strings.
        addField(params, "Type", model.getType());
        addField(params, "WeedName", model.getWeedName());
        addField(params, "WeedCommonName", model.getWeedCommonName());
        addField(params, "HarmCrops", model.getHarmCrops());
        addField(params, "GatherCrops", model.getGatherCrops());
        addField(params, "GatherNum", model.getGatherNum());
        addField(params, "GatherArea", model.getGatherArea());
        addField(params, "CurrentStatus", model.getCurrentStatus());
        addField(params, "FarmerName", model.getFarmerName());
        addField(params, "FarmerTel", model.getFarmerTel());
        addField(params, "FarmerAddress", model.getFarmerAddress());
        addField(params, "HarmAddress", model.getHarmAddress());
        addField(params, "Area", model.getArea());
        addField(params, "Address", model.getAddress());
        addField(params, "Longitude", model.getLongitude());
        addField(params, "Latitude", model.getLatitude());
        List<File> files = new ArrayList<>();
        if (picPaths != null) {
            for (String path : picPaths) {
                if (TextUtils.isEmpty(path)) continue;
                File file = new File(path);
                // Empty paths and paths that are not regular files are dropped before numbering,
                // so the names stay gapless. For paths [a, "", missing, b], only a and b are
                // attached, as pic0 and pic1.
                if (file.isFile()) files.add(file);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            params.addBodyParameter("pic" + i, files.get(i));
        }
        if (!files.isEmpty()) {
            // Switched only when a file is attached; otherwise the body type is left as
            // HttpManagerS.params() set it.
            params.setBodyContentType(BodyType.MULTIPART_BODY);
        }
        new HttpManagerS.Builder().setShowProgress(context).build().send(API.ResistanceController.mt_add(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> bean) {
                        if (bean.isOk()) {
                            // Only a record with the local prefix is removed after success. A
                            // record with any other id leaves the device store unchanged.
                            if (isLocal(model)) {
                                deleteData(model.getId());
                            }
                            listener.onSubmit(true, TextUtils.isEmpty(bean.getInfo()) ? "提交成功" : bean.getInfo());
                        } else {
                            listener.onSubmit(false, TextUtils.isEmpty(bean.getInfo()) ? "提交失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        // Transport failures also reach the listener, so the caller gets exactly
                        // one onSubmit per reply.
                        listener.onSubmit(false, TextUtils.isEmpty(strMsg) ? "提交失败" : strMsg);
                    }
                });
    }

    private static void addField(RequestParams params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.addBodyParameter(key, value);
        }
    }
}
