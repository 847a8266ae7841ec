/*
 * Application class that keeps process-wide session state in static fields behind static
 * accessors. onCreate stores the context that the preferences-backed getters and AppConfig depend
 * on and installs the crash handler. The map SDK, crash reporting and push start only once the
 * privacy-policy flag is set. The user model and circle customer are cached in statics and loaded
 * lazily from a database helper. Login name, password, token and farmer data are read from
 * preferences on every call. A lifecycle callback counts started activities to report when the app
 * enters and leaves the foreground.
 */
package com.quavoro.qyngcom.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.quavoro.jsbridge.utils.L;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.MainActivity;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.UserModelDBI;
import com.quavoro.qyngcom.interfaces.impl.UserModelDBImpl;
import com.quavoro.qyngcom.jpush.MJPushInterface;
import com.quavoro.qyngcom.model.entity.BillEntity;
import com.quavoro.qyngcom.utils.FileUtils;
import com.quavoro.qyngcom.utils.ManServiceConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;

public class MApplication extends Application {
    public final static String LOG_TAG = "QYNGAPP";


    /**
     * Cache behind getUsermodel. Because it is public, a direct assignment skips the database save
     * done by setUsermodel.
     */
    public static UserModel usermodel;

    public static CustomerModel customerModel;

    /**
     * billEntity, responseT and stockOrderNumber live only in memory. Unlike the user model and
     * circle user, nothing here persists them, so they are lost when the process dies.
     */
    public static BillEntity billEntity;

    public static NetBean<AreaModel, AreaModel> responseT;

    public static String stockOrderNumber;

    /**
     * Loads from the database on the first call. If the database has no user, the cache stays null
     * and the query repeats on the next call.
     */
    public static UserModel getUsermodel() {
        if (usermodel == null) {
            usermodel = new UserModelDBImpl().getUserModel();
        }
        return usermodel;
    }

    /**
     * Updates the cache first, then either saves a non-null model or calls deleteUserModel,
     * passing it the same null.
     */
    public static void setUsermodel(UserModel usermodel) {
        MApplication.usermodel = usermodel;
        UserModelDBI userModelDBI = new UserModelDBImpl();
        if (usermodel != null) {
            userModelDBI.saveUserModel(usermodel);
        } else {
            userModelDBI.deleteUserModel(usermodel);
        }
    }

    public final static String LOGINMOBILE = "LOGINMOBILE";

    /**
     * Each preferences helper builds a new MSPUtils on getContext(), so these calls need onCreate
     * to have set context.
     */
    public static void setLoginName(String userName) {
        new MSPUtils(getContext()).setString(LOGINMOBILE, userName);
    }

    public static String getLoginName() {
        return new MSPUtils(getContext()).getString(LOGINMOBILE);
    }



    /**
     * Needs a stored user model. With none, getUsermodel returns null and this call throws
     * NullPointerException.
     */
    public static String getMobile() {
        return getUsermodel().getMobile();
    }

    public final static String LOGINPASS = "LOGINPASS";

    public static void setPass(String userName) {
        new MSPUtils(getContext()).setString(LOGINPASS, userName);
    }

    public static String getPass() {
        return new MSPUtils(getContext()).getString(LOGINPASS);
    }


    public final static String FARMERUPDATATIME = "FARMERUPDATATIME";
    public static void setFarmerUpdateTime(String userName) {
        new MSPUtils(getContext()).setString(FARMERUPDATATIME, userName);
    }
    public static String getFarmerUpdateTime() {
        return new MSPUtils(getContext()).getString(FARMERUPDATATIME);
    }

    public final static String FARMER_DATA = "FARMER_DATA";

    public static void setFarmerData(String farmerData) {
        new MSPUtils(getContext()).setString(FARMER_DATA, farmerData);
    }

    public static String getFarmerData() {
        return new MSPUtils(getContext()).getString(FARMER_DATA);
    }

    public static void removeFarmerData() {
        new MSPUtils(getContext()).remove(FARMER_DATA);
    }

    /**
     * Returns null when no user is stored. A userType not listed in UserTypeEnum maps to the 普通用户
     * constant, so an unknown type string does not reach valueOf and cause
     * IllegalArgumentException.
     */
    public static UserTypeEnum getUserTypeEnum() {
        UserModel userModel = getUsermodel();
        if (userModel != null) {
            String userType = userModel.getUserType();
            if (UserTypeEnum.contains(userType)) {
                return UserTypeEnum.valueOf(userType);
            } else {
                return UserTypeEnum.valueOf(UserTypeEnum.普通用户.name());
            }
        }
        return null;
    }


    /**
     * Returns the stored value when MTextUtils.notEmpty accepts it, otherwise an empty string.
     * isLogon's check therefore reduces to whether a usable token was saved.
     */
    public static String getToken() {
        String storedToken = new MSPUtils(getContext()).getString(ConstantData.TOKEN_KEY);
        if (MTextUtils.notEmpty(storedToken)) {
            return storedToken;
        }
        return "";
    }

    public static void setToken(String newToken) {
        new MSPUtils(getContext()).setString(ConstantData.TOKEN_KEY, newToken);
    }

    /**
     * Null until onCreate assigns it, so static getters that build MSPUtils or AppConfig paths
     * fail if called before then, for example from attachBaseContext.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Reads the separate USER_TOKEN preferences file into the public token field. This is
        // independent of the TOKEN_KEY entry that getToken reads.
        SharedPreferences preferences = getSharedPreferences("USER_TOKEN", MODE_PRIVATE);
        token = preferences.getString("token", null);

        boolean isSdebug =  AppConfig.IS_DEVELOP;

        L.isDebug = isSdebug;

        /** 异常捕获 **/
        initCrashHandler();

