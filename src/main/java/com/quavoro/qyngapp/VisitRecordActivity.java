/*
 * Visit check-in screen that shows the device position and today's visit points on a map and lets
 * the user post a remark for a chosen point. onCreate wires the views, starts the location client
 * with a VisitLocationListener, and calls loadRecords, which posts today's date and draws each
 * returned record as a pin with the record stored in the marker's extra bundle. Tapping a pin
 * copies its position and dom id into currentRecord, and the send button posts that record with
 * the typed remark. One shared ProgressDialog covers the location and check-in waits. A touch
 * outside the comment panel hides the keyboard and the panel.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.AppUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.AppConfig;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.VisitRecordBean;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitRecordActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = VisitRecordActivity.class.getSimpleName();

	private TextView historyButton, locationButton, signButton;
	LocationClient locationClient;
	private VisitLocationListener locationListener;
	/**
	 * Overwritten by every showRecordOnMap call, whether for the own position or a visit pin;
	 * onMarkerClick compares marker positions against it.
	 */
	private LatLng currentLatLng;
	/**
	 * Created lazily by showProgress and reused for every wait message.
	 */
	private ProgressDialog progressDialog;// 等待进度框

	VisitRecordActivity self;// 自己
	MapView mapView;// 百度地图
	BaiduMap baiduMap;// 百度地图控件
	/**
	 * Shown while today's records load and closed in both loadRecords callbacks.
	 */
	Dialog loadingDialog;

	BitmapDescriptor locationIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_map_position);// 自己位置图标
	BitmapDescriptor askIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_ask);// 问答数据地址图标
	BitmapDescriptor appIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_app);// app地址图标
	/**
	 * Icon for visit pins, assigned in onCreate before any record is drawn.
	 */
	private BitmapDescriptor pinIcon;
	/**
	 * The check-in to send; it stays null until a visit pin is tapped, and the send button refuses
	 * to post until then.
	 */
	VisitRecordBean currentRecord;
	public EditText commentEdit = null;
	public Button sendButton = null;
	public LinearLayout commentLayout;

	// 初始化标题部分
	private void initTitleBar() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("拜访记录");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setRightIcon(R.drawable.nav_icon_history_normal);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 右边按钮
		titleBar.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到历史轨迹
				startActivity(new Intent(self, VisitRecordHistoryActivity.class));
			}
		});
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token leaves the keyboard, the panel and the text untouched. Otherwise the call
		// also closes the comment panel and clears its text, so it serves as the reset after a
		// successful check-in.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			commentLayout.setVisibility(View.GONE);
			commentEdit.setText("");
		}
	}

	/**
	 * Kept so the next own-position update can remove the old marker before adding a new one.
	 */
	private Marker currentMarker;

	// 在地图上显示当前拜访记录
	final void showRecordOnMap(VisitRecordBean record, double lat,
			double lng, boolean isCurrent) {
		currentLatLng = new LatLng(lat, lng);
		if (currentLatLng != null) {
			if (baiduMap != null) {
				// The own-position branch replaces the previous marker and recentres the map at
				// zoom 15. The visit branch only adds a pin and attaches the record, so
				// onMarkerClick can read it back.
				if (isCurrent) {
					ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
					icons.add(locationIcon);
					// A single-frame icons list; the 0.5, 0.5 anchor centres the icon on the
					// point.
					MarkerOptions options = new MarkerOptions()
							.position(currentLatLng).icons(icons).zIndex(0)
							.period(20).anchor(0.5f, 0.5f);
					// 删除之前的位置标记
					if (null != currentMarker && currentMarker.isVisible())
						currentMarker.remove();
					// 添加当前位置标记
					currentMarker = (Marker) baiduMap.addOverlay(options);
					// 设置地图缩放系数
					MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0f);
					// Zoom is applied first, then a separate status update moves the centre to the
					// point.
					mapView.getMap().setMapStatus(u);
					// 设置地图中心点
					u = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().target(
									currentLatLng).build());
					baiduMap.setMapStatus(u);
				} else {
					MarkerOptions options = new MarkerOptions()
							.position(currentLatLng).icon(pinIcon);
					if (options != null) {
						Marker marker = (Marker) baiduMap.addOverlay(options);
						Bundle bundle = new Bundle();
						// Stored under the key record, the same key onMarkerClick reads; the bean
						// must be Serializable for putSerializable.
						bundle.putSerializable("record", record);
						marker.setExtraInfo(bundle);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_visitrecord_showhistory:// 显示跳转到历史拜访记录
			intent = new Intent(this, VisitRecordHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_visitrecord_location:// 显示当前位置
			// Starts the location client again and raises the spinner, which stays up until
			// dismissProgress runs.
			locationClient.start();
			showProgress("正在定位...");
			break;
		case R.id.tv_visitrecord_sign:// 拜访签到
			commentLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_send://发表拜访记录
			// Sending needs a tapped visit point; without one only a prompt appears and no request
			// is made.
			if (currentRecord == null) {
				AlertHelper.show(context, "请先选择拜访点");
				break;
			}
			String remark = commentEdit.getText().toString();
			String token = MApplication.getToken();
			// Falls back to AppConfig.DEFAULT_TOKEN when no login token is stored, the same rule
			// as loadRecords.
			token = StringUtils.isEmpty(token) ? AppConfig.DEFAULT_TOKEN : token;
			// The remark is written into the shared currentRecord, so a later send for the same
			// point carries the newly typed text.
			currentRecord.setMtContent(remark);// 设置备注
			showProgress("正在拜访签到中...");
			// Posts the record object as the request body; both callbacks close the spinner before
			// acting on the result.
			XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/VisitRecord/Add",
					currentRecord, null, null, token, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String json = info.result;
							Log.d(TAG, "result="+info.result);
							dismissProgress();
							if (!StringUtils.isEmpty(json)) {
								try {
									RequestResultReason r = new Gson().fromJson(json,
											RequestResultReason.class);
									if (r != null) {
										// isReqSuccess is text. Boolean.valueOf is true only for
										// "true" in any letter case, so any other value, including
										// null, shows retReason.
										if (Boolean.valueOf(r.getIsReqSuccess())) {
											AlertHelper.show(context, "拜访签到成功！");
											// 隐藏软键盘并清空内容
											hideKeyboard(commentEdit.getWindowToken());
										}else
											//显示错误信息
											AlertHelper.show(context, r.getRetReason());
									}
								} catch (Exception e) {
									// A parse error gives the same generic failure text as an
									// empty body or a network failure.
									AlertHelper.show(context, "拜访签到失败，请稍候再试");
								}
							} else {
								AlertHelper.show(context, "拜访签到失败，请稍候再试");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissProgress();
							AlertHelper.show(context, "拜访签到失败，请稍候再试");
						}
					});

			break;
		}
	}

	final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// 显示提示进度
	private void showProgress(String message) {
		// One dialog is reused; if it is already showing it is closed first, so the new message
		// replaces the old one.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		// Not cancellable, so every caller must close it through dismissProgress.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_visivtrecord);
		context = this;
		// 显示加载对话框
		loadingDialog = ProgressDialog.show(context, null, "正在加载，请稍后", true, true);
		loadingDialog.show();
		initTitleBar();
		historyButton = (TextView) findViewById(R.id.tv_visitrecord_showhistory);
		locationButton = (TextView) findViewById(R.id.tv_visitrecord_location);
		signButton = (TextView) findViewById(R.id.tv_visitrecord_sign);
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		historyButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		self = this;
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		// 声明定位回调监听器
		locationListener = new VisitLocationListener(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		self = this;
		mapView = (MapView) findViewById(R.id.map_View);
		// Started here, before startLocation applies its options; startLocation calls
		// requestLocation only if isStarted reports true.
		locationClient.start();
		baiduMap = mapView.getMap();
		mapView.removeViewAt(2);
		// 图标
		pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin);
		// 开启定位
		startLocation();
		// 地图信息窗口响应事件
		mapView.getMap().setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				
				// The own-position marker is told apart from visit pins by exact coordinate
				// equality with currentLatLng.
				boolean isCurrentMarker = false;
				if (currentLatLng != null) {
					//当前位置图标
					if(marker.getPosition().latitude == currentLatLng.latitude
							&& marker.getPosition().longitude == currentLatLng.longitude)
					{
						isCurrentMarker = true;
					}
				}

				if (!isCurrentMarker) {
					// 获得marker中的数据
					VisitRecordBean record = (VisitRecordBean) marker
							.getExtraInfo().get("record");
					if(currentRecord == null)
						currentRecord = new VisitRecordBean();
					currentRecord.setLat(record.getLat());// 按拜访点的位置拜访
					currentRecord.setLongitude(record.getLongitude());
					currentRecord.setDomId(record.getDomId());
					signButton.setEnabled(true);
					String date = AppUtils.getDateStringByLong(record
							.getMtDt());
					// A createFlag of 1 is shown as an automatic check-in; any other value is
					// shown as manual.
					String sign = record.getCreateFlag() == 1 ? "系统自动签到"
							: "手动签到";
					String content = date + "\n备注:" + record.getMtContent() + " "
							+ sign;
					AlertHelper.show(context, content);
				} else {
					// 设置当前位置可签到,没有备注
					signButton.setEnabled(true);
				}
				return false;
			}
		});

		mapView.getMap().setOnMapClickListener(new OnMapClickListener() {
			// 隐藏评论输入框
			@Override
			public void onMapClick(LatLng point) {
				// A tap on empty map closes the comment panel but, unlike hideKeyboard, keeps its
				// text.
				if (commentLayout.getVisibility() == View.VISIBLE)
					commentLayout.setVisibility(View.GONE);
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});

		// 地图加载完后执行
		mapView.getMap().setOnMapLoadedCallback(new OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				Log.e("log", "map load finash");
			}
		});
		// 请求服务器
		loadRecords();
	}

	// 从服务器端加载拜访记录
	@SuppressLint("DefaultLocale")
	private void loadRecords() {
		RequestParams params = new RequestParams();
		Date now = new Date();
		// %tm and %td are two-digit zero-padded fields, so the posted value has the form
		// yyyy-MM-dd; DefaultLocale is suppressed because no Locale is passed.
		params.addBodyParameter("date", String.format("%tY-%tm-%td", now, now, now)
				.toString());
		String token = MApplication.getToken();
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/VisitRecord/List",
				null, params, null, StringUtils
				.isEmpty(token) ? AppConfig.DEFAULT_TOKEN : token,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						//隐藏加载框
						loadingDialog.dismiss();
						String json = info.result;
						if (!StringUtils.isEmpty(json)) {
							try {
								VisitRecordList r = new Gson().fromJson(json,
										VisitRecordList.class);
								if (r != null) {
									// An unsuccessful flag or an empty list leaves the map
									// unchanged and shows no message.
									if (Boolean.valueOf(r.getIsReqSuccess())) {
										List<VisitRecordBean> records = r
												.getData();
										if (records != null
												&& records.size() > 0) {
											// 把数据显示在地图上
											for (int i = 0; i < records.size(); i++) {
												VisitRecordBean record = records
														.get(i);
												// Each record is drawn as a visit pin, so after the
												// loop currentLatLng holds the last record's
												// position.
												showRecordOnMap(record, record.getLat(),
														record.getLongitude(), false);
											}
											AlertHelper.show(context, "签到记录已加载完毕！");
										}
									}
								}
							} catch (Exception e) {
								Log.e(TAG, "loadRecords="+e);	
								AlertHelper.show(context, "签到记录加载失败，请稍候再试");
							}
						} else {
							AlertHelper.show(context, "签到记录加载失败，请稍候再试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
						AlertHelper.show(context, "签到记录加载失败，请稍候再试");
					}
				});
	}

	private void startLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		// bd09ll latitude/longitude matches the coordinates the map uses, so fixes are placed
		// without conversion.
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		int span = 1000;
		// 1000 ms, so while started the client reports a fix about once a second.
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(false);// 不按gps频率输出结果
		option.setIgnoreKillProcess(true);// stop时不杀死定位进程
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		locationClient.setLocOption(option);
		Log.e(TAG, "mLocationClient = " + locationClient
				+ " mLocationClient.isStarted()="
				+ locationClient.isStarted());
		// Only a started client is asked for a fix; otherwise the call is just logged.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else
			Log.d("LocSDK3", "locClient is null or not started");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭进度框
		dismissProgress();
		// 关闭定位
		locationClient.stop();
		// Stops location updates and releases the map view, then drops the reference.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view gets the matching pause and resume calls, as the map SDK requires.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked on every touch-down before normal dispatch. A touch outside the comment panel
		// hides the keyboard and the panel, and the event is still delivered afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(commentLayout, ev))
				hideKeyboard(commentLayout.getWindowToken());
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 判断触摸点在指定View外部
	 */
	private boolean isTouchOutside(View view, MotionEvent event) {
		// Only a LinearLayout is measured; a null or any other view counts as inside, so nothing
		// is hidden.
		if(view == null) return false;
		if (view instanceof LinearLayout) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// The bounds are strict, so an edge counts as outside. Example: a panel at left 0, top
			// 1500, 1080 wide and 200 high treats y 1600 as inside and y 1400 as outside. x is
			// read with getX and y with getRawY.
			if (event.getX() > left && event.getX() < right
					&& event.getRawY() > top && event.getRawY() < bottom) {
				// 如果点的位置在编辑框内就根本不隐藏
				return false;
			} else
				return true;
		} else {
			return false;
		}
	}
}
