/*
 * Starts the app: it shows a privacy consent dialog when consent has not yet been recorded, starts
 * the third-party SDKs, optionally asks for the phone-state permission, then runs the startup work
 * and opens MainActivity. Consent is kept in ShareData, so later launches skip the dialog and go
 * straight to initLib and checkPermission. initData sends three requests without waiting for them:
 * the error log upload, the data version check and the customer config. It then waits only for
 * AppDataInitiator, whose completion callback calls GoMain. GoMain sets MApplication.appIsRun, and
 * any later onCreate that sees it jumps straight to MainActivity.
 */
package com.quavoro.qyngcom;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.SDKInitializer;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.FileUtil;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.CustomerConfigModel;
import com.quavoro.qyngcom.bean.PptModel;
import com.quavoro.qyngcom.dialog.PrivacyPolicyDialog;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.jpush.MJPushInterface;
import com.quavoro.qyngcom.model.imp.AppDataInitiator;
import com.quavoro.qyngcom.utils.FileUtils;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.ManServiceConfig;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.json.JSONArray;

public class SplashActivity extends RootActivity {
    /**
     * Preference key under which loadData caches the whole raw JSON response of the data request.
     */
    public static final String data_data = "data_data";
    /**
     * Kept as a field so onPause can cancel it if the activity leaves before the startup work
     * completes.
     */
    private AppDataInitiator appDataIniter;
    /**
     * Set at the start of initData; from then on onPause finishes this activity instead of leaving
     * it in the back stack.
     */
    private boolean isInitData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs on every creation, before either branch, so the log path is deleted even when the
        // splash is skipped.
        FileUtil.deleteFile(new File(AppConfig.mPaasLogPath()));

        // True once GoMain has run in this process, so a relaunch skips consent, SDK setup and
        // data loading.
        if (MApplication.appIsRun) {
            GoMain();
        } else {

            // Defaults to false, so the first run, or a run after app data is cleared, shows the
            // consent dialog.
            boolean isAllowPrivacy = (boolean) ShareData.getData("sp_key_is_show_privacy_policy", false);

            if (!isAllowPrivacy) {
                // 显示隐私协议
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this);
                // Not cancelable, so the only way out is one of the two listener callbacks.
                privacyPolicyDialog.setCancelable(false);
                privacyPolicyDialog.setOnPrivacyPolicyDialogListner(new PrivacyPolicyDialog.OnPrivacyPolicyDialogListner() {
                    @Override
                    public void onAgree() {
                        // Saved before initLib so the SDKs only ever start after consent has been
                        // stored.
                        ShareData.saveData("sp_key_is_show_privacy_policy", true);
                        privacyPolicyDialog.dismiss();
                        initLib();
                        checkPermission();
                    }

                    @Override
                    public void onRefuse() {
                        // Refusing is not final: a second dialog asks again, and only its negative
                        // button closes the activity.
                        privacyPolicyDialog.dismiss();
                        //再次弹出拒绝隐私协议对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        builder.setTitle(getString(R.string.second_title));
                        builder.setMessage(getString(R.string.second_message));
                        builder.setPositiveButton(getString(R.string.second_sure), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming here leads to the same state as onAgree: the flag is
                                // saved, the SDKs start and the permission check runs.
                                ShareData.saveData("sp_key_is_show_privacy_policy", true);
                                initLib();
                                checkPermission();
                            }
                        });

                        builder.setNegativeButton(getString(R.string.second_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
                privacyPolicyDialog.show();
            } else {
                initLib();
                checkPermission();
            }
        }
    }

    /**
     * Runs the startup work in a fixed order: error logs, data version, customer config, then a
     * login only when both a stored login name and a stored password are non-empty. It then clears
     * the WebView and circle-user caches and starts AppDataInitiator. Only AppDataInitiator's
     * callback moves on to MainActivity; the three requests are not awaited.
     */
    private void initData() {
        // Set first, so any onPause from this point on finishes the splash.
        isInitData = true;
        submitErrorLog();
        loadData();
        loadCustomerConfig();
        //登录
        String loginName = MApplication.getLoginName();
        String pass = MApplication.getPass();
        if (MTextUtils.notEmpty(loginName) && MTextUtils.notEmpty(pass)) {
            LogInUtils login = new LogInUtils(this);
            login.loginAction(loginName, pass);
        }
        new WebView(this).clearCache(true);
        MApplication.clearCircleUser();
        appDataIniter = new AppDataInitiator(this);

            appDataIniter.start(() -> {
                // Skips navigation if the activity is already finishing, for example after onPause
                // has finished it.
                if (!isFinishing())
                    GoMain();
            });

    }

    /**
     * Asks for READ_PHONE_STATE only when no device identifier is stored and AppConfig.isGunScan()
     * is true; in every other case it goes straight to initData. A denial shows a warning whose
     * two buttons both end the activity, so initData never runs in that case.
     */
    private void checkPermission() {
        if (TextUtils.isEmpty(MSysUtils.findShareImie(this)) && AppConfig.isGunScan()) {
            EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
            // Both flags are off, so the helper neither opens settings nor checks again on resume;
            // showPermissionWarn handles the denial.
            easyParam.openSetting = false;
            easyParam.onResumeCheck = false;
            easyParam.permission = Manifest.permission.READ_PHONE_STATE;
            checkPermission(easyParam, (permission, isOk) -> {
                if (isOk)
                    initData();
                else {
                    showPermissionWarn();
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Called only after consent is stored, in both consent branches and in the stored-consent
     * branch. It starts push, the map SDK (after passing its privacy-agreement flag), crash
     * reporting and ManServiceConfig on the application context.
     */
    private void initLib() {
        MJPushInterface.init(getApplicationContext());
        //百度地图sdk
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        ManServiceConfig.init(getApplication(), false);
    }

    private void showPermissionWarn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.quavoro.kit.R.string.perimission_title_hint)
                .setMessage("请打开应用的手机状态权限，否则应用无法正常使用！")
                .setPositiveButton(com.quavoro.kit.R.string.perimission_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page and finishes, so the user must
                        // launch again after granting the permission.
                        EasyPermissions.getAppDetailSettingIntent(SplashActivity.this);
                        finish();
                    }
                }).setNegativeButton(com.quavoro.kit.R.string.perimission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns buttons only after show() has built the dialog, so the colors are set
        // afterwards and null is checked.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null)
            positiveButton.setTextColor(0xFFE13E3F);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null)
            negativeButton.setTextColor(0xFFE13E3F);
    }

    /**
     * Reuses the intent that launched this activity, with only its target class changed, so any
     * extras or data passed to the splash reach MainActivity.
     */
    private void GoMain() {
        Intent it = getIntent();
        it.setClass(SplashActivity.this, MainActivity.class);
        startActivity(it);
        finish();
        // Marks the process as started, so later SplashActivity launches take the shortcut in
        // onCreate.
        MApplication.appIsRun = true;
    }

    /**
     * Sends the stored data_version. On an ok reply it stores bean.getInfo() as the new version,
     * and it overwrites the cached response only when the datas list is non-empty. An ok reply
     * with an empty list therefore advances the version but keeps the old cache.
     */
    private void loadData() {
        String data_version = mSPUtils.getString("data_version");
        String BaseUrl = API.BaseData.mt_data();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("version", data_version);
        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(BaseUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                NetBean<PptModel, PptModel> bean = (NetBean<PptModel, PptModel>) GsonUtils.parseJson(result, new TypeToken<NetBean<PptModel, PptModel>>() {
                }.getType());
                if (bean != null && bean.isOk()) {
                    mSPUtils.setString("data_version", bean.getInfo());
                    if (bean.getDatas() != null && bean.getDatas().size() > 0) {
                        mSPUtils.setString(SplashActivity.data_data, result);
                    }
                }
            }
        });
    }

