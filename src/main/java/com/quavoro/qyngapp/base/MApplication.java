/*
 * Sets up process-wide services when the app process starts, then acts as a static holder of
 * shared state. onCreate initializes the map SDK, the JPush push service, a location client, the
 * vibrator, the ImageLoader singleton and the crash handler, and loads a saved token into a static
 * field. Static getters and setters then share the logged-in UserModel, an AreaModel NetBean, the
 * app title and a PreferenceUtils store across screens. Any helper that touches storage needs
 * onCreate to have run first.
 */
package com.quavoro.qyngapp.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.quavoro.kit.exception.CrashHandler;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.PreferenceUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.bean.AreaModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.jpush.JPushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MApplication extends Application {
    /**
     * Filled in onCreate from the private SharedPreferences file "USER_TOKEN", key "token", and
     * stays null if nothing is stored there. saveToken and getToken go through storage and leave
     * this field as it is.
     */
    public static String token = null;


    public static int unusedInt1 = 0;
    public static int unusedInt2 = 0;
    public static int unusedInt3 = 0;
    public static int unusedInt4 = 0;
    public static int unusedInt5 = 0;
    public static int unusedInt6 = 0;
    public static int unusedInt7 = 0;
    public static int unusedInt8 = 0;

    private static MApplication instance = null;
    /**
     * Application context captured in onCreate; getContext returns null if it is called before
     * that.
     */
    private static Context context;
    public static NetBean<AreaModel, AreaModel> netBean;
    public static UserModel userModel;
    public static String appTitle;

    /**
     * Null until onCreate assigns it; the login-mobile, password and token helpers use it without
     * a null check.
     */
    public static PreferenceUtils storage = null;


    public LocationClient locationClient = null;
    public Vibrator vibrator;
    public JPushManager pushManager = null;
    CrashHandler crashHandler = CrashHandler.getInstance();

    /**
     * storage, instance and context are set before the push, location and image services are
     * created. ImageLoader is initialized here so that it is ready before any screen asks it to
     * display an image.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);

        storage = new PreferenceUtils(this);

        instance = this;
        context = getApplicationContext();

        //推送
        pushManager = new JPushManager(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //定位
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        Out.debug("MApplication onCreate.........................");

        SharedPreferences initInfo = getSharedPreferences("USER_TOKEN", Context.MODE_PRIVATE);
        String userKeytemp;
        userKeytemp = initInfo.getString("token", null);
        token = userKeytemp;

        // Default options for ImageLoader requests that pass none of their own. RGB_565 uses 2
        // bytes per pixel instead of 4, so a 1000 x 1000 image takes 2,000,000 bytes rather than
        // 4,000,000.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .a(R.drawable.img_net_small)
                .a(
                        getResources().getDrawable(
                                R.drawable.img_net_small_lose))
                .a(true).b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
        // Binds the defaults above into the loader configuration; the argument 50 * 1024 * 1024
        // works out to 52,428,800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(
                defaultOptions).a(50 * 1024 * 1024)
                .c(50).a().build();
        ImageLoader.getInstance().init(config);

        //崩溃捕获
        initCrashHandler();

        storage = new PreferenceUtils(instance);
    }

    /**
     * Registers the shared crashHandler with the application context and a listener that only logs
     * the throwable through Out.error; the thread and isUiThread arguments are ignored. The method
     * is protected, so a subclass can replace this setup.
     */
    protected void initCrashHandler() {
        CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.setCrashListener(new CrashHandler.CrashListener() {
            @Override
            public void onUncaughtException(Thread thead, Throwable ex, boolean isUiThread) {
                //保存错误日志
                Out.error(ex);
            }
        });

    }

    public static Context getContext() {
        return context;
    }

    public static void setNetBean(NetBean<AreaModel, AreaModel> netBean) {
        MApplication.netBean = netBean;
    }

    public static void setUserModel(UserModel userModel) {
        MApplication.userModel = userModel;
    }

    public static void saveLoginMobile(String mobile) {
        storage.putString("LOGINMOBILE", mobile);
    }

    public static UserModel getUserModel() {
        return userModel == null ? null : userModel;
    }

    public static void saveLoginPass(String pass) {
        storage.putString("LOGINPASS", pass);
    }

    public static NetBean<AreaModel, AreaModel> getNetBean() {
        return netBean;
    }

    public static void setAppTitle(String appTitle) {
        MApplication.appTitle = appTitle;
    }

    public static String getLoginMobile() {
        return storage.getString("LOGINMOBILE");
    }

    /**
     * Writes under "TOKEN", the key getToken reads back.
     */
    public static void saveToken(String token) {
        storage.putString("TOKEN", token);
    }

    public static String getLoginPass() {
        return storage.getString("LOGINPASS");
    }

    /**
     * A null or empty appTitle is replaced with the fixed default, which is then stored in the
     * field. Setting an empty title therefore brings the default back on the next read.
     */
    public static String getAppTitle() {
        if (StringUtils.isEmpty(appTitle)) {
            appTitle = "示范实验";
        }
        return appTitle;
    }

    /**
     * Returns the fixed not-logged-in label when no UserModel is set. Otherwise the user type is
     * turned into text by concatenation, so a value 2 comes back as "2".
     */
    public static String getUserType() {
        return userModel == null ? "未登录" : userModel.getUserType() + "";
    }

    /**
     * Returns "" whenever StringUtils.isNotEmpty rejects the stored value, so callers get text
     * rather than the raw missing value.
     */
    public static String getToken() {
        String temp = storage.getString("TOKEN");
        if (!StringUtils.isNotEmpty(temp)) {
            return "";
        } else {
            return temp;
        }
    }
}
