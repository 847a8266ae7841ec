/*
 * Shows one location on a map at zoom 18 with a titled marker, and offers driving directions to it
 * from the device's current position. onCreate takes the map from the layout fragment, and
 * initData reads the point and title from the intent extras. Tapping the titled marker opens a
 * pop-up whose navigate button calls startNavigation. That method gets a single location fix and
 * passes both points to CommonUtil.startNavi, and onDestroy stops the location client.
 */
package com.quavoro.qyngcom.jsbridge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.utils.ToastUtils;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;
import com.quavoro.jsbridgetlib.R;
import com.quavoro.qyngcom.utils.CommonUtil;

public class MapViewActivity extends BridgeBaseActivity implements BaiduMap.OnMarkerClickListener {

    /**
     * Static handle to the most recently created instance. It is set in onCreate and cleared in
     * onDestroy only by that same instance.
     */
    static MapViewActivity me;
    private BaiduMap mBaiduMap = null;  // 地图
    private InfoWindow mInfoWindow;  // 弹窗
    private Marker mMarker;  // 定位标记
    private LocationClient locationClient;  // 导航起点定位

    LatLng center;  // 中心位置
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_loc);  // 基础标记标地标志


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bridge_activity_mapview);

        // The current instance; cleared again in onDestroy.
        me = this;

        SupportMapFragment mapFragment = null;
        // 初始化地图控件
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = mapFragment.getBaiduMap() ;
        mBaiduMap.setOnMarkerClickListener(this);
        initData();
    }

    /** The bar's back button closes the map. */
    @Override
    public void onback() {
        super.onback();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null)
            locationClient.stop();
        // The identity check stops an older instance's onDestroy, if it runs after a newer
        // onCreate, from clearing the newer instance's reference.
        if (me == this)
            me = null;
        super.onDestroy();
    }

    /** Driving route from the device's position to the shown point, in the Baidu map app. */
    private void startNavigation() {
        // The client and its listener are built on the first tap only, so repeated taps reuse one
        // listener instead of registering another each time.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on the first callback makes each start a one-shot fix.
                    locationClient.stop();
                    // A fix can arrive after the user has left the screen, and navigation is then
                    // skipped.
                    if (isFinishing())
                        return;
                    // A missing location, or one at exactly 0,0, is treated as a failed fix.
                    if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                        ToastUtils.showShortToast(MapViewActivity.this, "定位失败，无法导航");
                        return;
                    }
                    CommonUtil.startNavi(MapViewActivity.this,
                            new LatLng(location.getLatitude(), location.getLongitude()), center);
                }
            });
        }
        locationClient.start();
    }

    /**
     * 初始化地图数据
     */
    private void initData() {
        String titel = "";
        // 参数接收
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Missing coordinates read as 0. They arrive as floats, so only about seven
            // significant digits of precision reach the LatLng.
            float lat = extras.getFloat("lat");
            float lot = extras.getFloat("lot");
            titel = extras.getString("titel");
            center = new LatLng(lat, lot);
        }
        // An empty or missing title falls back to the default label.
        setTitle(android.text.TextUtils.isEmpty(titel) ? "位置" : titel);

        // 设置地图中心点和缩放级别
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(center)
                .zoom(18)
                .build());
        mBaiduMap.setMapStatus(statusUpdate);  // 移动标到当前点

        // This adds a plain marker. The marker added just below at the same point carries the
        // title and is the only one onMarkerClick reacts to.
        setPoint(center);

        MarkerOptions ooA = new MarkerOptions().position(center).icon(bdA)
                .zIndex(5);
        mMarker = (Marker) (mBaiduMap.addOverlay(ooA));
        mMarker.setTitle(titel);

    }

    /**
     * 加点
     */
    private void setPoint(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loc);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * 覆盖物点击查看图标事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on any other overlay are ignored, including the plain marker from setPoint.
        if (marker == mMarker) {
            View view = LayoutInflater.from(this).inflate(R.layout.bridge_map_pop, null);
            TextView titel = (TextView) view.findViewById(R.id.tv_titel);
            TextView nav = (TextView) view.findViewById(R.id.tv_nav);

            LatLng ll = marker.getPosition();
            String m_titel = marker.getTitle();
            titel.setText(m_titel);

            // 导航点击事件：从当前位置规划驾车路线
            nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startNavigation();
                }
            });

            // The y offset of -80 shifts the pop-up away from the point so it sits above the
            // marker icon rather than on top of it.
            mInfoWindow = new InfoWindow(view, ll, -80);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }

        return false;
    }

}
