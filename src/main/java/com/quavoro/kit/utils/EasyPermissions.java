package com.quavoro.kit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * What a permission request asks for, and where its answer goes.
 */
public class EasyPermissions {

    public static class EasyParam {
        public String permission;
        /**
         * On a refusal, offer the app's settings page.
         */
        public boolean openSetting;
        /**
         * Ask again each time the screen comes back.
         */
        public boolean onResumeCheck;
    }

    public interface RequestPermissionsCallBack {
        void onRequestResult(String permission, boolean success);
    }

    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
