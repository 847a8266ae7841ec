/*
 * Shows the current user's customers on a Baidu map and aggregates them by zoom: province counts
 * below zoom 8, city counts from 8 to under 10, district counts from 10 to under 12, and
 * individual customers, grouped by a ClusterManager, from 12 up. getAllCustomerList posts the
 * active tab's filter to the server and stores the reply in PolyDataDBI under the query type. A
 * map move then goes through runDelayedTask to DelayedTask on the main thread, which starts
 * FilterRunable on a worker thread. That pass reads the viewport corners, queries the store for
 * the current level and hands the list back to mainHandler, which draws the markers. State shared
 * across these steps includes lastMapZoomType, the cancel flag of the running filter pass, the
 * selected marker and model, and taskCount, which controls the progress dialog.
 */
package com.quavoro.qyngapp.ui.app.info;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.quavoro.jsbridge.utils.L;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.interfaces.PolyDataDBI;
import com.quavoro.qyngapp.interfaces.impl.PolyDataDBImpl;
import com.quavoro.qyngapp.model.PolyCustomerModel;
import com.quavoro.qyngapp.model.PolyModel;
import com.quavoro.qyngapp.ui.app.info.add.AddCustomerActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.bean.AuthorUserTypeEnum;
import com.quavoro.qyngcom.bean.ProvanceAreModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerInfoStatusEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.bean.crm.CustomerSelectTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.ProChooseModel;
import com.quavoro.qyngcom.dialog.DialogMapSelect;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.ProvanceAreModelDBI;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;
import com.quavoro.qyngcom.interfaces.impl.ProvanceAreModelDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.crm.CustomerInfoActivity;
import com.quavoro.qyngcom.ui.crm.CustomerModelFilter;
import com.quavoro.qyngcom.ui.crm.CustomerSearchPop;
import com.quavoro.qyngcom.utils.LocationUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ClusterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three radio buttons choose the query type: all, sub-structure ("circle") or the user's own. Each
 * type has its own search model and its own slice of local data.
 */
public class CustomerPolyMapActivity extends ToolBarActivity implements View.OnClickListener {

    private static final int SEARCH_REQUEST_CODE = 1001;
    /**
     * Used twice: as the Handler message code for aggregate lists, and as the request code for the
     * filter screen in onOptionsItemSelected and onActivityResult.
     */
    private static final int MSG_WHAT_POLY = 1002;
    /**
     * Handler message code for lists of individual customers, which go to the cluster manager
     * instead of plain markers.
     */
    private static final int MSG_WHAT_POLY_DETAIL = 1103;
    private MapView mMapView;
    private BaiduMap map;
    private MenuItem menuFilterItem;
    /**
     * Local store of the last server reply. It is keyed by query type and level (1 province, 2
     * city, 3 district), plus a customer list, and every filter pass reads from it.
     */
    private PolyDataDBI polyDataDBI;
    private RadioButton rbAll, rbCircle, rbMycircle;

    private CustomerModelFilter modelFilter;
    /**
     * One filter per tab; getSearchModel picks the one that matches the checked radio button.
     */
    private CustomerSearchModel allSearchModel;
    private CustomerSearchModel subSearchModel;
    private CustomerSearchModel meSearchModel;
    private ImageView fangDaIv;
    private ImageView suoXiaoIv;
    private CustomerActionTypeEnum actionTypeEnum = CustomerActionTypeEnum.ACTION_MANAGE;
    private CustomerSelectTypeEnum selectTypeEnum = CustomerSelectTypeEnum.SELECT_ALL_SUB_STRUCT;

    private LinearLayout infoLl;
    private TextView tvCustomerName, tvCustomerType;

    private final String RESISTANCE_MODEL_KEY = "resistance_model_key";
    /**
     * addMapPloys puts this key in the extras of each aggregate marker, and onMarkerClickListener
     * tests only that the key is present, so its stored value of false does not matter.
     */
    private final String RES_IS_DETAIL_KEY = "res_id_key";
    private final String RES_TYPE_KEY = "res_type_key";

    private MyLocationData myLocationData;
    /**
     * Only the first valid fix re-centres the map and ends the loading task that startLocation
     * opened.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private LocationClient mLocClient;
    private ProgressDialog mProgressDialog;
    /**
     * Holds only the aggregate markers from addMapPloys, so clearOverlay can remove them; customer
     * markers belong to mClusterManager.
     */
    List<Overlay> currentMarkOverlays = new ArrayList<>();
    private Marker lastSelectMarker;
    private PolyCustomerModel lastSelectModel;
    /**
     * Value 0 means nothing has been drawn yet. resetMapZoomType and a finished fetch set 0, so
     * the next pass redraws whatever level applies. FilterRunable compares against 1 only, to skip
     * reloading provinces while the user pans at low zoom.
     */
    private int lastMapZoomType = 4;//1=省级;2=市级;3=地市级;4=详细

    /**
     * Count of open loading jobs (location start, server request). The progress dialog is
     * dismissed once finishLoading brings it to zero or below.
     */
    private int taskCount = 0;
    private ClusterManager<PolyCustomerModel> mClusterManager;
    /**
     * Province bounding boxes read from the local store in onCreate. filterProvance uses them to
     * pick the provinces in view.
     */
    private List<ProvanceAreModel> provanceAreModels;
    private ProvanceAreModelDBI provanceAreModelDBI;

    private String city;
    /**
     * Main-thread handler used only to debounce filter passes through runDelayedTask.
     */
    private Handler handler;
    private DelayedTask delayedTask;
    /**
     * The latest background filter pass. Setting its cancel flag stops it from posting results,
     * but does not stop its thread.
     */
    private FilterRunable filterRunable;