        /*** 使用SDK前，先调用初始化共通信息的方法    ***/

        if ((Boolean) ShareData.getData("sp_key_is_show_privacy_policy", false)) {
            // These SDKs start only when the privacy flag is already true at launch. This method
            // does not start them later in the same process. Consent is passed before initialize,
            // and the coordinate type is set after it.
            SDKInitializer.setAgreePrivacy(this, true);
            SDKInitializer.initialize(this);
            SDKInitializer.setCoordType(CoordType.BD09LL);
            //Bugly初始化
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isSdebug);
            //极光 推送初始化
            MJPushInterface.init(this);
        }
        // Registered whether or not the privacy flag is set, so foreground tracking runs on every
        // launch.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time onCreate runs on platforms without native multidex.
        MultiDex.install(base);
    }

    private static CrashHandler crashHandler;

    /**
     * The report callback uploads the crash files in one multipart request. It then kills the
     * process whether the upload succeeds or fails. The log directory is deleted only on success,
     * so logs survive a failed upload.
     */
    protected void initCrashHandler() {
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.setOnPostReport(new CrashHandler.OnPostReport() {
            @Override
            public void postReport(List<File> errorFiles) {
                RequestParams params = HttpManagerS.params();
                for (int i = 0; i < errorFiles.size(); i++) {
                    File file = errorFiles.get(i);
                    // Part names carry the list index, so three files are sent as content0,
                    // content1 and content2.
                    params.addBodyParameter("content" + i, file);
                }
                params.setBodyContentType(BodyType.MULTIPART_BODY);
                new HttpManagerS.Builder().build()
                        .send(API.BaseData.ErrorLog(), params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String responseInfo) {
                                FileUtils.deleteDir(AppConfig.getLogPath());
                                //退出程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                            @Override
                            public void onFailure(Exception e, String strMsg) {
                                //退出程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
            }

        });
    }

    /**
     * Same lazy pattern as getUsermodel: a null result from the database leaves the cache null,
     * and the query repeats on the next call.
     */
    public static CustomerModel getCircleUser() {
        if (customerModel == null) {
            customerModel = new UserModelDBImpl().getCircleCommonModel();
        }
        return customerModel;
    }

    /**
     * A null argument is ignored and leaves both cache and database unchanged. clearCircleUser is
     * the way to remove the customer.
     */
    public static void setCircleUser(CustomerModel commonModel) {
        if (commonModel != null) {
            MApplication.customerModel = commonModel;
            new UserModelDBImpl().saveCircleCommonModel(commonModel);
        }
    }

    public static void clearCircleUser() {
        customerModel = null;
        new UserModelDBImpl().deleteCircleCommonModel();
    }

    /**
     * Counts starts up and stops down to detect when the app comes to the foreground and when it
     * leaves.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Number of activities started and not yet stopped. A move from 0 to 1 reports entry and
        // from 1 to 0 reports exit. A recreated activity stops before its new instance starts, so
        // recreation passes through both.
        private int activityCount = 0;
        // Once any MainActivity has started, this stays true for the rest of the process.
        private boolean isStartMainActivity = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            //正常全局的Activity start
            if (++activityCount == 1) {
                // On a move to the foreground, true is passed until a MainActivity has been
                // started once, and false after that.
                if (isStartMainActivity == false) {
                    ManServiceConfig.appStart(activity, true);
                } else {
                    ManServiceConfig.appStart(activity, false);
                }
            }
            // The flag is set after appStart, so the start that first shows MainActivity still
            // passes true.
            if (activity instanceof MainActivity) {
                //已经启动过了MainActivity
                isStartMainActivity = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the drop to zero reports exit. For example, with three started activities, the
            // first two stops change nothing and the third calls appEnd.
            if (--activityCount == 0) {
                ManServiceConfig.appEnd(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Logged in means getToken returned a non-empty string. The static token field filled in
     * onCreate plays no part.
     */
    public static boolean isLogon() {
        return !MTextUtils.isEmpty(getToken());
    }

    public static BillEntity getBillEntity() {
        return billEntity;
    }

    public static Context getContext() {
        return context;
    }

    public static NetBean<AreaModel, AreaModel> getResponseT() {
        return responseT;
    }

    public static String getStockOrderNumber() {
        return stockOrderNumber;
    }

    /**
     * Filled in onCreate from the USER_TOKEN preferences file. setToken does not update it.
     */
    public static String token;

    public static void setBillEntity(BillEntity billEntity) {
        MApplication.billEntity = billEntity;
    }

    public static void setResponseT(NetBean<AreaModel, AreaModel> responseT) {
        MApplication.responseT = responseT;
    }

    public static void setStockOrderNumber(String stockOrderNumber) {
        MApplication.stockOrderNumber = stockOrderNumber;
    }

    /**
     * This and the following unread counters are held only in memory and start at 0 in each new
     * process.
     */
    public static int unreadnumklzs;

    public static int unreadnumwork;

    public static int unreadnumkxfk;

    public static int unreadnumxwzx;

    public static int unreadnumkxdc;

    public static int unreadnum;

    public static int unreadnumcoupon;

    public static int unreadnumsfsy;

    public static int unreadnumzzcj;

    public static int unreadnumzjzx;

    public static String ExperimentType;

    public static boolean appIsRun = false ;
}
