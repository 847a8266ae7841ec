package com.quavoro.qyngcom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AreaUtil;
import com.quavoro.qyngcom.utils.MSpatialRelationUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图测亩: the user marks the corners of a plot on the map, either by tapping the map or with
 * "打点", which marks the map centre under the cross-hair, and sees the plot's area (亩, from
 * AreaUtil) and perimeter (米). A point whose new edges would cross an existing edge is refused.
 * <p>
 * With the boolean extra {@link #KEY_NEED_BACKDATA} true, "完成" returns the plot to the caller
 * with RESULT_OK: area in 亩 ({@link #RESULT_AREA}), perimeter in metres
 * ({@link #RESULT_PERIMETER}) and the corners in marking order as two double arrays
 * ({@link #RESULT_LATITUDES}, {@link #RESULT_LONGITUDES}, BD09LL).
 */
public class MapMeasureActivity extends ToolBarActivity {

    public static final String KEY_NEED_BACKDATA = "key_need_backdata";
    public static final String RESULT_AREA = "key_area";
    public static final String RESULT_PERIMETER = "key_perimeter";
    public static final String RESULT_LATITUDES = "key_latitudes";
    public static final String RESULT_LONGITUDES = "key_longitudes";

    /** Zoom level of the first centring on the user's position: a few fields across. */
    private static final float LOCATE_ZOOM = 18f;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BitmapDescriptor pointIcon;

    private TextView tvArea;
    private TextView tvPerimeter;
    private TextView tvPoints;
    private Button btnUndo;
    private Button btnClear;

    private boolean needBackData;
    private boolean located;

    /** The plot's corners in marking order; markers holds each corner's marker at the same index. */
    private final List<LatLng> points = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Overlay outline;

    private double area;      // 亩
    private double perimeter; // 米

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_measure);
        setTitle(R.string.measure_title);
        needBackData = getIntent().getBooleanExtra(KEY_NEED_BACKDATA, false);
        initView();
        initMap();
        updateResult();
    }

    private void initView() {
        tvArea = (TextView) findViewById(R.id.tv_measure_area);
        tvPerimeter = (TextView) findViewById(R.id.tv_measure_perimeter);
        tvPoints = (TextView) findViewById(R.id.tv_measure_points);
        Button btnAdd = (Button) findViewById(R.id.btn_measure_add);
        btnUndo = (Button) findViewById(R.id.btn_measure_undo);
        btnClear = (Button) findViewById(R.id.btn_measure_clear);
        Button btnDone = (Button) findViewById(R.id.btn_measure_done);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus status = mBaiduMap.getMapStatus();
                if (status != null && status.target != null) {
                    addPoint(status.target);
                }
            }
        });
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoPoint();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPoints();
            }
        });
        btnDone.setVisibility(needBackData ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backData();
            }
        });
    }

    private void initMap() {
        pointIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_measure_point);
        mMapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                addPoint(point);
            }

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });

        // One fix centres the map on the user; the client is stopped after it.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
        mLocationClient.start();
    }

    private void onLocation(BDLocation location) {
        if (location == null || mMapView == null || located) {
            return;
        }
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
            return;
        }
        located = true;
        mLocationClient.stop();
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build());
        LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(me, LOCATE_ZOOM));
    }

    /**
     * Adds a corner after the last one. Refused when it repeats the last corner, or when either new
     * edge (to the last corner, and the closing one back to the first) crosses an edge of the plot.
     */
    void addPoint(LatLng point) {
        if (point == null) {
            return;
        }
        if (!points.isEmpty()) {
            LatLng last = points.get(points.size() - 1);
            if (last.latitude == point.latitude && last.longitude == point.longitude) {
                return;
            }
        }
        if (points.size() >= 3 && (MSpatialRelationUtil.isIntersection(point, points)
                || MSpatialRelationUtil.isIntersection(point, points.get(0), points))) {
            ToastUtil.showShort(R.string.measure_cross);
            return;
        }
        points.add(point);
        markers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions()
                .position(point)
                .icon(pointIcon)
                .anchor(0.5f, 0.5f)
                .zIndex(5)));
        redraw();
    }

    void undoPoint() {
        if (points.isEmpty()) {
            return;
        }
        points.remove(points.size() - 1);
        markers.remove(markers.size() - 1).remove();
        redraw();
    }

    void clearPoints() {
        points.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        redraw();
    }

    /** Draws the edges (closed once there are three corners) and recomputes the results. */
    private void redraw() {
        if (outline != null) {
            outline.remove();
            outline = null;
        }
        if (points.size() >= 2) {
            List<LatLng> line = new ArrayList<>(points);
            if (points.size() >= 3) {
                line.add(points.get(0));
            }
            outline = mBaiduMap.addOverlay(new PolylineOptions()
                    .points(line)
                    .width(4)
                    .color(Color.parseColor("#E13E3F")));
        }
        updateResult();
    }

    private void updateResult() {
        perimeter = 0;
        for (int i = 1; i < points.size(); i++) {
            perimeter += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        if (points.size() >= 3) {
            perimeter += DistanceUtil.getDistance(points.get(points.size() - 1), points.get(0));
        }
        // Corners on one line enclose nothing.
        area = points.size() >= 3 && !MSpatialRelationUtil.isOnLine(points) ? AreaUtil.getArea(points) : 0;

        tvArea.setText(getString(R.string.measure_area, String.format(Locale.CHINA, "%.2f", area)));
        tvPerimeter.setText(getString(R.string.measure_perimeter, String.format(Locale.CHINA, "%.2f", perimeter)));
        tvPoints.setText(points.isEmpty() ? getString(R.string.measure_hint)
                : getString(R.string.measure_points, points.size()));
        btnUndo.setEnabled(!points.isEmpty());
        btnClear.setEnabled(!points.isEmpty());
    }

    /** Returns the plot to the caller; a plot needs at least three corners that are not on one line. */
    private void backData() {
        if (points.size() < 3 || area <= 0) {
            ToastUtil.showShort(R.string.measure_need_points);
            return;
        }
        double[] lats = new double[points.size()];
        double[] lngs = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            lats[i] = points.get(i).latitude;
            lngs[i] = points.get(i).longitude;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_AREA, area);
        data.putExtra(RESULT_PERIMETER, perimeter);
        data.putExtra(RESULT_LATITUDES, lats);
        data.putExtra(RESULT_LONGITUDES, lngs);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