    DistrictSearch mDistrictSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initMap, and GetQueryType reads the radio buttons, so these
        // must be bound before the first fetch below.
        setContentView(R.layout.activity_customer_poly_map);
        fangDaIv = (ImageView) findViewById(R.id.fang_da_iv);
        suoXiaoIv = (ImageView) findViewById(R.id.suoxiao_iv);
        mMapView = (MapView) findViewById(R.id.bmapView);
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        rbCircle = (RadioButton) findViewById(R.id.rb_circle);
        rbMycircle = (RadioButton) findViewById(R.id.rb_mycircle);

        infoLl = (LinearLayout) findViewById(R.id.info_ll);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerType = (TextView) findViewById(R.id.tv_customer_type);

        // initMap creates mLocClient, so it must run before the permission callback can call
        // startLocation.
        initMap();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        fangDaIv.setOnClickListener(this);
        suoXiaoIv.setOnClickListener(this);

        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.onResumeCheck = true;
        easyParam.openSetting = true;
        easyParam.permission = Manifest.permission.ACCESS_FINE_LOCATION;

        // Location starts only if the fine-location permission is granted. Without it, the map
        // still loads customers but has no own position for the nearby and navigation actions.
        checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean success) {
                if (success) {
                    startLocation();
                }
            }
        });

        polyDataDBI = new PolyDataDBImpl();
        provanceAreModelDBI = new ProvanceAreModelDBImpl();

        // The local store is cleared before the first fetch, so no replies from an earlier visit
        // are drawn.
        polyDataDBI.clear();
        handler = new Handler();
        // This runs before the three search models are built, so getSearchModel returns null here
        // and the first request carries only QueryType. If no radio button is checked yet,
        // GetQueryType falls back to the all type.
        getAllCustomerList(GetQueryType());
        provanceAreModels = provanceAreModelDBI.findAll();

        // The three tabs start from the same filter: enabled customers, every channel and info
        // state, no area or product chosen, and the current user's id.
        allSearchModel = new CustomerSearchModel();
        allSearchModel.setStatus(CustomerStatusEnum.启用.name());//客户状态
        allSearchModel.setChannelType(ChannelTypeEnum.全部.name());//渠道类型
        allSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());//信息状态
        allSearchModel.setAreaModels(new ArrayList<AreaMultipleChoicesModel>());//区域
        allSearchModel.setProChooseModels(new ArrayList<ProChooseModel>());//产品
        allSearchModel.setUserId(MApplication.getUsermodel().getId());//关注ID

        subSearchModel = new CustomerSearchModel();
        subSearchModel.setStatus(CustomerStatusEnum.启用.name());//客户状态
        subSearchModel.setChannelType(ChannelTypeEnum.全部.name());//渠道类型
        subSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());//信息状态
        subSearchModel.setAreaModels(new ArrayList<AreaMultipleChoicesModel>());//区域
        subSearchModel.setProChooseModels(new ArrayList<ProChooseModel>());//产品
        subSearchModel.setUserId(MApplication.getUsermodel().getId());//关注ID

        meSearchModel = new CustomerSearchModel();
        meSearchModel.setStatus(CustomerStatusEnum.启用.name());//客户状态
        meSearchModel.setChannelType(ChannelTypeEnum.全部.name());//渠道类型
        meSearchModel.setInfoState(CustomerInfoStatusEnum.全部.name());//信息状态
        meSearchModel.setAreaModels(new ArrayList<AreaMultipleChoicesModel>());//区域
        meSearchModel.setProChooseModels(new ArrayList<ProChooseModel>());//产品
        meSearchModel.setUserId(MApplication.getUsermodel().getId());//关注ID

    }

    /**
     * Looks up the outline of each name in pro, one at a time. searchProvince starts an
     * asynchronous district search, and the listener saves the result, moves index on and starts
     * the next search. Only one search is therefore in flight, and fillProvinceCodes runs once,
     * after the last name.
     */
    private void loadProvinceBounds() {
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                List<List<LatLng>> latLngsList = districtResult.getPolylines();
                if (latLngsList == null) {
                    // No outline came back for this name. The record is still saved below, with
                    // its name but without bounds.
                    L.i("QYNGAPP", "cityName:" + cityName);
                }
                ProvanceAreModel m = new ProvanceAreModel();
                m.name = districtResult.cityName;
                if (latLngsList != null) {
                    // Minima start at Double.MAX_VALUE and maxima at 0, so the box is right for
                    // points with positive latitude and longitude, as north of the equator and
                    // east of Greenwich. Example: outline points (39.4, 115.4) and (42.6, 119.8)
                    // give sw (39.4, 115.4) and ne (42.6, 119.8).
                    double minlat = Double.MAX_VALUE;
                    double maxlat = 0;
                    double maxlng = 0;
                    double minlng = Double.MAX_VALUE;
                    for (List<LatLng> latlist : latLngsList) {
                        for (LatLng latLng : latlist) {
                            minlat = Math.min(latLng.latitude, minlat);
                            maxlat = Math.max(latLng.latitude, maxlat);
                            minlng = Math.min(latLng.longitude, minlng);
                            maxlng = Math.max(latLng.longitude, maxlng);
                        }
                    }
                    LatLng sw = new LatLng(minlat, minlng);
                    LatLng ne = new LatLng(maxlat, maxlng);
                    // Draws the box on the map as a translucent image, so the computed bounds can
                    // be seen against the real outline.
                    addBoundsOverlay(sw, ne);
                    m.minlat = minlat;
                    m.minlng = minlng;
                    m.maxlat = maxlat;
                    m.maxlng = maxlng;
                }
                provanceAreModelDBI.saveOrUpdate(m);

                // Advancing the cursor here, inside the callback, is what chains the searches.
                // Calling searchProvince in a loop would instead start every request at once.
                index++;
                if (index < pro.length) {
                    searchProvince(index);
                } else {
                    fillProvinceCodes();
                }
            }
        });

        searchProvince(index);
    }

    private void searchProvince(int provinceIndex) {
        DistrictSearchOption districtSearchOption = new DistrictSearchOption();
        // Stored in the field so the listener can log which name returned no outline.
        cityName = this.pro[provinceIndex];
        districtSearchOption.cityName(cityName);
        mDistrictSearch.searchDistrict(districtSearchOption);
    }

    private void addBoundsOverlay(LatLng sw, LatLng ne) {

        // The builder takes the two corners in any order and produces the smallest box that
        // contains both.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(ne)
                .include(sw)
                .build();

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.btn_entrustedit_default);

        OverlayOptions ooGround = new GroundOverlayOptions()
                .positionFromBounds(bounds)
                .image(bitmap)
                .transparency(0.8f);
        map.addOverlay(ooGround);
    }

    /**
     * Attaches an area code to each saved province by matching the first two characters of its
     * name against the area table. For example, "黑龙江省" is looked up as "黑龙". Names shorter than
     * two characters would make substring throw. Provinces with no match keep whatever code they
     * had.
     */
    private void fillProvinceCodes() {
        List<ProvanceAreModel> models = provanceAreModelDBI.findAll();
        AreaDBImpl areaDB = new AreaDBImpl();
        for (ProvanceAreModel m : models) {
            AreaModel model = areaDB.findtest(m.name.substring(0, 2));
            if (model != null) {
                m.code = model.getCode();
                provanceAreModelDBI.saveOrUpdate(m);
            }
        }
    }

    private void initMap() {
        map = mMapView.getMap();
        mMapView.showZoomControls(false);
        AuthorUser mAuthorUser = MApplication.getUsermodel().getAuth();
        // A customer administrator starts at zoom 5, which falls under 8, so the first filter pass
        // draws province totals. Other users start at zoom 8 and see city totals around the fixed
        // starting point.
        if (mAuthorUser != null && mAuthorUser.getUserType().IsAdmin == AuthorUserTypeEnum.客户管理员.code) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.080931, 120.394314), 5));//客户5
        } else {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.080931, 120.394314), 8));
        }

        map.setMyLocationEnabled(true);//开启定位功能
        // The Baidu location SDK requires privacy consent before a LocationClient is constructed,
        // so this call must come first.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        // The bd09ll coordinates match the map's own system, so fixes can be passed to
        // setMyLocationData without conversion.
        option.setCoorType("bd09ll"); //设置坐标类型
        // Asks for a fix about every 1000 ms. Each fix goes through MyLocationListener for as long
        // as the client runs.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        map.setOnMarkerClickListener(onMarkerClickListener);
        map.setOnMapStatusChangeListener(onMapStatusChangeListener);

        mClusterManager = new ClusterManager<>(this, map);
        // Registering the cluster manager as the marker click handler lets it route taps on
        // clusters and single customers to the two listeners set next.
        map.setOnMarkerClickListener(mClusterManager);

        mClusterManager.setOnClusterClickListener(baiduClusterListener);
        mClusterManager.setOnClusterItemClickListener(clusterItemMarkLisener);


        // Tapping empty map or a POI closes the customer panel and clears the selection. Returning
        // false from the POI callback leaves the map's default handling in place.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hindDetailinfo();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                hindDetailinfo();
                return false;
            }
        });

    }

    /**
     * The isStarted guard stops a second permission callback from starting the client twice or
     * counting one more loading task. The matching finishLoading comes from the first valid fix or
     * from stopLocation.
     */
    private void startLocation() {
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            ++taskCount;
            showGPSProgressDialog("请稍后...");
        }
    }

    private void stopLocation() {
        // Ends one loading task whether or not the client was running.
        finishLoading();
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
    }

    /**
     * The count is decremented before the early return, so it stays correct even after the dialog
     * is gone. Example: location start and a fetch make 2; the first finish leaves 1 and the
     * dialog stays; the second reaches 0 and dismisses it.
     */
    private void finishLoading() {
        --taskCount;
        if (isFinishing() || mProgressDialog == null) return;
        if (taskCount <= 0) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first means a filter pass still on its worker thread will not post results to
        // a destroyed map. Removing the pending runnable and both message types covers the work
        // that is still queued.
        if (filterRunable != null)
            filterRunable.cancel = true;

        if (delayedTask != null)
            handler.removeCallbacks(delayedTask);

        mainHandler.removeMessages(MSG_WHAT_POLY);
        mainHandler.removeMessages(MSG_WHAT_POLY_DETAIL);

        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
        // The map view is destroyed last, after everything that could still draw on it has been
        // stopped.
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == fangDaIv) {
            // Animates one zoom step in (fangDaIv) or out (suoXiaoIv). The resulting status-change
            // finish then triggers a filter pass for the new level.
            map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        } else if (v == suoXiaoIv) {
            map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 identifies the filter button in onOptionsItemSelected. setFilterImage swaps
        // its icon, but only once the menu exists.
        menuFilterItem = menu.add(0, 0, 0, "");
        menuFilterItem.setIcon(R.drawable.ic_customer_screen_open);
        menuFilterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 0) {
            // Opens the filter screen with the active tab's model. The edited model comes back in
            // onActivityResult under request code MSG_WHAT_POLY.
            Intent intent = new Intent(this, CustomerSearchPop.class);
            intent.putExtra("intent_key_model", getSearchModel());
            intent.putExtra("intent_key_action_type", actionTypeEnum);
            intent.putExtra("intent_key_selector_type", selectTypeEnum);
            intent.putExtra("intent_key_is_polymap", true);
            startActivityForResult(intent, MSG_WHAT_POLY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void onAddClick(View view) {
        AuthorUser mAuthorUser = MApplication.getUsermodel().getAuth();
        // Opens the add screen only when the user's auth allows adding; otherwise a short toast
        // reports the missing permission.
        if (mAuthorUser != null && mAuthorUser.getAuthAdd().enableAdd()) {
            startActivity(new Intent(this, AddCustomerActivity.class));
        } else {
            ToastUtil.showShort("暂无操作权限");
        }
    }

    /**
     * Switching tabs resets the drawn level so the next pass always redraws. Cached data for the
     * new tab is drawn right away, and a tab with no data is fetched from the server first.
     */
    public void onMeClick(View view) {
        resetMapZoomType();
        // The radio state must change before GetQueryType is called on the next line, because
        // GetQueryType reads the radio buttons.
        setResistanceTypeBg(QUERY_TYPE_ME);
        if (polyDataDBI.hasPolyDatas(GetQueryType()))
            runDelayedTask(0);
        else
            getAllCustomerList(GetQueryType());
    }

    public void onCircleClick(View view) {
        resetMapZoomType();
        setResistanceTypeBg(QUERY_TYPE_SUB);
        if (polyDataDBI.hasPolyDatas(GetQueryType()))
            runDelayedTask(0);
        else
            getAllCustomerList(GetQueryType());
    }

    public void onAllClick(View view) {
        resetMapZoomType();
        setResistanceTypeBg(QUERY_TYPE_ALL);
        if (polyDataDBI.hasPolyDatas(GetQueryType()))
            runDelayedTask(0);
        else
            getAllCustomerList(GetQueryType());
    }

    /**
     * Synchronized on the activity, the same monitor that FilterRunable holds in its province
     * branch. Cancelling and resetting therefore cannot interleave with a pass that is about to
     * set level 1.
     */
    private synchronized void resetMapZoomType() {
        if (filterRunable != null)
            filterRunable.cancel = true;
        lastMapZoomType = 0;
    }

    public void onNearbyClick(View view) {
        // Does nothing until a location fix has arrived. Zoom 18 is past 12, so the area around
        // the user shows individual customers.
        if (myLocationData != null) {
            LatLng ll = new LatLng(myLocationData.latitude, myLocationData.longitude);
            //定义地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            //改变地图状态
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    public void onDetail(View view) {
        try {
            // A null selection or a non-numeric id throws here. The catch prints the exception and
            // no screen opens.
            int id = Integer.parseInt(lastSelectModel.GetId());
            Intent intent = new Intent(this, CustomerInfoActivity.class);
            intent.putExtra(CustomerInfoActivity.CUSTOMER_ID, id);
            // Request code 1009 makes onActivityResult refetch when the detail screen returns
            // RESULT_OK, so edits show up on the map.
            startActivityForResult(intent, 1009);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onNav(View view) {
        // Navigation needs both ends of the trip: the selected customer's position and the user's
        // own fix.
        if (lastSelectModel == null) {
            ToastUtil.showLong("未获取到该客户的地理位置信息！");
            return;
        }

        if (myLocationData == null) {
            ToastUtil.showLong("未获取到当前位置的地理位置信息！");
            return;
        }

        DialogMapSelect dialogMapSelect = new DialogMapSelect(this, myLocationData.latitude, myLocationData.longitude,
                lastSelectModel.GetLat(), lastSelectModel.GetLng());
        dialogMapSelect.show();
        dialogMapSelect.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Checks exactly one button for a known type and leaves them alone for any other value. The
     * filter icon then shows whether the newly active tab's model has conditions set.
     */
    private void setResistanceTypeBg(int queryType) {
        if (queryType == QUERY_TYPE_ALL) {
            rbAll.setChecked(true);
            rbCircle.setChecked(false);
            rbMycircle.setChecked(false);
        } else if (queryType == QUERY_TYPE_SUB) {
            rbAll.setChecked(false);
            rbCircle.setChecked(true);
            rbMycircle.setChecked(false);
        } else if (queryType == QUERY_TYPE_ME) {
            rbAll.setChecked(false);
            rbCircle.setChecked(false);
            rbMycircle.setChecked(true);
        }
        setFilterImage();
    }

    /**
     * Keeps the current zoom and only moves the centre, unlike onNearbyClick.
     */
    private void toMapCenter(double lat, double lng) {
        LatLng ll = new LatLng(lat, lng);
        //定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll);
        //改变地图状态
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every fix, valid or not, updates city and the own-position marker. Only the first
            // fix that LocationUtil.isValid accepts closes the loading task and re-centres the
            // map.
            if (location == null || map == null) return;
            city = location.getCity();
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())//设置定位数据的精度信息，单位：米
                    .direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            map.setMyLocationData(myLocationData);

            if (LocationUtil.isValid(location) && isFirstLoc) {
                finishLoading();
                isFirstLoc = false;
                toMapCenter(myLocationData.latitude, myLocationData.longitude);
            }
        }
    }


    /**
     * Reuses one dialog for every loading task. It is dismissed and shown again so a new message
     * takes effect. Because it is cancelable, the user can close it early while taskCount is still
     * above zero.
     */
    private void showGPSProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//STYLE_HORIZONTAL 浅蓝色柱状进度条；STYLE_SPINNER 白色环形进度条
        // true 不确定多少进度，用于加载数据
        // false 确定多少进度用于更新
        mProgressDialog.setIndeterminate(false);//// 设置进度条是否为不明确 false 精准
        mProgressDialog.setCancelable(true); //false不允许点击外边或者back键关闭，true 可以点击外边 或者back键
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    /**
     * Reacts only to aggregate markers, which carry RES_IS_DETAIL_KEY, and zooms in on them.
     * Returning false leaves the map's default marker handling active.
     */
    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Bundle marBuldle = marker.getExtraInfo();
            if (marBuldle != null && marBuldle.containsKey(RES_IS_DETAIL_KEY)) {
                LatLng latLng = marker.getPosition();
                onClusterClick(latLng);
            }
            return false;
        }
    };

    /**
     * Zooms in two levels on the tapped point, capped at the map's maximum. Example: zoom 7 with
     * max 21 gives 9, which moves from province to city totals; zoom 20 gives 21.
     */
    private void onClusterClick(LatLng latLng) {
        float mz = map.getMapStatus().zoom;
        float mapMaxZoomLevel = map.getMaxZoomLevel();
        float cha = mapMaxZoomLevel - mz;
        if (cha >= 2) {
            mz = mz + 2;
        } else {
            mz = mapMaxZoomLevel;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mz);
        map.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Restores the given icon on the previously selected marker and clears the model's selected
     * flag. Exceptions from the marker call are caught and printed.
     */
    private void unSelectMark(Marker marker, BitmapDescriptor empty) {
        if (marker != null && lastSelectModel != null) {
            try {
                lastSelectModel.setSelect(false);
                marker.setIcon(empty);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 隐藏信息
     */
    private void hindDetailinfo() {
        // With nothing selected, the method returns at once and the panel is left as it is.
        if (lastSelectModel != null) {
            lastSelectModel.setSelect(false);
        } else {
            return;
        }

        // Hides the panel, restores the old marker's icon from its model, and forgets both, so the
        // next tap starts with no selection.
        infoLl.setVisibility(View.GONE);
        //初始化上一个
        if (lastSelectModel != null) {
            lastSelectModel.setSelect(false);
            BitmapDescriptor empty = lastSelectModel.getBitmapDescriptor();
            unSelectMark(lastSelectMarker, empty);
            lastSelectMarker = null;
            lastSelectModel = null;
        }
    }

    /**
     * 展示信息
     */
    public void showDetailInfo(PolyCustomerModel polyModel) {
        // Fills the bottom panel with the customer's type and name; onDetail and onNav then act on
        // lastSelectModel.
        infoLl.setVisibility(View.VISIBLE);
        tvCustomerType.setText(polyModel.GetCustomerType());
        tvCustomerName.setText(polyModel.GetCustomerName());
    }

    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus status) {


        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Waits 500 ms after each pan or zoom ends. runDelayedTask drops the earlier pending
            // task, so several quick moves lead to a single filter pass.
            runDelayedTask(500);

        }
    };

    /**
     * Only one DelayedTask is pending at a time. Even a delay of 0 goes through the queue, so the
     * pass starts after the current main-thread work.
     */
    private void runDelayedTask(long delayed) {
        if (delayedTask != null)
            handler.removeCallbacks(delayedTask);
        delayedTask = new DelayedTask();
        handler.postDelayed(delayedTask, delayed);
    }

    /**
     * Runs on the main thread. It cancels the previous pass and starts a new one on its own
     * thread. The old thread may finish its query, but its cancel flag keeps it from posting.
     */
    private class DelayedTask implements Runnable {

        @Override
        public void run() {
            if (filterRunable != null) {
                filterRunable.cancel = true;
            }
            filterRunable = new FilterRunable();
            new Thread(filterRunable).start();
        }
    }

    /**
     * Background pass that turns the viewport and zoom into a marker list for the current level
     * and posts it to mainHandler. The level boundaries are example zooms 7.9 to provinces, 9.5 to
     * cities, 11 to districts and 12 to customers.
     */
    private class FilterRunable implements Runnable {
        boolean cancel = false;
        boolean isRun = false;

        @Override
        public void run() {
            isRun = true;
            if (!isFinishing()) {
                // Screen point (width, 0) is the top-right corner, used as the north-east point
                // latLng. (0, height) is the bottom-left corner, used as the south-west point
                // latLng2. The store queries take them in the order (south-west, north-east).
                Point point2 = new Point(0, mMapView.getHeight());
                LatLng latLng = null;
                LatLng latLng2 = null;
                Projection projection = map.getProjection();
                if (projection != null) {
                    latLng = projection.fromScreenLocation(new Point(mMapView.getWidth(), 0));
                    latLng2 = projection.fromScreenLocation(point2);
                } else {
                    // With no projection, the map is not ready, so the pass ends without posting
                    // anything.
                    return;
                }

                float mapz = map.getMapStatus().zoom;
                if (mapz < 8) {
                    // At province level the store returns totals for the whole country, which do
                    // not depend on the viewport. They are loaded only once, until lastMapZoomType
                    // changes.
                    if (lastMapZoomType != 1) {
                        List<PolyModel> models = polyDataDBI.getProvinceDatas(GetQueryType());
                        // The cancel check and the level update run under the same lock as
                        // resetMapZoomType. A tab switch therefore cannot be followed by this
                        // older pass marking provinces as already drawn.
                        synchronized (CustomerPolyMapActivity.this) {
                            if (!cancel) {
                                lastMapZoomType = 1;
                                sendAddPloysMsg(models);
                            }
                        }
                    }
                } else if (8 <= mapz && mapz < 10) {
                    lastMapZoomType = 2;
                    // Narrows the city query to the provinces whose saved boxes overlap the
                    // viewport.
                    List<String> list = filterProvance(latLng, latLng2);
                    List<PolyModel> models = polyDataDBI.getCityDatas(GetQueryType(), latLng2, latLng, list);
                    if (!cancel)
                        sendAddPloysMsg(models);
                } else if (10 <= mapz && mapz < 12) {
                    lastMapZoomType = 3;
                    List<PolyModel> models = polyDataDBI.getDistrictDatas(GetQueryType(), latLng2, latLng, null);
                    if (!cancel)
                        sendAddPloysMsg(models);
                } else {
                    lastMapZoomType = 4;
                    List<PolyCustomerModel> models = polyDataDBI.getCustomerDatas(GetQueryType(), latLng2, latLng, null);
                    if (!cancel)
                        sendAddPloysDetailMsg(models);

                }
            }
            isRun = false;
        }
    }

    /**
     * Returns the codes of provinces whose saved box overlaps the view rectangle. Minima and
     * maxima are taken first, so the corner order does not matter. Latitude is used as the x axis
     * and longitude as the y axis in both rectangles, so the test stays consistent. Example: view
     * lat 30–32, lng 118–121 overlaps a box of lat 29–33, lng 115–120.
     */
    private List<String> filterProvance(LatLng ne, LatLng sw) {
        List<String> list = new ArrayList<>();
        for (ProvanceAreModel model : provanceAreModels) {
            double lat1 = Math.min(ne.latitude, sw.latitude);
            double lat2 = Math.max(ne.latitude, sw.latitude);
            double lng1 = Math.min(ne.longitude, sw.longitude);
            double lng2 = Math.max(ne.longitude, sw.longitude);
            RectF rectF1 = new RectF((float) model.minlat, (float) model.minlng, (float) model.maxlat, (float) model.maxlng);
            // RectF.intersect returns true on overlap and shrinks rectF1 to the overlap. This is
            // harmless because rectF1 is rebuilt for each province.
            if (rectF1.intersect((float) lat1, (float) lng1, (float) lat2, (float) lng2)) {
                list.add(model.code);
            }

        }
        return list;
    }

    /**
     * Removes pending messages of both kinds before posting, so when passes race only the newest
     * list is drawn.
     */
    private void sendAddPloysMsg(List<PolyModel> models) {
        mainHandler.removeMessages(MSG_WHAT_POLY);
        mainHandler.removeMessages(MSG_WHAT_POLY_DETAIL);
        Message message = new Message();
        message.obj = models;
        message.what = MSG_WHAT_POLY;
        mainHandler.sendMessage(message);
    }

    private void sendAddPloysDetailMsg(List<PolyCustomerModel> models) {
        mainHandler.removeMessages(MSG_WHAT_POLY);
        mainHandler.removeMessages(MSG_WHAT_POLY_DETAIL);
        Message message = new Message();
        message.obj = models;
        message.what = MSG_WHAT_POLY_DETAIL;
        mainHandler.sendMessage(message);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread, where map overlays may be changed.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_POLY) {
                List<PolyModel> models = (List<PolyModel>) msg.obj;
                addMapPloys(models);

            } else if (msg.what == MSG_WHAT_POLY_DETAIL) {
                List<PolyCustomerModel> models = (List<PolyCustomerModel>) msg.obj;
                addMapPloyDetails(models);
            }
        }
    };

    /**
     * Replaces everything on the map with one count bubble per region. Each bubble is a
     * cluster_item view rendered to a bitmap, anchored at its bottom centre and tagged with
     * RES_IS_DETAIL_KEY so taps zoom in. The panel is closed afterwards because no customer marker
     * is left.
     */
    private void addMapPloys(List<PolyModel> models) {
        if (isFinishing()) return;
        clearOverlay();
        for (int i = 0; i < models.size(); i++) {
            PolyModel polyModel = models.get(i);
            View cv = LayoutInflater.from(this).inflate(R.layout.cluster_item, null);
            TextView textViewName = (TextView) cv.findViewById(R.id.address_name);
            ClusterView clusterView = (ClusterView) cv.findViewById(R.id.cluster_num);
            textViewName.setText("省市区");
            // The name label is hidden, so only the count shows in the bubble.
            textViewName.setVisibility(View.GONE);
            clusterView.setText(polyModel.GetCount() + "");
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(cv);
            LatLng ll = new LatLng(polyModel.GetLat(), polyModel.GetLng());
            Bundle extraInfo = new Bundle();
            extraInfo.putBoolean(RES_IS_DETAIL_KEY, false);
            OverlayOptions optionA = new MarkerOptions().position(ll).icon(bdA).extraInfo(extraInfo)
                    .anchor(0.5f, 1f)
                    .zIndex(9).draggable(true);
            Overlay mk = map.addOverlay(optionA);
            currentMarkOverlays.add(mk);
        }

        hindDetailinfo();
    }

    /**
     * Hands the customers to the cluster manager, which groups nearby ones into clusters. If the
     * previously selected customer is in the new list (indexOf uses equals), it is flagged as
     * selected again; otherwise the panel is closed.
     */
    private void addMapPloyDetails(List<PolyCustomerModel> models) {
        if (isFinishing()) return;
        clearOverlay();
        if (models != null && models.size() > 0) {
            mClusterManager.addItems(models);
            mClusterManager.cluster();
        }


        int index = models.indexOf(lastSelectModel);
        if (index != -1) {
            models.get(index).setSelect(true);
        } else {
            hindDetailinfo();
        }

    }

    /**
     * Tapping a cluster zooms two levels toward its centre, using the same step as the aggregate
     * markers. Returning false leaves the default handling in place.
     */
    ClusterManager.OnClusterClickListener<PolyCustomerModel> baiduClusterListener = new ClusterManager.OnClusterClickListener<PolyCustomerModel>() {
        @Override
        public boolean onClusterClick(Cluster<PolyCustomerModel> cluster) {

            LatLng latLng = cluster.getPosition();
            CustomerPolyMapActivity.this.onClusterClick(latLng);
            return false;
        }
    };

    /**
     * Tapping the selected marker deselects it and closes the panel. Tapping another marker
     * restores the old marker's icon and opens the panel for the new one. The item's flag is then
     * toggled, and its icon is redrawn from the item's descriptor. After a deselect, the item is
     * still stored as last selected, with its flag false.
     */
    ClusterManager.OnClusterItemClickListener<PolyCustomerModel> clusterItemMarkLisener = new ClusterManager.OnClusterItemClickListener<PolyCustomerModel>() {
        @Override
        public boolean onClusterItemClick(Marker marker, PolyCustomerModel item) {
            boolean isSelected = item.isSelect();
            if (isSelected) {
                //是否当前的marker
                hindDetailinfo();
            } else {
                //初始化上一个
                if (lastSelectModel != null) {
                    lastSelectModel.setSelect(false);
                    BitmapDescriptor empty = lastSelectModel.getBitmapDescriptor();
                    unSelectMark(lastSelectMarker, empty);
                }
                //显示当前marker
                showDetailInfo(item);
            }

            item.setSelect(!isSelected);
            marker.setIcon(item.getBitmapDescriptor());
            lastSelectModel = item;
            lastSelectMarker = marker;
            return false;
        }
    };


    /**
     * Clears both kinds of marker. Calling cluster() after clearItems redraws the now empty
     * clustering, so stale customer markers disappear too.
     */
    private void clearOverlay() {
        for (Overlay overlay : currentMarkOverlays) {
            overlay.remove();
        }
        currentMarkOverlays.clear();
        mClusterManager.clearItems();
        mClusterManager.cluster();
    }

    /**
     * These values are used for the radio state, as the QueryType sent to the server and as the
     * key of local data, so they must agree with both.
     */
    private static final int QUERY_TYPE_ALL = 1;
    private static final int QUERY_TYPE_SUB = 2;
    private static final int QUERY_TYPE_ME = 3;

    /**
     * If no button is checked, the all type is the default.
     */
    private int GetQueryType() {
        if (rbAll.isChecked()) {
            return QUERY_TYPE_ALL;
        } else if (rbCircle.isChecked()) {
            return QUERY_TYPE_SUB;
        } else if (rbMycircle.isChecked()) {
            return QUERY_TYPE_ME;
        }
        return QUERY_TYPE_ALL;
    }

    /**
     * Returns null only while the three models are not yet built, as during the first fetch in
     * onCreate.
     */
    private CustomerSearchModel getSearchModel() {
        CustomerSearchModel model = null;
        switch (GetQueryType()) {
            case QUERY_TYPE_ALL:
                model = allSearchModel;
                break;
            case QUERY_TYPE_SUB:
                model = subSearchModel;
                break;
            case QUERY_TYPE_ME:
                model = meSearchModel;
                break;
        }
        return model;
    }

    private void setFilterImage() {
        if (menuFilterItem == null) {
            return;
        }
        CustomerSearchModel m = getSearchModel();
        // The closed icon means the active tab's model has conditions set, as reported by isEmpty.
        if (m != null && !m.isEmpty()) {
            menuFilterItem.setIcon(R.drawable.ic_customer_screen_close);
        } else {
            menuFilterItem.setIcon(R.drawable.ic_customer_screen_open);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen's result replaces the active tab's model, and that tab is refetched. A
        // cancelled screen or missing data leaves the filter and map unchanged.
        if (requestCode == MSG_WHAT_POLY) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    CustomerSearchModel resultModel = (CustomerSearchModel) data.getSerializableExtra("result_key_search_model");
                    switch (GetQueryType()) {
                        case QUERY_TYPE_ALL:
                            allSearchModel = resultModel;
                            break;
                        case QUERY_TYPE_SUB:
                            subSearchModel = resultModel;
                            break;
                        case QUERY_TYPE_ME:
                            meSearchModel = resultModel;
                            break;
                    }
                    setFilterImage();
                    getAllCustomerList(GetQueryType());
                }
            }
        } else if (requestCode == 1009 && resultCode == RESULT_OK) {
            getAllCustomerList(GetQueryType());
        }
    }


    // Field names are the keys of the response data
    private class CallBackModel {
        public List<PolyCustomerModel> Y;
        public List<PolyModel> Z;

    }

    /**
     * Posts the active tab's filter as JSON in the "data" field and rebuilds that type's local
     * data from the reply. Status and info state are sent as enum codes matched by name, and the
     * all channel is sent as an empty string. Example: status "停用" sends StopFlag =
     * CustomerStatusEnum.停用.code.
     */
    private void getAllCustomerList(final int type) {
        String urlapi = API.Customer.GetAllAPPCustomer();
        HttpManagerS httpManagerr = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject op = new JSONObject();

        try {
            CustomerSearchModel m = getSearchModel();
            if (m != null) {
                if (!TextUtils.isEmpty(m.getChannelType()) && !m.getChannelType().equals(ChannelTypeEnum.全部.name())) {
                    op.put("ChannelType", m.getChannelType());
                } else {
                    op.put("ChannelType", "");
                }

                JSONArray prodarray = new JSONArray();
                for (ProChooseModel pro : m.getProChooseModels()) {
                    prodarray.put(pro.getProName());
                }
                op.put("ProNames", prodarray);//产品名称
                JSONArray array = new JSONArray();
                for (AreaMultipleChoicesModel am : m.getAreaModels()) {
                    array.put(am.getFullPath());
                }
                op.put("Areas", array);//销售区域
                op.put("BeginDate", m.getBeginDate());
                op.put("EndDate", m.getEndDate());

                if (!TextUtils.isEmpty(m.getStatus())) {
                    if (m.getStatus().equals(CustomerStatusEnum.启用.name())) {
                        op.put("StopFlag", CustomerStatusEnum.启用.code);
                    } else if (m.getStatus().equals(CustomerStatusEnum.停用.name())) {
                        op.put("StopFlag", CustomerStatusEnum.停用.code);
                    } else {
                        op.put("StopFlag", CustomerStatusEnum.全部.code);
                    }
                }
                if (!TextUtils.isEmpty(m.getInfoState())) {
                    if (m.getInfoState().equals(CustomerInfoStatusEnum.正常.name())) {
                        op.put("ExceptionState", CustomerInfoStatusEnum.正常.code);
                    } else if (m.getInfoState().equals(CustomerInfoStatusEnum.异常.name())) {
                        op.put("ExceptionState", CustomerInfoStatusEnum.异常.code);
                    } else if (m.getInfoState().equals(CustomerInfoStatusEnum.警告.name())) {
                        op.put("ExceptionState", CustomerInfoStatusEnum.警告.code);
                    } else {
                        op.put("ExceptionState", CustomerInfoStatusEnum.全部.code);
                    }
                }
            }

            // QueryType is always added. If a JSONException is raised before this point, the
            // request goes out without the "data" field.
            op.put("QueryType", type + "");
            params.addBodyParameter("data", op.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showGPSProgressDialog("请稍后...");
        // onFinished calls finishLoading, which balances this increment whether the request
        // succeeds or fails.
        taskCount++;
        httpManagerr.send(urlapi, params, new RequestCallBack<NetBean<CallBackModel, CallBackModel>>() {
            @Override
            public void onSuccess(NetBean<CallBackModel, CallBackModel> result) {
                if (result.isOk()) {
                    // Old data for this type is cleared before saving, so regions missing from the
                    // reply do not linger.
                    polyDataDBI.clear(type);
                    List<PolyCustomerModel> customerList = new ArrayList<>();
                    CallBackModel callBackMode = result.getData();
                    if (callBackMode != null) {
                        if (callBackMode.Y != null) {
                            customerList = callBackMode.Y;
                        }

                        if (callBackMode.Z != null) {
                            // Saves level 1 with an empty parent, then each province's sub-list as
                            // level 2 under the province code. Each city's sub-list is saved as
                            // level 3, also under the province code.
                            polyDataDBI.SaveUpdataPolyModel(type, 1, "", callBackMode.Z);
                            for (PolyModel pl : callBackMode.Z) {
                                if (pl.GetSub() != null) {
                                    polyDataDBI.SaveUpdataPolyModel(type, 2, pl.GetCode(), pl.GetSub());
                                    for (PolyModel pl2 : pl.GetSub()) {
                                        if (pl2.GetSub() != null) {
                                            polyDataDBI.SaveUpdataPolyModel(type, 3, pl.GetCode(), pl2.GetSub());
                                        }
                                    }
                                }
                            }

                        }
                    }

                    polyDataDBI.SaveUpdataPolyCustomerModel(type, customerList);

                    // Resetting the level forces the next pass to redraw, even at province zoom
                    // where it would otherwise be skipped. The pass runs at once.
                    lastMapZoomType = 0;
                    runDelayedTask(0);
                } else {
                    // A reply that is not OK clears this type's data and the map, then shows the
                    // server's message.
                    polyDataDBI.clear(type);
                    clearOverlay();
                    ToastUtil.showLong(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception ex, String error) {
                super.onFailure(ex, error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                finishLoading();
            }
        });


    }

    /**
     * Cursor into pro for loadProvinceBounds. It advances once per district result.
     */
    int index = 0;
    /**
     * Names searched by loadProvinceBounds. Their saved boxes and codes later feed filterProvance.
     */
    String[] pro = new String[]{"河北省", "山西省", "辽宁省", "吉林省", "黑龙江省", "江苏省",
            "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省",
            "湖北省", "湖南省", "广东省", "海南省", "四川省",
            "贵州省", "云南省", "陕西省", "甘肃省",
            "青海省", "内蒙古", "广西", "西藏自治区", "宁夏", "新疆维吾尔自治区",
            "北京市", "天津市", "上海市", "重庆市",
            "台湾省", "香港特别行政区", "澳门特别行政区"};

    /**
     * Builds 1000 customers per province at random points inside the province's saved box, in
     * 0.01-degree steps. Example: lat 30.00–32.50 gives range 250, so r1 falls in 0..250 and the
     * latitude lies between 30.00 and 32.50. A box of zero width gives range 0 and nextInt(1), so
     * every point sits on the edge.
     */
    private List<PolyCustomerModel> makeRandomCustomers() {

        List<PolyCustomerModel> list = new ArrayList<>();
        Random random = new Random();
        for (ProvanceAreModel model : provanceAreModels) {
            for (int i = 0; i < 1000; i++) {
                int range = (int) ((model.maxlat - model.minlat) * 100);

                int range2 = (int) ((model.maxlng - model.minlng) * 100);
                int r1 = random.nextInt(range + 1);
                int r2 = random.nextInt(range2 + 1);
                PolyCustomerModel m = new PolyCustomerModel();
                // Each fake customer gets the province's code and a random UUID string.
                m.K = model.code;
                m.F = UUID.randomUUID().toString();
                m.SetLat(model.minlat + r1 / 100f);
                m.SetLng(model.minlng + r2 / 100f);
                list.add(m);
            }
        }
        return list;
    }


    /**
     * The last name passed to searchProvince, read by the district listener's log.
     */
    String cityName = "";
}
