/*
 * Shows a customer's position and the device's live position on a Baidu map, joined by a dashed
 * line. The customer pin comes from a CustomerAddress passed as an intent extra. Device fixes come
 * from a LocationClient that polls every 1000 ms in bd09ll coordinates; it starts only after the
 * fine-location permission is granted. Each fix updates the my-location layer and redraws the
 * line, and the first valid fix dismisses the progress dialog and frames both points. endClick
 * passes both coordinates to DialogMapSelect.
 */
package com.quavoro.qyngcom.ui.crm;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.dialog.DialogMapSelect;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.utils.LocationUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *     地图导航
 */
public class CustomerNavActivity extends RootActivity implements View.OnClickListener {
    /**
     * Extras key under which the caller puts a CustomerAddress.
     */
    public static final String INTENT_KEY_MAP_INFO = "intent_key_map_info";
    private ImageButton imgBtnBack;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tvBaseAddress;
    private TextView tvDetailAddress;
    private LocationClient mLocClient;
    private ProgressDialog mProgressDialog;
    /**
     * Kept as a field so onDestroy unregisters the same instance it registered.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * The current customer pin, removed and replaced on each setCustomAddressMark.
     */
    private Overlay addressOverlay;
    /**
     * Latest device fix, valid or not; null until the first callback.
     */
    private MyLocationData myLocationData;
    /**
     * Customer position, used only for its latitude and longitude; while null, no line is drawn
     * and zoomToSpan only recentres on the device.
     */
    private MyLocationData customerLocation;
    private Overlay lineOverlay;
    private RelativeLayout rlTopInfo;
    private boolean firstFixHandled = false;// 第一次定位是否已处理
    private CustomerAddress oldAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_map_nav);
        imgBtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        mMapView = (MapView) findViewById(R.id.bmapView);
        tvBaseAddress = (TextView) findViewById(R.id.tv_base_address);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        rlTopInfo = (RelativeLayout) findViewById(R.id.rl_top_info);
        // initMap must come first, because the pin placed by initData and the location started by
        // the permission callback both use the map and the client.
        initMap();
        initData();

        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.onResumeCheck = true;
        easyParam.openSetting = true;
        easyParam.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean isPass) {
                // Location starts only on a grant; without one the progress dialog stays until the
                // user cancels it.
                if (isPass) {
                    startLocation();
                }
            }
        });

        imgBtnBack.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            oldAddress = (CustomerAddress) bundle.getSerializable(INTENT_KEY_MAP_INFO);
            if (oldAddress != null) {
                tvBaseAddress.setText(oldAddress.baseAddress);
                tvDetailAddress.setText(oldAddress.detailAddress);
                // A coordinate of exactly 0 on either axis counts as no position, so no pin is
                // drawn and customerLocation stays null.
                if (oldAddress.Latitude != 0d && oldAddress.Longitude != 0d) {
                    setCustomAddressMark(oldAddress.Latitude, oldAddress.Longitude);//显示客户位置
                }
            }
        }
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // Fixed starting view at zoom 18, kept until the first valid fix moves it.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.080931, 120.394314), 18f));
        mBaiduMap.setMyLocationEnabled(true);

        LocationClient.setAgreePrivacy(true);
        try {
            // 定位初始化
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix every 1000 ms, so the my-location layer and the line refresh about once per
        // second.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        //正在定位中
        showGPSProgressDialog("正在定位...");
    }

    @Override
    public void onClick(View view) {
        if (view == imgBtnBack) {
            finish();
        }
    }

    /**
     * The map is paused in onStop as well as in onPause, and resumed only in onResume.
     */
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
        super.onDestroy();
        stopLocation();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null || mBaiduMap == null) {
                return;
            }

            // Stored even for an invalid fix, so toMyLocation, endClick and the line always use
            // the latest fix.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(myLocationData);
            // Only a fix that LocationUtil accepts closes the dialog and frames the view.
            // firstFixHandled limits the framing to one time, so later fixes keep the user's zoom.
            if (LocationUtil.isValid(location)) {
                // Skipped while the activity is finishing; clearing the field makes the dismiss
                // happen once.
                if (!isFinishing() && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                if (!firstFixHandled) {
                    firstFixHandled = true;
                    zoomToSpan();
                }
            }
            // Redrawn on every fix, so the line follows the device.
            if (customerLocation != null) {
                drawLine(new LatLng(myLocationData.latitude, myLocationData.longitude), new LatLng(customerLocation.latitude, customerLocation.longitude));
            }
        }

    }

    /**
     * The isStarted check stops a second call from starting the client twice.
     */
    private void startLocation() {
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    /**
     * endClick also calls this, so onDestroy may find the client already stopped.
     */
    private void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * With a customer pin, fits a box centred on the device that includes the customer; without
     * one, only recentres on the device.
     */
    private void zoomToSpan() {
        if (customerLocation != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //包含坐标
            builder.include(new LatLng(customerLocation.latitude, customerLocation.longitude));
            //新建第二点
            double latOffset = myLocationData.latitude - customerLocation.latitude;
            double lngOffset = myLocationData.longitude - customerLocation.longitude;
            // Mirrors the customer across the device, which puts the device at the box centre.
            // Example: a customer at 36.00,120.00 and a device at 36.10,120.05 give offsets 0.10
            // and 0.05 and a second point at 36.20,120.10, so the box spans 36.00 to 36.20 around
            // 36.10.
            builder.include(new LatLng(myLocationData.latitude + latOffset, myLocationData.longitude + lngOffset));
            LatLngBounds bounds = builder.build();
            // The vertical margin is the top panel's height plus 65 dp, taken at top and bottom,
            // so the fit height is the screen height minus twice that; the width leaves 40 dp.
            int paddingY = rlTopInfo.getMeasuredHeight() + DisplayUtil.dip2px(this, 65);
            int fitHeight = SystemUtils.GetScreenHeight(CustomerNavActivity.this) - paddingY * 2;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, SystemUtils.GetScreenWidth(CustomerNavActivity.this) - DisplayUtil.dip2px(this, 40), fitHeight));
        } else {
            toMapCenter(myLocationData.latitude, myLocationData.longitude);
        }
    }

    /**
     * Keeps a single pin by removing the previous overlay, and sets customerLocation, which turns
     * on the line and the framing.
     */
    private void setCustomAddressMark(double lat, double lng) {
        LatLng point = new LatLng(lat, lng);
        if (addressOverlay != null) {
            addressOverlay.remove();
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point).icon(bitmap)
                .anchor(0.289f, 1f)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .zIndex(9);
        // 在地图上添加Marker，并显示
        addressOverlay = mBaiduMap.addOverlay(option);
        customerLocation = new MyLocationData.Builder()
                .direction(100)
                .latitude(lat)
                .longitude(lng).build();
    }

    /**
     * Takes a View so it can act as a click handler; does nothing before the first fix.
     */
    public void toMyLocation(View v) {
        if (myLocationData != null) {
            toMapCenter(myLocationData.latitude, myLocationData.longitude);
        }
    }

    /**
     * Tracking stops first, so the my-location layer freezes even when a toast is shown instead of
     * the dialog.
     */
    public void endClick(View v) {
        stopLocation();
        if (customerLocation == null) {
            ToastUtil.showLong("未获取到该客户的地理位置信息！");
            return;
        }
        if (myLocationData == null) {
            ToastUtil.showLong("未获取到当前位置的地理位置信息！");
            return;
        }
        DialogMapSelect dialog = new DialogMapSelect(this, myLocationData.latitude, myLocationData.longitude, customerLocation.latitude, customerLocation.longitude);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    // 移动到中心点
    private void toMapCenter(double latitude, double longitude) {
        LatLng cenpt = new LatLng(latitude, longitude);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Removes the previous line, so only one dashed segment between the two points is shown.
     */
    private void drawLine(LatLng startLatLng, LatLng endLatLng) {
        if (lineOverlay != null) {
            lineOverlay.remove();
        }
        List<LatLng> polyline_pts = new ArrayList<>();
        polyline_pts.add(startLatLng);
        polyline_pts.add(endLatLng);

        //绘制折线的选项
        OverlayOptions mOverlayOptions = new PolylineOptions().width(5)
                .dottedLine(true)
                .color(getResources().getColor(R.color.u_type_klhy))
                .points(polyline_pts);

        //绘制折线
        lineOverlay = mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * Reuses one dialog: if it is showing, it is dismissed and shown again with the new message.
     * It is cancelable, so the user can close it before any fix arrives.
     */
    private void showGPSProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Serializable so it can travel in the extras under INTENT_KEY_MAP_INFO; initData reads only
     * the addresses and coordinates.
     */
    public static class CustomerAddress implements Serializable {
        private static final long serialVersionUID = 8185601260610255711L;
        public String baseAddress;
        public String detailAddress;
        public double Latitude;
        public double Longitude;
        public String province, city, district;
    }
}
