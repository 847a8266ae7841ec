/*
 * Shows an area-selection screen that fills in the user's current street address from the Baidu
 * location SDK and returns it to the caller. The location client is built and configured in
 * onCreate, then started only once fine-location permission is granted, which also sets
 * isStartLocation. Each location callback that carries an address with an accuracy radius under 50
 * stores it in myLocation, shows it and reveals the select button. Pressing that button returns an
 * AreaModel holding myLocation under "result_key" with RESULT_OK. The client is stopped in onPause
 * and restarted in onResume only after permission was granted.
 */
package com.quavoro.qyngcom.ui.com;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.utils.LocationSetting;

public class FarmerAreActivity extends AreaSelectActivity {
    private TextView tvLocation;
    private Button btnSelect;
    private LocationClient mLocClient;
    /**
     * Holds the latest accepted address; each qualifying fix overwrites it, and onSelect returns
     * it as the detail address.
     */
    private String myLocation = "";
    /**
     * Set only in the permission callback, so onResume never starts the client before permission
     * has been granted.
     */
    private boolean isStartLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvLocation = findViewById(R.id.tv_location);
        btnSelect = findViewById(R.id.btn_select);
        // llLocation is inherited from AreaSelectActivity; the location row is hidden there and
        // shown only on this screen.
        llLocation.setVisibility(View.VISIBLE);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect();
            }
        });

        // Runs after the views are bound because the location callback writes to tvLocation and
        // btnSelect.
        InitLocation();
    }

    private void onSelect() {
        Intent intent = new Intent();
        AreaModel model = new AreaModel();
        model.setFullname("");
        model.setDetailAddress(myLocation);
        // The caller reads the result under "result_key".
        intent.putExtra("result_key", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stops the client whenever it exists, but this restarts it only if the permission
        // callback has already run.
        if (isStartLocation && null != mLocClient) {
            mLocClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocClient) {
            mLocClient.stop();
        }
    }

    private void InitLocation() {
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // With a repeating interval, fixes keep arriving while the screen is resumed, so the shown
        // address can change after it first appears.
        mOption.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mOption.setOpenGps(true);// 打开GPS

        // Set before the LocationClient is constructed on the next lines.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listener and options are attached before startLocation so the first start already uses
        // them.
        mLocClient.registerLocationListener(new MyLocationListener());
        mLocClient.setLocOption(mOption);
        startLocation();
    }

    private void startLocation() {
        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.onResumeCheck = true;
        easyParam.openSetting = true;
        easyParam.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // If permission is denied, the client is never started and no address is shown.
        checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean grantResult) {
                if (grantResult) {
                    isStartLocation = true;
                    mLocClient.start();
                    LocationSetting setting = new LocationSetting(FarmerAreActivity.this);
                    setting.checkSetting(null);
                }
            }
        });
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String addrStr = location.getAddrStr();
            // Fixes without an address are dropped, so the select button cannot appear from them.
            if (MTextUtils.isEmpty(addrStr)) {
                return;
            }
            // Only fixes with an accuracy radius below 50 are accepted: a fix with radius 30
            // updates the address, while one with radius 80 leaves the previous address in place.
            if (location.getRadius() < 50) {
                myLocation = addrStr;
                tvLocation.setText(addrStr);
                btnSelect.setVisibility(View.VISIBLE);
            }
        }
    }
}
