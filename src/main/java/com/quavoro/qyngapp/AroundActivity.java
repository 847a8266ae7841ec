/*
 * Shows nearby people both as map pins and as a list, based on the device's location. onCreate
 * first starts the location client and prepares the map, then finds the list views, attaches
 * NearbyPeopleListAdapter over the shared nearbyPeople list and shows a locating progress dialog.
 * The listener and callback objects are all constructed with this activity, so they can reach
 * loadNearby, showPopup and dismissProgress. loadNearby empties the list and posts the stored
 * region and coordinates. onDestroy posts the nearby delete request and stops location updates.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.ScreenUtils;
import com.quavoro.qyngapp.adapter.BaseListAdapter;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.NearbyPeopleModel;
import com.quavoro.qyngapp.ui.LoadingDialog;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 周 边 发 现
 */
@SuppressLint("DefaultLocale")
public class AroundActivity extends BaseListActivity2 {

	private static final String TAG = AroundActivity.class.getSimpleName();

	LocationClient locationClient;

	private AroundLocationListener locationListener;

	MapView mapView;

	BaiduMap baiduMap;

	/**
	 * Created in initMap before any pins can be added, because addMarkers puts this icon on every
	 * pin.
	 */
	private BitmapDescriptor markerIcon;

	LoadingDialog dialog;

	PullToRefreshView refreshView;

	private BitmapUtils bitmapUtils;
	private ProgressDialog progressDialog;

	TitleBar titleBar;
	TextView tvPoint;

	ListView listView = null;
	BaseListAdapter<NearbyPeopleModel> nearbyAdapter = null;
	/**
	 * Backing list shared with the adapter. loadNearby clears it and notifies the adapter before
	 * each request, so the list shows empty while loading.
	 */
	List<NearbyPeopleModel> nearbyPeople = new ArrayList<NearbyPeopleModel>();

	/**
	 * Request values sent by loadNearby. This class never assigns them, so they hold null and 0.0
	 * until other code in the package sets them.
	 */
	String province;
	String city;
	String district;
	double longitude;
	double latitude;

	AroundActivity instance;

