/*
 * Lets the user fix a customer's position on a Baidu map and returns it to the caller as a
 * serialized address. onCreate wires the views, initMap sets up the map and a one-second location
 * client, and initData pins the address passed in through the intent. Once fine location is
 * granted the client starts, and each fix updates the blue dot, the dashed line to the customer
 * pin and, on the first valid fix, the camera framing. endClick takes either the device fix or the
 * map centre, depending on isAutoMode, reverse-geocodes it and returns the result, asking for
 * confirmation when the province or city differs from the address passed in.
 */
package com.quavoro.qyngapp.ui.app.info;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.utils.LocationUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the back button is routed through onClick; setNotMode, toMyLocation and endClick take a
 * View argument but are not called anywhere inside this class.
 */
public class CustomerMapActivity extends RootActivity implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ProgressDialog mProgressDialog;
    private ImageButton imgBtnBack;
    private CheckBox cbNotMode;
    private ImageView ivDot;
    private RelativeLayout rlTopInfo;
    private TextView tvBaseAddress;
    private TextView tvDetailAddress;
    private TextView tvLocationHint;

    /**
     * Latest device fix, null until the first location callback; zoomToSpan, toMyLocation and
     * endClick all read it.
     */
    private MyLocationData myLocationData;
    /**
     * Customer pin position, set only by setCustomAddressMark; while non-null, each fix draws a
     * line to it and the first valid fix frames both points.
     */
    private MyLocationData customerLocation;

    private boolean isAutoMode = true;// 当前是自动定位 还是手动选点

    /**
     * Both overlays are kept so each redraw can remove the previous one first, leaving at most one
     * marker and one line on the map.
     */
    private Overlay addressOverlay;
    private Overlay lineOverlay;

    public static final int REQUST_CODE_SELECTED_ADDRESS = 1045;

    //定位相关
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Lets zoomToSpan run only once, on the first valid fix, so the one-second updates that follow
     * do not keep moving a camera the user has panned.
     */
    private boolean firstFixHandled = false;// 第一次定位是否已处理

    /**
     * The address passed in by the caller; it supplies the initial pin and the province and city
     * that checkAddress compares against.
     */
    private CustomerAddress oldAddress;

    /**
     * The same key carries the starting address in and the chosen address back out through
     * resultData.
     */
    public static final String INTENT_KEY_MAP_INFO = "intent_key_map_info";
    public static final String INTENT_KEY_GEO_LOCATION = "intent_key_geo_location";

    /**
     * Filled from intent extras on the way in; results built in endClick set only province, city,
     * district and the two coordinates, leaving baseAddress and detailAddress null.
     */
    public static class CustomerAddress implements Serializable {

        private static final long serialVersionUID = 8185601260610255711L;
        public String baseAddress;
        public String detailAddress;
        public String province;
        public String city;
        public String district;
        public double Latitude;
        public double Longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_map);

        cbNotMode = (CheckBox) findViewById(R.id.cb_not_mode);
        imgBtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        ivDot = (ImageView) findViewById(R.id.iv_dot);
        mMapView = (MapView) findViewById(R.id.bmapView);
        tvBaseAddress = (TextView) findViewById(R.id.tv_base_address);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        rlTopInfo = (RelativeLayout) findViewById(R.id.rl_top_info);
        tvLocationHint = (TextView) findViewById(R.id.tv_location_hint);

        // initMap must run before initData because setCustomAddressMark adds its marker to
        // mBaiduMap, which initMap assigns.
        initMap();
        initData();

        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.onResumeCheck =true ;
        easyParam.openSetting = true;
        easyParam.permission =Manifest.permission.ACCESS_FINE_LOCATION;
        // Location updates start only from this callback when fine location is allowed; if it is
        // denied the client stays stopped and the progress dialog from initMap stays up until the
        // user cancels it.
        checkPermission(easyParam, new  EasyPermissions.RequestPermissionsCallBack(){
            @Override
            public void onRequestResult(String permission, boolean isAllowed) {
                if (isAllowed ){
                    startLocation();
                }
            }
        });

        imgBtnBack.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            oldAddress = (CustomerAddress) bundleExtra.getSerializable(INTENT_KEY_MAP_INFO);
            if (oldAddress != null) {
                tvBaseAddress.setText(oldAddress.baseAddress);
                tvDetailAddress.setText(oldAddress.detailAddress);
                // A zero coordinate is treated as no position, so a saved address with latitude or
                // longitude exactly 0 gets no pin and customerLocation stays null.
                if (oldAddress.Latitude != 0 && oldAddress.Longitude != 0) {
                    setCustomAddressMark(oldAddress.Latitude, oldAddress.Longitude);
                }
            }

            // Defaults to true when the extra is absent, which selects the longer hint saying the
            // current position came from smart positioning.
            boolean isUseGeo = bundleExtra.getBoolean(INTENT_KEY_GEO_LOCATION, true);
            if (isUseGeo) {
                tvLocationHint.setText("当前客户位置为智能定位，请在客户实际所在位置点击定位并完成");
            } else {
                tvLocationHint.setText("请在客户实际所在位置点击定位并完成");
            }
        }
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false); //隐藏缩放
        //设置一个默认定位
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.080931, 120.394314), 18.0F));
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        LocationClient.setAgreePrivacy(true);
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
           e.printStackTrace();
        }
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span gives repeated fixes, so the listener runs about once a second and
        // redraws the line each time.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        // This dialog is dismissed by the location listener on the first fix that
        // LocationUtil.isValid accepts.
        showGPSProgressDialog("正在定位...");
    }

    @Override
    public void onClick(View v) {
        if (v == imgBtnBack) {
            finish();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client and unregisters the listener before destroying the map view; the
        // listener also checks mMapView and mBaiduMap for null.
        super.onDestroy();
        stopLocation();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Every fix, valid or not, replaces myLocationData and moves the blue dot, using the
         * radius as accuracy and a fixed direction of 100; only a valid fix dismisses the dialog
         * and triggers the one-time framing.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null || mBaiduMap == null) {
                return;
            }
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //显示小蓝点
            mBaiduMap.setMyLocationData(myLocationData);

            if (LocationUtil.isValid(location)) {
                if (!isFinishing() && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (!firstFixHandled) {
                    firstFixHandled = true;
                    zoomToSpan();
                }
            }

            if (customerLocation != null) {
                // Redrawn on every callback, so the dashed line follows the device from its latest
                // fix to the customer pin.
                drawLine(new LatLng(myLocationData.latitude, myLocationData.longitude), new LatLng(customerLocation.latitude, customerLocation.longitude));
            }
        }
    }

    private void startLocation() {
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    private void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * Without a customer pin this only centres on the device. Otherwise the bounds hold the
     * customer and the customer's mirror point through the device, which places the device at the
     * centre: customer latitude 10 and device 12 give delta 2 and a second point at 14, so the
     * bounds run from 10 to 14 around 12.
     */
    private void zoomToSpan(){
        if (customerLocation == null){
            toMapCenter(myLocationData.latitude, myLocationData.longitude);
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(customerLocation.latitude, customerLocation.longitude));
        double leatDelta = (myLocationData.latitude - customerLocation.latitude);
        double longitudeDelta = (myLocationData.longitude - customerLocation.longitude);
        builder.include(new LatLng(myLocationData.latitude + leatDelta, myLocationData.longitude + longitudeDelta));

        LatLngBounds bounds = builder.build();

        // The same margin, the top panel's measured height plus 65dp, is reserved at top and
        // bottom, and 40dp is taken off the width, so both points fit in the clear area between
        // the panels.
        int top_heith = rlTopInfo.getMeasuredHeight() + DisplayUtil.dip2px(this, 65);
        int bottom_height = top_heith;

        int available_height = SystemUtils.GetScreenHeight(this) - top_heith - bottom_height;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds, SystemUtils.GetScreenWidth(this) - DisplayUtil.dip2px(this, 40), available_height);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * Replaces any earlier line with a 5-pixel dotted polyline joining exactly the two given
     * points.
     */
    private void drawLine(LatLng start, LatLng end) {
        if (lineOverlay != null) {
            lineOverlay.remove();
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        points.add(end);
        PolylineOptions ooPolyline = new PolylineOptions()
                .width(5).dottedLine(true)
                .color(getResources().getColor(R.color.u_type_klhy))
                .points(points);

        lineOverlay = mBaiduMap.addOverlay(ooPolyline);

    }

    /**
     * Flips the mode and keeps the checkbox state, its label (follow or manual) and the centre dot
     * in step with isAutoMode; the dot marks the map centre that endClick uses in manual mode.
     */
    public void setNotMode(View view) {
        isAutoMode = !isAutoMode;
        cbNotMode.setChecked(isAutoMode);
        if (isAutoMode) {
            cbNotMode.setText("跟随");
            ivDot.setVisibility(View.GONE);
        } else {
            cbNotMode.setText("手动");
            ivDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加客户位置标记
     */
    private void setCustomAddressMark(double ltLatitude, double ltLongitude) {
        LatLng clientLatLng = new LatLng(ltLatitude, ltLongitude);
        if (addressOverlay != null) {
            addressOverlay.remove();
        }
        BitmapDescriptor creatMark = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
        MarkerOptions option = new MarkerOptions()
                .position(clientLatLng)
                .icon(creatMark).anchor(0.289F, 1)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .zIndex(9);
        addressOverlay = mBaiduMap.addOverlay(option);

        MyLocationData.Builder customerBuilder = new MyLocationData.Builder();
        customerBuilder.direction(100).latitude(ltLatitude).longitude(ltLongitude);
        customerLocation = customerBuilder.build();
    }

    /**
     * Does nothing before the first fix, because myLocationData is still null.
     */
    public void toMyLocation(View view) {
        if (myLocationData != null) {
            toMapCenter(myLocationData.latitude, myLocationData.longitude);
        }

    }

    /**
     * Stops location first so the blue dot and myLocationData stay frozen while the chosen point
     * is geocoded. Auto mode uses the last device fix, manual mode the map centre under the dot;
     * with no fix in auto mode it only shows a toast.
     */
    public void endClick(View view) {
        stopLocation();
        LatLng currentLatlang = null;
        if (isAutoMode) {
            if (myLocationData != null) {
                currentLatlang = new LatLng(myLocationData.latitude, myLocationData.longitude);
            }
        } else {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            currentLatlang = mapStatus.target;
        }

        if (currentLatlang != null) {
            // A new geocoder is created for each call and destroyed inside its own reverse-geocode
            // callback once a result arrives; the forward-geocode callback is left empty because
            // only reverse lookups are sent.
            final GeoCoder mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        String strProvince = reverseGeoCodeResult.getAddressDetail().province;
                        String strCity = reverseGeoCodeResult.getAddressDetail().city;
                        String strDistrict = reverseGeoCodeResult.getAddressDetail().district;
                        CustomerAddress customerAddress = new CustomerAddress();
                        customerAddress.province = strProvince;
                        customerAddress.city = strCity;
                        customerAddress.district = strDistrict;
                        // The returned coordinates come from the geocode result rather than from
                        // currentLatlang.
                        customerAddress.Latitude = reverseGeoCodeResult.getLocation().latitude;
                        customerAddress.Longitude = reverseGeoCodeResult.getLocation().longitude;

                        // A province and city that match are returned at once; a mismatch goes
                        // through a confirmation dialog before returning.
                        if (checkAddress(strProvince,strCity)){
                            resultData(customerAddress);
                        }else{
                            showAlter(customerAddress);
                        }
                    } else {
                        ToastUtil.showLong("未获取到该位置的地址信息！");
                    }
                    mGeoCoder.destroy();
                }
            });
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatlang));
        } else {
            ToastUtil.showLong("未获取到该位置的地址信息！");
        }
    }


    /**
     * Uses prefix matching, so an old province "AB" accepts "ABC" but not "BA". A null value on
     * either side skips that check, and with no oldAddress every location passes.
     */
    private boolean checkAddress(String strProvince,String strCity){
        boolean isValied = true;
        if (oldAddress != null){
            //判断选择的地址与原始地址的省市是否一致
            if (oldAddress.province != null && strProvince != null && !strProvince.startsWith(oldAddress.province)){
                return false;
            }
            if (oldAddress.city != null && strCity != null && !strCity.startsWith(oldAddress.city)){
                return false;
            }
        }

        return isValied;
    }

    /**
     * Returns RESULT_OK with the address under INTENT_KEY_MAP_INFO and closes the screen.
     */
    private void resultData(CustomerAddress customerAddress){
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_MAP_INFO, customerAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Confirming returns the address; cancelling only closes the dialog, leaving the user on the
     * map with location updates stopped.
     */
    private void showAlter(final CustomerAddress customerAddress) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage("选择的地理位置与填写的公司地址差别较大，确定选中该位置？")
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        resultData(customerAddress);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sets only the target in the MapStatus builder and animates to it, moving the centre to the
     * given point.
     */
    private void toMapCenter(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Reuses one dialog instance, dismissing it if it is already showing before setting the
     * message and showing it again; the back key can cancel it.
     */
    private void showGPSProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mProgressDialog.setIndeterminate(false);// 设置进度条是否为不明确
        mProgressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
}
