/*
 * Shows a Baidu map that receives location updates and lets the user pick a destination in
 * NavigationSearchActivity. initMap starts a LocationClient that reports to a LocationListener
 * built with this activity. The chosen NavigationHis comes back in onActivityResult. That swaps
 * the current-position panel for the destination panel, shows the start and stop coordinates, and
 * drops a red marker at the destination. The map view follows the activity lifecycle, being
 * paused, resumed and destroyed with it, and the location client stops on destroy.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.bean.NavigationHis;
import com.quavoro.uihelper.window.AlertHelper;

public class NavigationActivity extends BaseDetailActivity implements OnClickListener
{
	private static NavigationActivity instance;

	MapView mapView = null;

	BaiduMap baiduMap;

	ImageButton leftButton;
	ImageButton rightButton;
	TextView searchText;
	TextView startLotText;
	TextView startLatText;
	TextView stopLotText;
	TextView stopLatText;
	TextView beginText;
	TextView addressText;
	TextView lotText;
	TextView latText;

	LinearLayout gotoLayout;
	LinearLayout nowLayout;
	RelativeLayout searchLayout;

	/**
	 * Buttons and text views share this activity as their click listener; onClick tells them apart
	 * by identity.
	 */
	private void initViews()
	{
		leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
		rightButton = (ImageButton) findViewById(R.id.imgbtn_right);
		searchText = (TextView) findViewById(R.id.tv_search);
		startLotText = (TextView) findViewById(R.id.tv_startlot);
		startLatText = (TextView) findViewById(R.id.tv_startlat);
		stopLotText = (TextView) findViewById(R.id.tv_stoplot);
		stopLatText = (TextView) findViewById(R.id.tv_stoplat);
		beginText = (TextView) findViewById(R.id.tv_begin);
		addressText = (TextView) findViewById(R.id.tv_adress);
		lotText = (TextView) findViewById(R.id.tv_lot);
		latText = (TextView) findViewById(R.id.tv_lat);

		gotoLayout = (LinearLayout) findViewById(R.id.ll_goto);
		nowLayout = (LinearLayout) findViewById(R.id.ll_now);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		beginText.setOnClickListener(this);
		searchText.setOnClickListener(this);
	}

	private void initMap()
	{
		mapView = (MapView) findViewById(R.id.locmap);

		baiduMap = mapView.getMap();
		baiduMap.getMinZoomLevel();
		mapView.showZoomControls(false); // 隐藏掉缩放按钮

		// locationListener is a field initializer, so it already exists when registered here,
		// before the client starts.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		setLocationOption();
		locationClient.start();
	}

	private void setLocationOption()
	{
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		// Asks for an update every 5000 ms (every 5 seconds), in gcj02 coordinates, with a street
		// address included.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	LocationClient locationClient;

	public LocationListener locationListener = new LocationListener(NavigationActivity.this);
	boolean autoLocate = true;
	NavigationHis history;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Handles any OK result whatever the request code; both launches in onClick use 10.
		if (resultCode == RESULT_OK)
		{
			// The key comes from NavigationHis.getSerialversionuid(), the same key
			// NavigationSearchActivity uses when it returns the entry.
			history = (NavigationHis) data.getExtras().getSerializable(NavigationHis.getSerialversionuid());
			if (history != null)
			{
				gotoLayout.setVisibility(View.VISIBLE);
				nowLayout.setVisibility(View.GONE);
				stopLat = history.getLat();
				stopLot = history.getLot();
				stopLotText.setText("经度:" + stopLot);
				stopLatText.setText("纬度:" + stopLat);

				startLotText.setText("经度:" + startLot);
				startLatText.setText("纬度:" + startLat);
				// The marker is drawn only when both values are present. LatLng takes latitude
				// first, so stopLat goes first. Text that does not parse, such as "abc", throws
				// and shows the "input format is wrong" alert instead.
				if (StringUtils.isNotEmpty(stopLat) && StringUtils.isNotEmpty(stopLot))
				{
					try
					{
						LatLng mainPointlatLng = new LatLng(Double.parseDouble(stopLat), Double.parseDouble(stopLot));
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.sign_in_icon_map_red);
						MarkerOptions option = new MarkerOptions().position(mainPointlatLng).icon(bitmap).draggable(true);
						baiduMap.addOverlay(option);
					}catch (Exception e)
					{
						AlertHelper.show(instance, "输入格式有误");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The right button and the search text both open the same search screen with an empty
		// NavigationHis and request code 10.
		if (v == leftButton)
			instance.finish();
		else if (v == rightButton)
		{
			Intent intent = new Intent(this, NavigationSearchActivity.class);
			NavigationHis navigationHis = new NavigationHis();
			intent.putExtra(NavigationHis.getSerialversionuid(), navigationHis);
			startActivityForResult(intent, 10);
		}
		else if (v == beginText)
		{
			startNavigation();
		}
		else if (v == searchText)
		{
			Intent intent = new Intent(this, NavigationSearchActivity.class);
			NavigationHis navigationHis = new NavigationHis();
			intent.putExtra(NavigationHis.getSerialversionuid(), navigationHis);
			startActivityForResult(intent, 10);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		instance = this;
		initViews();
		initMap();
	}

	@Override
	protected void onDestroy()
	{
		// Stops location updates before the map is destroyed, and sets mapView to null so that
		// later null checks skip it.
		if (locationClient != null)
			locationClient.stop();
		if (baiduMap != null)
			baiduMap.setMyLocationEnabled(false);
		if (mapView != null)
		{
			mapView.onDestroy();
			mapView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		if (mapView != null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
		// Re-enables the begin text on every resume.
		beginText.setEnabled(true);
	}

}
