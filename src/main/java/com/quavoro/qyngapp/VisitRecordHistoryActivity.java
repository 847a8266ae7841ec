/*
 * Visit history screen that shows one day's visit records either as a list or as pins on a map,
 * with the day chosen from the title. onCreate binds the views, sets up the title bar and
 * listeners, and attaches an adapter with no data. It then loads today's records.
 * loadRecordsByDate posts the date, redraws each returned record as a pin and hands the same list
 * to the adapter. Tapping a list row or a pin switches to the map and opens an info window with
 * the remark, and tapping that window returns to the list. The title text is the yyyy-MM-dd date
 * that showDatePicker parses back.
 */
package com.quavoro.qyngapp;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.AppUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.VisitRecordAdapter;
import com.quavoro.qyngapp.base.AppConfig;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.VisitRecordBean;
import com.quavoro.qyngapp.picker.TimePopupWindow;
import com.quavoro.qyngapp.picker.TimeSelectListener;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitRecordHistoryActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = VisitRecordHistoryActivity.class
			.getSimpleName();

	VisitRecordHistoryActivity self;// 自己
	MapView mapView;// 百度地图
	BaiduMap baiduMap;// 百度地图控件
	BitmapDescriptor pinIcon;
	TitleBar titleBar;
	ListView historyList;
	List<VisitRecordBean> records;
	VisitRecordAdapter adapter;
	ProgressDialog progressDialog;

	BitmapDescriptor locationIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_loc);// 历史位置图标
	BitmapDescriptor askIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_ask);// 问答数据地址图标
	BitmapDescriptor appIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_app);// app地址图标
	VisitRecordBean currentRecord;
	LatLng currentLatLng;

	/**
	 * Set only once the map has loaded; until then showInfoWindow uses the given point unchanged.
	 */
	Projection projection;// 用于地理坐标和屏幕坐标之间的转换
	private boolean listMode = true;// 是否是列表模式
	boolean mapLoaded = false;// 地图是否已加载
	/**
	 * Position of the last tapped list row; reset to 0 when the info window is closed.
	 */
	int selectedIndex = 0;
	// 是否是第一次加载
	boolean firstLoad = true;

	private void showInfoWindow(LatLng location, VisitRecordBean record) {
		// Switches to map mode first in every case, whether called from a list row or a pin.
		historyList.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		{
			if (projection != null) {
				// Round-trips the point through integer screen coordinates, which moves it to a
				// pixel position on the current view.
				Point p = projection.toScreenLocation(location);
				location = projection.fromScreenLocation(p);
			}
			// 创建infowindow展示的view
			View popLayout = LinearLayout.inflate(self,
					R.layout.item_pop_map, null);
			// 查找其中显示备注的控件
			TextView tvReamrk = (TextView) popLayout
					.findViewById(R.id.tv_maprecord);
			// An empty remark shows a placeholder, so the window is never blank.
			if (StringUtils.isEmpty(record.getMtContent())) {
				tvReamrk.setText("签到时没有备注相关信息~");
			} else {
				tvReamrk.setText(record.getMtContent());
			}

			// 将View转换为BitmapDiscriptor
			BitmapDescriptor infoBitmap = BitmapDescriptorFactory
					.fromView(popLayout);
			// 显示infoWindow
			InfoWindow infoWindow = new InfoWindow(infoBitmap, location, -40,
					new OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick() {
							baiduMap.hideInfoWindow();
							// 转换到列表界面
							mapView.setVisibility(View.GONE);
							historyList.setVisibility(View.VISIBLE);
							selectedIndex = 0;
						}
					});
			baiduMap.showInfoWindow(infoWindow);
		}
	}

	/**
	 * 在地图上添加历史签到记录标记，并将地图中心移到该位置
	 */
	final void addRecordMarker(VisitRecordBean record, double lat,
			double lng, boolean isCurrent) {
		// 设置地图位置
		LatLng currentLatLng = new LatLng(lat, lng);
		if (baiduMap != null) {
			MarkerOptions options = new MarkerOptions()
					.position(currentLatLng).icon(pinIcon);
			// 添加位置
			Marker marker = (Marker) baiduMap.addOverlay(options);

			// 将拜访记录放入到Bundle
			Bundle bundle = new Bundle();
			bundle.putSerializable("record", record);
			// 设置额外信息
			marker.setExtraInfo(bundle);
			// 设置地图中心点
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder()
							.target(currentLatLng).build());
			// The map recentres on every call, so after a batch it is centred on the last record
			// added.
			baiduMap.setMapStatus(u);
		}

	}

	// 根据日期显示拜访记录
	private void loadRecordsByDate(String date) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("date", date);
		String token = MApplication.getToken();
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/VisitRecord/List", null, params, null,
				StringUtils.isEmpty(token) ? AppConfig.DEFAULT_TOKEN : token,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissProgress();
						// mapView is null after onDestroy, so a reply that arrives after the
						// screen is closed is dropped.
						if (mapView == null) {
							return;
						}
						String json = info.result;
						Log.d(TAG, "result=" + json);
						if (!StringUtils.isEmpty(json)) {
							VisitRecordList r = new Gson().fromJson(json,
									VisitRecordList.class);
							if (r != null) {
								// Boolean.valueOf is true only for "true" in any letter case; any
								// other value leaves the map and the list as they were.
								if (Boolean.valueOf(r.getIsReqSuccess())) {
									records = r.getData();
									if (records != null) {
										// Old pins are cleared before drawing, so pins from a
										// previously shown day do not remain.
										mapView.getMap().clear();
										// 显示到地图
										for (VisitRecordBean record : records) {
											addRecordMarker(record,record.getLat(), record.getLongitude(), false);
										}
										adapter.setData(records);
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						AlertHelper.show(context, "历史签到记录加载失败，请稍候再试");
					}
				});
	}

	// 初始化标题部分
	private void initTitleBar() {
		titleBar = new TitleBar(this);
		Date date = new Date();
		// The title holds the date as yyyy-MM-dd, and showDatePicker splits it on "-", so the
		// title must keep that form.
		String today = (String.format("%tY-%tm-%td", date, date, date))
				.toString();
		titleBar.setTitle(today);
		titleBar.titleView.setBackgroundResource(R.drawable.textview_border);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setRightIcon(R.drawable.nav_icon_map_normal);
		//点击标题
		titleBar.titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择日期
				showDatePicker();
			}
		});
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 右边按钮
		titleBar.setRightClickListener(new OnClickListener() {
			// Toggles the mode by hiding one view and showing the other; the list's visibility
			// decides which way to switch.
			@Override
			public void onClick(View v) {
				// 切换
				if (historyList.getVisibility() == View.VISIBLE) {
					mapView.setVisibility(View.VISIBLE);
					historyList.setVisibility(View.GONE);
				} else {
					mapView.setVisibility(View.GONE);
					historyList.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initListeners() {
		// 地图加载完后执行
		mapView.getMap().setOnMapLoadedCallback(new OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// The projection is only available after load, which is why showInfoWindow checks
				// it for null.
				projection = baiduMap.getProjection();
				mapLoaded = true;
			}
		});
		// 地图Marker 点击事件
		mapView.getMap().setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				LatLng location = marker.getPosition();
				// 获得拜访记录对象
				Bundle bundle = marker.getExtraInfo();
				if (null != bundle) {
					VisitRecordBean record = (VisitRecordBean) bundle
							.getSerializable("record");
					if (null != record) {
						// 显示InfoWindow
						showInfoWindow(location, record);
					}
				}
				// Returns true for every marker, including ones without a record bundle.
				return true;
			}
		});
		// 地图点击事件
		mapView.getMap().setOnMapClickListener(new OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return true;
			}

			@Override
			public void onMapClick(LatLng point) {
				// 隐藏infoWindow
				baiduMap.hideInfoWindow();
			}
		});

		historyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				historyList.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
				selectedIndex = position;
				VisitRecordBean record = (VisitRecordBean) parent
						.getItemAtPosition(position);
				if (record != null) {
					showInfoWindow(new LatLng(record.getLat(), record
							.getLongitude()), record);
				}
			}
		});
	}


	private void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// 显示日期选择框
	final void showDatePicker() {
		// 获得当前标题值
		String today = titleBar.titleView.getText().toString();
		// The deprecated Date constructor takes years since 1900 and a month counted from 0. So a
		// year field Y becomes Y-1900, and month 12 becomes 11.
		String fields[] = today.split("-");
		Date date = new Date(Integer.parseInt(fields[0]) - 1900,
				Integer.parseInt(fields[1]) - 1, Integer.parseInt(fields[2]));

		// 创建日期控件对象
		TimePopupWindow pw = new TimePopupWindow(context,
				TimePopupWindow.Type.YEAR_MONTH_DAY);
		pw.setFocusable(true);
		// 时间选择后回调
		pw.setTimeSelectListener(new TimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				final String dateText = formatter.format(date);
				// 设置到标题
				titleBar.titleView.setText(dateText);
				// 删除地图上所有覆盖物
				mapView.getMap().clear();
				adapter.setData(new ArrayList<VisitRecordBean>());
				adapter.notifyDataSetChanged();
				// 请求服务器
				loadRecordsByDate(dateText);
			}
		});
		pw.setAnimationStyle(R.style.dialoganim);
		// The parsed title date is passed in, so the picker opens on the day currently shown.
		pw.showAtLocation(mapView, Gravity.BOTTOM, 0, 0, date);
	}

	@Override
	public void onClick(View v) {
		// Switches on the ids of the back, title and mode views; the mode branch repeats the
		// toggle set on the title bar's right button.
		switch (v.getId()) {
		case R.id.imbtn_left:// 返回
			finish();
			break;
		case R.id.tv_title:// 选择日期
			showDatePicker();
			break;
		case R.id.imbtn_right:// 切换模式
			// 切换
			if (historyList.getVisibility() == View.VISIBLE) {
				mapView.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
			} else {
				mapView.setVisibility(View.GONE);
				historyList.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_visivtrecord_history);
		context = this;
		self = this;
		mapView = (MapView) findViewById(R.id.map_View);
		historyList = (ListView) findViewById(R.id.lv_history);
		baiduMap = mapView.getMap();
		mapView.removeViewAt(2);
		initTitleBar();
		initListeners();
		pinIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_pin);
		// 适配器
		adapter = new VisitRecordAdapter(self, null);
		historyList.setAdapter(adapter);
		// 加载数据
		loadRecordsByDate(AppUtils.getCurrentDate());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭进度框
		dismissProgress();
		// 关闭定位
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Nulling mapView is what loadRecordsByDate's success callback checks to detect a closed
		// screen.
		mapView = null;
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
