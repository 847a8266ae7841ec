/*
 * Checks the server for a newer app version and opens its download link in an external viewer.
 * checkVersion must succeed first: it stores the returned VersionModel in the model field and
 * hands it to the UpSoftListener. The other methods compare that stored versionCode with the
 * installed one or read its file URL. Before a successful check the model is null, and upVersion,
 * getUpInfo and UpSoft dereference it directly.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.VersionModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

@Deprecated
public class UpVersionUtils {


    Context context;
    UpSoftListener upsoftlistener;
    VersionModel model;

    public UpVersionUtils(Context context) {
        this.context = context;
    }

    /**校验版本**/
    public void checkVersion() {

        int version = AppUtil.getVersionCode(context);
        RequestParams requestParams = HttpManagerS.params();
        // Basic builds query the BASIC_VERSION endpoint and all other builds the mt_Index
        // endpoint. A failed or not-ok response leaves the model and the listener untouched.
        String uri = AppUtil.isBasicApp(context) ? API.UpdateController.BASIC_VERSION() : API.UpdateController.mt_Index();
        new HttpManagerS.Builder().build().
                send(uri
                        , requestParams, new RequestCallBack<NetBean<VersionModel, VersionModel>>() {

                    @Override
                    public void onSuccess(NetBean<VersionModel, VersionModel> model) {
                        if (model.isOk()) {
                            UpVersionUtils.this.model = model.getData();
                            if (upsoftlistener != null) {
                                upsoftlistener.action(UpVersionUtils.this.model);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        super.onFailure(e, errorMsg);
                    }

                });
    }

    /**
     * Opens the download URL only when a model is stored and its versionCode is greater than the
     * installed one; with no model it does nothing. Example: installed 40 and remote 41 open the
     * link, while remote 40 does not.
     */
    public void setVersionInfo() {

        int version = AppUtil.getVersionCode(context);
        int remoteVersion = 0;
        if (model != null) {
            remoteVersion = model.getVersionCode();
            if (remoteVersion > version) {
                String url = "" + model.getFileUrl();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        }


    }

    /**判断是否存在新版**/
    public boolean upVersion() {
        int version = AppUtil.getVersionCode(context);
        return model.getVersionCode() > version;
    }

    /**
     * Both messages show the installed versionName from getVersion, not the remote one; only the
     * prefix depends on upVersion. With installed 2.3 and a newer remote code, the text is
     * 可更新至最新版本  V2.3.
     */
    public String getUpInfo() {
        boolean bup = upVersion();
        String version = getVersion();
        String verioninfo = "最新版本  V" + version;
        if (bup) {
            verioninfo = "可更新至最新版本  V" + version;
        }
        return verioninfo;
    }

    public void UpSoft() {
        String url = "" + model.getFileUrl();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**APP版本更新的回调操作**/
    public interface UpSoftListener {
        void action(VersionModel model);
    }

    public UpSoftListener getUpsoftlistener() {
        return upsoftlistener;
    }

    public void setUpsoftlistener(UpSoftListener upsoftlistener) {
        this.upsoftlistener = upsoftlistener;
    }
}
