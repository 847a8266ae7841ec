/*
 * Builds storage paths under the app's external files directory and decides whether hardware
 * scan-gun input applies. All members except getSystemPicturePath read the context stored by
 * MApplication, so they must run after MApplication.onCreate has set it.
 */
package com.quavoro.qyngcom.base;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.quavoro.qyngcom.utils.AppUtil;

import java.io.File;
import java.util.Objects;

public class AppConfig {

    public final static boolean IS_DEVELOP = false;
    /**
     * 是否支持扫码
     */
    private final static boolean IS_GUN_SCAN = false;

    /**
     * Returns false for the basic app. Otherwise it returns true only when Build.BRAND equals
     * "alps" or "idata", ignoring case. An empty or null brand gives false.
     */
    public static boolean isGunScan() {
        if (AppUtil.isBasicApp(MApplication.getContext())){
            return false;
        }
        String model = Build.BRAND;
        return TextUtils.isEmpty(model)?false:
                (  model.equalsIgnoreCase("alps" ) || model.equalsIgnoreCase( "idata" ));
    }

    /**
     * requireNonNull throws NullPointerException when getExternalFilesDir returns null, for
     * example when shared storage is unavailable. Every getter built on it, such as getUpdatePath
     * giving base + "/file/setup", then throws rather than returning a partial path.
     */
    private static String getBasePath(){
        return Objects.requireNonNull(MApplication.getContext().getExternalFilesDir("")).getAbsolutePath();
    }

    public static String getUpdatePath() {
        return getBasePath() +"/file/setup";
    }

    public static String getImagePath() {
        return  getBasePath() +"/file/image";
    }

    public static String getLogPath() {
        return  getBasePath() +"/file/logs";
    }

    /**
     * Unlike the getters built on getBasePath, this one returns an empty string instead of
     * throwing when the cache directory is null or mkdirs fails.
     */
    public static String getCachePath() {
        File rootPath = MApplication.getContext().getExternalCacheDir();
        if (rootPath == null){
            return  "";
        }
        if (!rootPath.exists()){
            if (!rootPath.mkdirs()){
                return  "";
            }
        }
        return   rootPath.getAbsolutePath();
    }

    public static String getAreFilePath() {
        return  getBasePath() +"/are/cache";
    }

    public static String mPaasLogPath() {
        return getBasePath()+"/mdap";
    }

    /**
     * 获取相册路径
     *
     * @return String
     */
    public static String getSystemPicturePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
    }

}
