/*
 * Shows people near the device's location, both as a list and as pins on a Baidu map. onCreate
 * sets up the map, a continuous location client and the list adapter. The first location fix that
 * has coordinates plus province, city and district stops the client, centers the map and calls
 * httpAroundPeople. Its response refills the shared list and redraws the markers. A bottom dialog
 * opened from the toolbar menu can query again by type, switch between list and map through
 * isMapMode, or clear the user's position on the server and then close the screen. Tapping a row
 * or a marker's info window opens that person's user page.
 */
package com.quavoro.qyngcom;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.NearbyPeopleModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.AroundDialogListener;
import com.quavoro.qyngcom.ui.AroundShowDialog;
import com.quavoro.qyngcom.ui.RoundAndCircleImageView;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.CommUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AroundActivity extends ToolBarActivity {
    ListView lv_around = null;
    /**
     * Bound to list in initAdapter; httpAroundPeople calls notifyDataSetChanged on it after
     * refilling list.
     */
    CommonAdapter<NearbyPeopleModel> adapter = null;
    private static final String LTAG = AroundActivity.class.getSimpleName();
    // 定位相关声明
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BitmapDescriptor currentBitMap;
    private ProgressDialog mProgressDialog;
    /**
     * 自定义的定位监听器
     */
    private MyLocationListener mMyLocationListener;
    /**
     * Given to the adapter and later cleared and refilled in place by httpAroundPeople; row clicks
     * index into it by position.
     */
    private List<NearbyPeopleModel> list = new ArrayList<>();
    /**
     * Lets the anonymous listeners and callbacks below reach the activity as a context.
     */
    private AroundActivity me;
    /**
     * Created on the first menu click by openDialog and reused after that, so its listener is
     * attached only once.
     */
    private AroundShowDialog dialog;
    /**
     * True while the map view is shown; it keeps the empty-data view hidden even when the list has
     * no rows.
     */
    private boolean isMapMode;
    /**
     * Filled by MyLocationListener from an accepted fix and sent with every nearby query; they
     * stay null until then.
     */
    String provinceName, cityName, districtName;
    /**
     * Stay 0.0 until the first accepted fix, so an earlier query (for example from onRefreshData)
     * sends "0.0".
     */
    double longitude, latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_around);
        me = this;
        initBaiduMap();
        initView();
        initAdapter();
        // Without a connection the loading state is never entered, but the location client started
        // in initBaiduMap keeps running.
        if (MSysUtils.isNetworkConnected(this)) {
            Loading(true);
        } else {
            ToastUtil.showShort(R.string.net_connect_error);
        }
    }

    private void initView() {
        lv_around = (ListView) findViewById(R.id.lv_around);
        supportNetErrorView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }

    /**
     * 创建menu
     */
    private void addMenuItem(Menu menu) {
        // The only menu item, with group, id and order all 0; a click toggles the shared bottom
        // dialog.
        MenuItem item_other = menu.add(0, 0, 0, "切换");
        item_other.setIcon(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material);
        item_other.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item_other.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The dialog is built once, so later clicks only show or dismiss the same
                // instance.
                if (dialog != null) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }

                } else {
                    openDialog();
                }

                return true;
            }
        });

    }


    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        // The listener is registered before start() is called further down, so no fix can arrive
        // before it is attached.
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        currentBitMap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin);


        mMapView = (MapView) findViewById(R.id.map_View);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        initLocation();
        // 隐藏百度的缩放控件
        mMapView.removeViewAt(2);
        mLocationClient.start();

        // Markers get their extra info in showLocation; the bundle key read here must match the
        // one written there.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获得marker中的数据
                Bundle extraInfo = marker.getExtraInfo();
                // Returning false leaves clicks on markers without extra info unhandled by this
                // listener.
                if (extraInfo == null)
                    return false;

                final NearbyPeopleModel nearbyPeopleModel = (NearbyPeopleModel) extraInfo.get("nearby");
                LatLng ll = marker.getPosition();
                // Converts the marker position to a screen point and back, and the result anchors
                // the info window.
                Point p = mMapView.getMap().getProjection().toScreenLocation(ll);
                LatLng llInfo = mMapView.getMap().getProjection().fromScreenLocation(p);
                // 为弹出的InfoWindow添加点击事件
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(getViewBitmap(nearbyPeopleModel));
                // The popup is drawn from the view that getViewBitmap builds and is offset -40
                // pixels on the y axis; tapping it hides it and opens the person's user page using
                // getCreateMan().
                InfoWindow mInfoWindow = new InfoWindow(
                        descriptor, llInfo, -40, new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // 隐藏InfoWindow
                        mMapView.getMap().hideInfoWindow();
                        CommUtils.goUserInfoActivity(me, nearbyPeopleModel.getCreateMan());
                    }
                });
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });

        // 为弹出的Map添加点击事件
        mMapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 隐藏InfoWindow
                mMapView.getMap().hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the client is stopped, and the MapView gets its own
        // onDestroy last.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume forwarded to it, as done here and in
        // onResume.
        mMapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    private void initAdapter() {
        // Each row shows the nickname with a role icon on the same text view, the formatted
        // distance, and the head picture loaded at 44 by 44.
        lv_around.setAdapter(adapter = new CommonAdapter<NearbyPeopleModel>(me, list, R.layout.item_find_around) {

            @Override
            public void convert(ViewHolder holder, NearbyPeopleModel bean) {
                holder.setText(R.id.tv_round_name, bean.getNickName())
                        .setText(R.id.tv_distance, setDistance(bean.getDistance()))
                        .setTextDrawable(R.id.tv_round_name, setDrawableByRole(bean.getUserType() + "", bean.getRoleType() + ""));
                LoadImgUtils.loadImg((RoundAndCircleImageView) holder.getView(R.id.iv_img),
                        bean.getHeadPic(), 44, 44);

            }
        });
        lv_around.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is used directly as an index into list, the same list the
                // adapter displays.
                CommUtils.goUserInfoActivity(me, list.get(position).getCreateMan());
            }
        });
    }

    /**
     * Treats distance as kilometres: "0.05" and "0.1" both give the within-100-metres text because
     * the boundary is inclusive, while "2.345" is passed to keepPrecision with precision 1 and
     * gets "km" appended. A null or non-numeric value makes parseDouble throw.
     */
    private String setDistance(String distance) {
        double km = Double.parseDouble(distance);
        if (km <= 0.1) {
            return "100米以内";
        }
        return NumberUtil.keepPrecision(km, 1) + "km";

    }

    /**
     * Only the member user type combined with one of three role types gives an icon; every other
     * pair, including unknown types, gives a transparent drawable.
     */
    private Drawable setDrawableByRole(String userType, String roleType) {
        // Turns null into "null" so the equals checks below cannot throw; getViewBitmap passes the
        // raw getter values.
        userType += "";
        roleType += "";
        if (userType.equals("抗联专家")) {
            return new ColorDrawable(Color.TRANSPARENT);
        } else if (userType.equals("普通用户")) {
            return new ColorDrawable(Color.TRANSPARENT);
        } else if (userType.equals("抗联会员") && roleType.equals("经销商")) {
            return me.getResources().getDrawable(R.drawable.icon_dealer);
        } else if (userType.equals("抗联会员") && roleType.equals("农场主")) {
            return me.getResources().getDrawable(R.drawable.icon_farmer);
        } else if (userType.equals("抗联会员") && roleType.equals("零售商")) {
            return me.getResources().getDrawable(R.drawable.icon_retailer);
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    private void httpAroundPeople(final String nearbyType) {

        // All six values go into the request body; province, city and district may still be null
        // if no fix has been accepted yet.
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("provinceName", provinceName);
        params.addBodyParameter("cityName", cityName);
        params.addBodyParameter("districtName", districtName);
        params.addBodyParameter("longitude", longitude + "");
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("nearbyType", nearbyType);
        // The response carries a list of NearbyPeopleModel that replaces the current list
        // contents.
        new HttpManagerS.Builder().build().send(API.FIND_AROUND_LIST(), params, new RequestCallBack<NetBean<NearbyPeopleModel, NearbyPeopleModel>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(NetBean<NearbyPeopleModel, NearbyPeopleModel> bean) {

                if (bean.isOk() && bean != null) {
                    // When datas is null only an alert is shown, so list keeps the rows from the
                    // previous query.
                    if (bean.getDatas() == null) {
                        Alert.ShowInfo(me, "没有相应的数据");
                    } else {
                        list.clear();
                        list.addAll(bean.getDatas());
                        adapter.notifyDataSetChanged();
                    }

                    // Map mode hides the empty-data view even with no rows, because the pins are
                    // on the map.
                    if (list.size() > 0 || isMapMode) {
                        showEmptyView(EmptyLayout.HIDE);
                    } else {
                        showEmptyView(EmptyLayout.NO_DATA);
                    }
                    // Markers are redrawn from the response data, not from list, so a null datas
                    // clears the map while the old rows stay in the list.
                    showLocation(bean.getDatas());
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
            }
        });
    }

    //清除位置
    private void clearPosition() {
        // Sends no body parameters; the activity closes only when the server reports success, and
        // a failure is passed to the base callback.
        RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder().build().send(API.FIND_AROUND_CLEAR(), params, new RequestCallBack<NetBean<?, ?>>() {

            @Override
            public void onSuccess(NetBean<?, ?> bean) {
                if (bean.isOk()) {
                    finish();
                }

            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
            }
        });
    }

    /**
     * Stops at the first null; with no arguments it returns false.
     */
    private boolean hasNullVar(String... strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] == null)
                return true;
        }
        return false;
    }


    private void openDialog() {
        // The dialog sits at the bottom with the dialog animation style, and every button reports
        // back through the listener set below.
        dialog = new AroundShowDialog(me);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.item_map);

        dialog.setAroundDialogListener(new AroundDialogListener() {

            @Override
            public void UserOnclick(String type) {
                // Runs a new nearby query with the type the dialog passes, using the location
                // stored by the last accepted fix.
                httpAroundPeople(type);
            }

            @Override
            public void MapOnclick() {
                // The map's visibility decides the direction of the switch; the label then names
                // the other mode and isMapMode follows the map.
                if (mMapView.getVisibility() == View.VISIBLE) {
                    mMapView.setVisibility(View.GONE);
                    TextView tv_map = (TextView) dialog.findViewById(R.id.item_map);
                    tv_map.setText("切换地图形式");
                    isMapMode = false;
                    // Back in list mode the empty-data view depends only on whether list has rows.
                    if (list.size() > 0) {
                        showEmptyView(EmptyLayout.HIDE);
                    } else {
                        showEmptyView(EmptyLayout.NO_DATA);
                    }
                    dialog.dismiss();
                } else {
                    isMapMode = true;
                    // The map shows pins in place of rows, so the empty-data view is hidden
                    // whatever list holds.
                    showEmptyView(EmptyLayout.HIDE);
                    TextView tv_map = (TextView) dialog.findViewById(R.id.item_map);
                    tv_map.setText("切换列表形式");
                    mMapView.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }


            }

            @Override
            public void CancelOnclick() {
                dialog.dismiss();
            }

            @Override
            public void deletePosition() {
                clearPosition();

            }

            @Override
            public void AllOnclick(String type) {
                httpAroundPeople(type);
            }

        });
        dialog.show();
        // The width is set on the window attributes after show() and stretched to the screen width
        // from SystemUtils.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = SystemUtils.GetScreenWidth(me);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 初始化百度地图的定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系

        // A 1000 ms span asks for repeated fixes; MyLocationListener stops the client once a
        // complete fix arrives, so only one is used.
        int span = 1000;
        option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        mLocationClient.setLocOption(option);
        Log.e(LTAG, "mLocationClient = " + mLocationClient + " mLocationClient.isStarted()=" + mLocationClient.isStarted());
        // initBaiduMap calls start() after this method, so which branch runs depends on whether
        // the client was already started when this runs.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.requestLocation();
        else
            Log.d("LocSDK3", "locClient is null or not started");

    }

    /**
     * Receives each fix from the location client and starts the first nearby query once all fields
     * it needs are present.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 坐标或省市区信息不完整时忽略本次定位结果
            if (location.getLatitude() == 0 || location.getLongitude() == 0 || hasNullVar(location.getProvince(), location.getCity(), location.getDistrict())) {
                // Partial fixes are dropped without stopping the client, so the 1000 ms scan keeps
                // trying.
                return;
            }
            // 停止百度地图的定位
            mLocationClient.stop();
            // Pairs with the Loading(true) call made in onCreate when the network is connected.
            Loading(false);

            // These fields must be set before httpAroundPeople at the end of this method reads
            // them.
            provinceName = location.getProvince();
            cityName = location.getCity();
            districtName = location.getDistrict();
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // The accuracy radius comes straight from the fix and drives the map's own-location
            // display enabled in initBaiduMap.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // 定义地图状态
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Centers on the accepted fix at zoom level 17.
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(17f).build();
            // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            // 改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            // The first query after a fix always uses the all-people type string.
            httpAroundPeople("查看全部");
        }


    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Re-queries with the all-people type and whatever location is stored; before any fix that
        // means null names and 0.0 coordinates.
        httpAroundPeople("查看全部");

    }

    /**
     * 显示地图上的地理位置
     */
    private void showLocation(ArrayList<NearbyPeopleModel> data) {
        // Existing markers are removed first, so an empty or null result leaves the map without
        // pins.
        mBaiduMap.clear();
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            //定义Maker坐标点
            LatLng point = new LatLng(Double.parseDouble(data.get(i).getLatitude()), Double.parseDouble(data.get(i).getLongitude()));
            if (mBaiduMap == null) {


                return;
            }

            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions options = new MarkerOptions().position(point).icon(currentBitMap);
            if (options == null) {


                return;
            }
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            // Stored under "nearby", the key the marker click listener reads back.
            bundle.putSerializable("nearby", data.get(i));
            marker.setExtraInfo(bundle);
        }


    }

    /**
     * 生成地图InfoWindow所用的布局
     */
    private View getViewBitmap(NearbyPeopleModel nearby) {
        // Inflated with no parent, because the view is only used to build the info window's
        // bitmap.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_round_map, null);
        TextView tv_distance = (TextView) inflate.findViewById(R.id.tv_distance);
        ImageView iv_img = (ImageView) inflate.findViewById(R.id.iv_img);
        ImageView img_type = (ImageView) inflate.findViewById(R.id.img_type);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        // Uses the same distance text and role icon rules as the list rows.
        tv_distance.setText(setDistance(nearby.getDistance()));
        LoadImgUtils.loadImg(iv_img, nearby.getHeadPic());
        tv_name.setText(nearby.getNickName());
        tv_name.setTextColor(Color.parseColor("#000000"));
        // Passes the raw getters; setDrawableByRole turns a null into "null" before comparing.
        img_type.setImageDrawable(setDrawableByRole(nearby.getUserType(), nearby.getRoleType()));
        return inflate;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen and consumes the key; every other key goes to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