    /**
     * Turns the customer config into three JSON array strings in preferences. A null list is
     * stored as "[]", and for StopFlags only each Name is kept. For example, ChannelTypes A and B
     * are stored as ["A","B"].
     */
    private void loadCustomerConfig() {
        String url = API.Customer.configData();
        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(
                url,
                HttpManagerS.params(),
                new RequestCallBack<NetBean<CustomerConfigModel, CustomerConfigModel>>() {

                    @Override
                    public void onSuccess(NetBean<CustomerConfigModel, CustomerConfigModel> netBean) {
                        if (netBean.isOk()) {
                            CustomerConfigModel configModel = netBean.getData();
                            if (configModel != null) {
                                JSONArray channels = new JSONArray();
                                if (configModel.ChannelTypes != null) {
                                    for (String item : configModel.ChannelTypes) {
                                        channels.put(item);
                                    }
                                }
                                mSPUtils.setString("CUSTOMER_CONFIG_CHANNEL", channels.toString());

                                JSONArray products = new JSONArray();
                                if (configModel.ProNames != null) {
                                    for (String item : configModel.ProNames) {
                                        products.put(item);
                                    }
                                }
                                mSPUtils.setString("CUSTOMER_CONFIG_PRODUCT", products.toString());


                                JSONArray statuses = new JSONArray();
                                if (configModel.StopFlags != null) {
                                    for (CustomerConfigModel.CustomerStatus item : configModel.StopFlags) {
                                        statuses.put(item.Name);
                                    }
                                }
                                mSPUtils.setString("CUSTOMER_CONFIG_STATUS", statuses.toString());
                            }
                        } else {
                            // A non-ok reply shows the server's info text as a toast, and the
                            // stored config keeps its previous values.
                            ToastUtil.showShort(netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(java.lang.Exception e, String errorMsg) {
                        super.onFailure(e, errorMsg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                }
        );
    }

    /**
     * 提交错误日志
     */
    private void submitErrorLog() {
        final String pathLog = AppConfig.getLogPath();// 获取log日志的目录
        File file = new File(pathLog);
        RequestParams params = HttpManagerS.params();
        // When the log directory is missing nothing is sent; a null listing also returns early.
        if (file.exists()) {
            File[] fs = file.listFiles();// 获得目录下所有的文件
            if (fs == null) {
                return;
            }
            for (int i = 0; i < fs.length; i++) {// 循环所有的文件
                file = fs[i];
                // Each file gets its own numbered field; three files become content0, content1 and
                // content2.
                params.addBodyParameter("content" + i, file);// put解析所有的Log文件
            }
            params.setBodyContentType(BodyType.MULTIPART_BODY);// 以multipart方式提交日志文件
            // An empty directory sends no request.
            if (fs.length > 0) {
                HttpManagerS manager = new HttpManagerS.Builder().build();
                manager.send(API.BaseData.ErrorLog(), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The whole log directory is deleted only after a successful upload; on
                        // failure the logs stay for the next launch.
                        FileUtils.deleteDir(pathLog);// 删除目录
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishes only after initData has started, so leaving during the consent dialog or the
        // permission prompt keeps the splash in place.
        if (isInitData)
            finish();
        // Stops the initiator so its callback does not open MainActivity after the user has left.
        if (appDataIniter != null)
            appDataIniter.cancel();
    }

}