	/**
	 * Inflates a map info view for one person: distance text from formatDistance, avatar loaded by
	 * bitmapUtils, a black nickname, and a role icon chosen by the same role names as
	 * getRoleDrawable. bitmapUtils must already exist, which findViews ensures. The role type must
	 * be non-null because equals is called on it.
	 */
	@SuppressLint("InflateParams") private View buildItemView (NearbyPeopleModel model) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_round_map, null);
		TextView distance = (TextView)view.findViewById(R.id.tv_distance);
		ImageView imgView = (ImageView)view.findViewById(R.id.iv_img);
		ImageView
				roleView = (ImageView)view.findViewById(R.id.img_type);
		TextView name = (TextView)view.findViewById(R.id.tv_name);
		
		distance.setText(formatDistance(model.getDistance()));
		bitmapUtils.display(imgView, model.getHeadPic());
		name.setText(model.getNickName());
		name.setTextColor(Color.parseColor("#000000"));
		if (model.getRoleType().equals("经销商")) {
			roleView.setImageResource(R.drawable.icon_dealers);
		} else if (model.getRoleType().equals("农场主")) {
			roleView.setImageResource(R.drawable.icon_farmer);
		} else if (model.getRoleType().equals("零售商")) {
			roleView.setImageResource(R.drawable.icon_retailer);
		}else {
			roleView.setImageResource(R.drawable.icon_user);
		} 
		return view;
	}
	
	/**
	 * Adds one pin per person at the coordinates parsed from their latitude and longitude strings.
	 * Each pin carries its model in a Bundle under "nearby", so a marker click can read it back
	 * through getExtraInfo. After the last pin the map zooms to level 15 and centres on that pin,
	 * so with three people the view ends on the third. Null or empty input leaves the map
	 * unchanged.
	 */
	private void addMarkers(ArrayList<NearbyPeopleModel> nearbys) {

		if (nearbys == null || nearbys.size() == 0) {
			return;
		}
		for (int i = 0; i < nearbys.size(); i++) {
			LatLng latlng = new LatLng(Double.parseDouble(nearbys.get(i)
					.getLatitude()), Double.parseDouble(nearbys.get(i)
					.getLongitude()));
			if (latlng == null || baiduMap == null) {
				return;
			}
			// 准备 marker option 添加 marker 使用
			MarkerOptions markerOptions = new MarkerOptions().position(latlng)
					.icon(markerIcon);
			if (markerOptions == null) {
				return;
			}

			// 获得 marker 添加到地图
			Marker marker = (Marker) (baiduMap.addOverlay(markerOptions));

			// bundle 携带数据
			Bundle bundle = new Bundle();
			bundle.putSerializable("nearby", nearbys.get(i));

			// 将数据设置到 marker 上
			marker.setExtraInfo(bundle);

			// 地图的最后一个 marker 聚焦到地图中心
			if (i == nearbys.size() - 1) {
				// 设置地图缩放比例为 15
				MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
				mapView.getMap().setMapStatus(msu);
				// 聚焦到地图中心
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(latlng)
								.build());
				baiduMap.setMapStatus(u);
			}

		}

	}

	/**
	 * 判断一个 String 数组是否有空元素, 有则返回 true
	 */
	private boolean hasNullParam(String... locations) {
		// Stops at the first null. An empty argument list returns false, and empty strings do not
		// count as null.
		boolean result = false;
		for (int i = 0; i < locations.length; i++) {
			if (locations[i] == null) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * The value must parse as a double and is treated as kilometres: 0.1 or less becomes "100米以内",
	 * and larger values keep one decimal, e.g. "2.34" gives "2.3千米".
	 */
	private String formatDistance(String value) {
		String result;
		double distance = Double.parseDouble(value);
		if (distance <= 0.1) {
			result = "100米以内";
		} else {
			DecimalFormat df = new DecimalFormat("0.0");
			result = df.format(distance) + "千米";
		}

		return result;
	}

	/**
	 * Same role mapping as buildItemView, but it accepts null: a null or unmatched role falls
	 * through to the generic user icon. It reads resources through instance, so onCreate must have
	 * run.
	 */
	private Drawable getRoleDrawable(String roleType) {
		if (roleType != null && roleType.equals("经销商")) {
			return instance.getResources().getDrawable(R.drawable.icon_dealers);
		} else if ("农场主".equals(roleType)) {
			return instance.getResources().getDrawable(R.drawable.icon_farmer);
		} else if ("零售商".equals(roleType)) {
			return instance.getResources()
					.getDrawable(R.drawable.icon_retailer);
		}
		return instance.getResources().getDrawable(R.drawable.icon_user);
	}

	/**
	 * Needs nearbyAdapter, so it can only run after initList. The coordinates are sent as Java's
	 * default double text, e.g. 116.4 gives "116.4", and nearbyType is passed through unchanged.
	 */
	final void loadNearby(String nearbyType) {
		RequestParams params = new RequestParams();
		params.b("provinceName", province);
		params.b("cityName", city);
		params.b("districtName", district);
		params.b("longitude", longitude + "");
		params.b("latitude", latitude + "");
		params.b("nearbyType", nearbyType);
		nearbyPeople.clear();
		nearbyAdapter.notifyDataSetChanged();
		titleBar.showLoading();
		XutilHttpUtils.InfoByHttpPost(
				"http://203.0.113.10:8080/Service/NearbyPeople/List",
				null,
				params,
				null,
				MApplication.getToken(),
				new NearbyListCallback(this));

	}

	/**
	 * Reuses one ProgressDialog, creating it on first use and dismissing a visible one before
	 * resetting its style and message, so repeated calls update a single dialog. The user can
	 * cancel it.
	 */
	private void showProgress(String message) {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		if (progressDialog.isShowing())
			progressDialog.dismiss();

		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);
		progressDialog.show();

	}


	/* 初始化本界面其他控件 */
	private void findViews() {
		bitmapUtils = new BitmapUtils(instance);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		listView = (ListView) findViewById(R.id.lv_around);
		tvPoint = (TextView)findViewById(R.id.tv_point);
	}

	/* 初始化地图 及百度相关 跟地图有交互的部分*/
	private void initMap () {
		// start() runs before startLocation, which calls requestLocation only when the client
		// reports isStarted.
		locationClient = new LocationClient(getApplicationContext());

		locationListener = new AroundLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();

		startLocation();
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_pin);
		mapView = (MapView) findViewById(R.id.map_View);
		
		baiduMap = mapView.getMap();

		mapView.removeViewAt(2);

		mapView.getMap().setOnMarkerClickListener(new AroundMarkerClickListener(this));
//********地图点击方法
		mapView.getMap().setOnMapClickListener(new AroundMapClickListener(this));
		
	}
	
	/* 初始化列表控件 及相关 适配器 */
	private void initList () {
		
		// The adapter is kept in nearbyAdapter so loadNearby can notify it. It needs listView from
		// findViews, which is why onCreate calls findViews first.
		listView.setAdapter(nearbyAdapter = new NearbyPeopleListAdapter(this,
				instance, nearbyPeople, R.layout.item_find_around));

//********列表条目点击方法
		listView.setOnItemClickListener(new NearbyItemClickListener(this));
		
	}

	/**
	 * Posts an empty body carrying only the user's token; onDestroy calls it before location
	 * updates stop.
	 */
	private void deleteNearby () {
		XutilHttpUtils.InfoByHttpPost(
				"http://203.0.113.10:8080/Service/NearbyPeople/Delete",
				null,
				new RequestParams(),
				null,
				MApplication.getToken(),
				new NearbyDeleteCallback(this));
	}
	
	/**
	 * Shows a LoadingDialog anchored to the bottom of the screen with the dialog animation style.
	 * Its width is set to the full screen width after show(), through the window's attributes.
	 */
	final void showPopup() {

		dialog = new LoadingDialog(instance);
		Window w = dialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.dialog);

		TextView itemMap = (TextView) dialog.findViewById(R.id.item_map);

		dialog.setOnMapClickListener(new AroundPopupListener(this));

		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ScreenUtils.getScreenWidth(instance);
		dialog.getWindow().setAttributes(lp);

	}

	/* 配置定位参数并请求定位 */
	private void startLocation() {
		// Asks for high-accuracy positions in bd09ll coordinates, with address and location
		// description, GPS on and a scan span of 1000, before the request is made below.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		option.setIsNeedLocationDescribe(true);
		locationClient.setLocOption(option);
		Log.e(TAG, "mLocationClient = " + locationClient
				+ " mLocationClient.isStarted()=" + locationClient.isStarted());
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}

	/**
	 * Does nothing if showProgress has never created a dialog.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	
	
	

	@Override
	public void finish() {
		super.finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("附近");
		titleBar.setLeftIcon(R.drawable.top_back_selector);
		titleBar.setRightIcon(R.drawable.pop_around_top_right_selector);
		titleBar.setOnBackListener(new AroundBackListener(this));
		
		// The order matters: initMap starts locating and sets up markerIcon and baiduMap,
		// findViews creates bitmapUtils and listView, and initList needs that listView.
		initMap();
		
		findViews();
		
		initList();
		
		showProgress("正在定位...");
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered before the client stops, so no location callback reaches a
		// destroyed activity.
		deleteNearby();
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}


	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		super.onFooterRefresh(view);

	}

}
