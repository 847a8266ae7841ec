package com.quavoro.qyngcom.ui.resfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ZhongZiInfoActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ResistanceUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Resistance records of one type (extra Res_Type_value: 抗性反馈, 抗性调查 or 种子采集; 抗性反馈 when
 * absent) as markers on the map. The records come from Resistance/List, page after page until a
 * page brings no new record; records without usable coordinates are left off the map. Tapping a
 * marker highlights it, loads the whole record (Resistance/GetById) and opens its detail page.
 */
public class ResistanceMapActivity extends ResistanceBaseActivity
        implements ClusterManager.OnClusterItemClickListener<ResistanceModel>, ResistanceUtils.Result {

    /** Zoom level used when only one record is on the map. */
    private static final float SINGLE_POINT_ZOOM = 12f;

    private MapView mapView;
    private BaiduMap baiduMap;
    private ClusterManager<ResistanceModel> clusterManager;
    private ResistanceTypeEnum resistanceType;
    private ResistanceUtils resistanceUtils;
    /** Records on the map, in the order they arrived. */
    private final List<ResistanceModel> models = new ArrayList<>();
    private ResistanceModel selectModel;
    private Marker selectMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resistance_map);
        resistanceType = getResistanceType(ResistanceTypeEnum.抗性反馈);
        setTitle(resistanceType.name());

        mapView = (MapView) findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        clusterManager = new ClusterManager<>(this, baiduMap);
        baiduMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterItemClickListener(this);

        resistanceUtils = new ResistanceUtils(this);
        resistanceUtils.setResultListener(this);

        // The map stays usable while the pages arrive.
        setRefreshing(true);
        loadPage(1);
    }

    /**
     * Asks for one page of records of this screen's type. A page that adds records to the map is
     * followed by the next one; an empty page, a page of records already shown, a refusal or a
     * failure ends the loading.
     */
    private void loadPage(final int page) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("type", resistanceType.name());
        params.addBodyParameter("page", String.valueOf(page));
        new HttpManagerS.Builder().build().send(API.ResistanceController.mt_list(), params,
                new RequestCallBack<NetBean<ResistanceModel, ResistanceModel>>() {
                    @Override
                    public void onSuccess(NetBean<ResistanceModel, ResistanceModel> bean) {
                        if (!bean.isOk()) {
                            ToastUtil.showShort(bean.getInfo());
                            onLoadEnd();
                            return;
                        }
                        if (addRecords(bean.getDatas()) > 0) {
                            showMarkers();
                            loadPage(page + 1);
                        } else {
                            onLoadEnd();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
                        onLoadEnd();
                    }
                });
    }

    /**
     * Adds the records that are new and have coordinates; returns how many were added.
     */
    private int addRecords(List<ResistanceModel> records) {
        int added = 0;
        if (records == null) return 0;
        for (ResistanceModel record : records) {
            if (record == null || models.contains(record) || !hasPosition(record)) continue;
            models.add(record);
            added++;
        }
        return added;
    }

    /**
     * getPosition needs both coordinates as numbers, and 0,0 is no place a record was made.
     */
    private boolean hasPosition(ResistanceModel record) {
        try {
            LatLng latLng = record.getPosition();
            return latLng.latitude != 0 || latLng.longitude != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void showMarkers() {
        clusterManager.clearItems();
        clusterManager.addItems(models);
        clusterManager.cluster();
        // The markers were made anew, so no marker is highlighted any more.
        if (selectModel != null) {
            selectModel.setSelect(false);
            selectModel = null;
            selectMarker = null;
        }
    }

    /**
     * Fits the map to the records, or says that there are none.
     */
    private void onLoadEnd() {
        setRefreshing(false);
        if (models.isEmpty()) {
            ToastUtil.showShort("暂无" + resistanceType.name() + "数据");
            return;
        }
        if (models.size() == 1) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(models.get(0).getPosition(), SINGLE_POINT_ZOOM));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ResistanceModel model : models) {
            builder.include(model.getPosition());
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                mapView.getWidth(), mapView.getHeight()));
    }

    @Override
    public boolean onClusterItemClick(Marker marker, ResistanceModel item) {
        if (selectModel != null && selectMarker != null && selectModel != item) {
            selectModel.setSelect(false);
            selectMarker.setIcon(selectModel.getBitmapDescriptor());
        }
        item.setSelect(true);
        marker.setIcon(item.getBitmapDescriptor());
        selectModel = item;
        selectMarker = marker;

        setRefreshing(true, false);
        resistanceUtils.getById(item.getId());
        return true;
    }

    /**
     * The whole record from Resistance/GetById: opens its detail page.
     */
    @Override
    public void ForResult(boolean successed, String message, ResistanceModel model) {
        setRefreshing(false);
        if (!successed || model == null) {
            ToastUtil.showShort(TextUtils.isEmpty(message) ? "获取详情失败" : message);
            return;
        }
        Intent intent = new Intent(this, ZhongZiInfoActivity.class);
        Bundle bundle = new Bundle();
        // ZhongZiInfoActivity reads the record under this key.
        bundle.putSerializable(ResistanceModel.getSerialversionuid(), model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        resistanceUtils.setResultListener(null);
        mapView.onDestroy();
        super.onDestroy();
    }
}
