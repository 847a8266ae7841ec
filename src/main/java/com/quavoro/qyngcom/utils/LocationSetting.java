/*
 * Checks whether the GPS location provider is on and, if not, shows a dialog that opens the system
 * location settings. checkSetting must run first: it reports the current state and, when GPS is
 * off, sets a flag so that onActivityResume, called from the host's resume, checks again and
 * reports after the user returns. The flag clears once GPS is on or cancelResumeCheck is called.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class LocationSetting {
    private Context activity;
    private boolean startCheck = false;
    private LocationSetCallBack callBack;

    public LocationSetting(Context mContext) {
        this.activity = mContext;
    }

    private boolean checkLocationSetting() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The callback hears the current state at once, even while the dialog is still showing. The
     * stored callback is replaced on every call, null included.
     */
    public void checkSetting(LocationSetCallBack callBack) {

        boolean isEnable = checkLocationSetting();
        if (!isEnable) {
            startCheck = true;
            showLocationSettingDialog();
        } else {
            startCheck = false;
        }
        this.callBack = callBack;
        if (null != callBack) {
            callBack.onLocationSettingEnable(isEnable);
        }
    }


    private void showLocationSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("请打开设备的“定位服务”,否则位置信息可能不准确！");
        builder.setPositiveButton("前去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("暂不设置", null);
        // Back presses and outside taps do not dismiss the dialog, so the user must choose a
        // button; the negative one only closes it.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void onActivityResume() {
        if (startCheck) {
            boolean isEnable = checkLocationSetting();
            if (null != callBack) {
                callBack.onLocationSettingEnable(isEnable);
            }
            if (isEnable){
                startCheck = false;
            }
        }
    }

    public void cancelResumeCheck() {
        startCheck = false;
    }


    public interface LocationSetCallBack {
        void onLocationSettingEnable(boolean isEnable);
    }
}
