/*
 * Lets the user pick a nearby place around a given point and returns it as a POIModel result.
 * initData centres the map on the lat/lot extras and reverse-geocodes that point. The geocode
 * callback stores the result, uses its business circle as the keyword and requests page 0 of a
 * nearby search. onGetPoiResult turns each page into models, replacing the list for a new search
 * and appending for loadMore. The confirm menu item returns the checked model through setResult,
 * and a query typed in the action-bar search view restarts the search from page 0.
 */
package com.quavoro.qyngcom.jsbridge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.utils.ToastUtils;
import com.quavoro.jsbridge.adapter.PoiResultAdapter;
import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.model.POIModel;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;
import com.quavoro.jsbridge.utils.L;
import com.quavoro.jsbridge.widget.PoiListView;
import com.quavoro.jsbridgetlib.R;

import java.util.ArrayList;
import java.util.List;

public class POIActivity extends BridgeBaseActivity implements OnGetPoiSearchResultListener, PoiListView.OnLoadListener {

    /** Optional int extra: search radius in metres (default 200). */
    public static final String EXTRA_RADIUS = "radius";

    private PoiSearch mPoiSearch = null;
    private BaiduMap mBaiduMap = null;
    private GeoCoder mGeoCoder = null;
    /**
     * Last requested page number. A new search resets it to 0 and loadMore advances it.
     */
    private int page = 0;

    /**
     * Reverse geocode of the centre. Results are turned into models only once this is set, and
     * every model takes its province and district from it.
     */
    ReverseGeoCodeResult centerReverseGeoCode;
    LatLng center;  // 中心点
    ImageView image_center;  // 中心点标志
    PoiListView listView;  // 自定字的listView
    PoiResultAdapter adapter;
    int radius = 200;
    /**
     * When false, the next result page replaces the list; when true, it is appended. getPoiData(0)
     * clears the flag and loadMore sets it.
     */
    boolean isAdd;

    String keyWord = "";
    List<POIModel> pOiModels = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bridge_activity_poi);
        getSupportActionBar().setTitle("选择位置");
        // 返回按钮
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
        initData();
    }


    /** The search field and the confirm button live in the action bar's options menu. */
    @Override
    protected boolean useBridgeToolBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both search objects are created during onCreate and released here.
        mPoiSearch.destroy();
        if (mGeoCoder != null) mGeoCoder.destroy();
        super.onDestroy();
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.poi_menu, menu);
        MenuItem mSearch = menu.findItem(R.id.poi_search);
        SearchView searchView = (SearchView) mSearch.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                keyWord = s;
                // A submitted query becomes the keyword and restarts paging from page 0, with the
                // same centre and radius.
                getPoiData(0);

                // Returning false leaves the search view's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return true;
    }

    /**
     * poi 点击选择
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.poi_sure) {
            // The selection is sent only if the checked position lies inside the current list.
            // Otherwise the tap falls through to the default handling and the screen stays open.
            int pos = adapter.getCheck();
            if (pOiModels != null && pOiModels.size() > pos) {
                POIModel model = pOiModels.get(adapter.getCheck());
                Intent intent = new Intent();
                // The chosen model goes back to the caller under BridgeReceiver.DATA with
                // RESULT_OK.
                intent.putExtra(BridgeReceiver.DATA, model);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化
     */
    private void initView() {
        // 初始化搜索模块
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = mapFragment.getBaiduMap() ;
        image_center = (ImageView) findViewById(R.id.image_center);
        listView = (PoiListView) findViewById(R.id.list);
        // The adapter shares pOiModels, so changes to that list appear after notifyDataSetChanged.
        adapter = new PoiResultAdapter(this, pOiModels);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
    }

    /**
     * 初始化地图数据
     */
    private void initData() {

        // 参数接收
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            float lat = extras.getFloat("lat");
            float lot = extras.getFloat("lot");
            center = new LatLng(lat, lot);
            // If the radius extra is absent, the 200-metre default is kept.
            radius = extras.getInt(EXTRA_RADIUS, radius);
        }

        // 设置地图中心点和缩放级别
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(center)
                .zoom(18)
                .build());
        mBaiduMap.setMapStatus(statusUpdate);  // 移动标到当前点

        setPoint(center);

        // The first POI search is not started here; it waits for the reverse-geocode callback.
        ReverseGeoCode(center);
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
     * 反编码
     */
    private void ReverseGeoCode(LatLng point) {
        // 初始化搜素模块，注册事件监听
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                if(geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                    //没有检索到结果
                }
            }


            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a failed reverse geocode nothing is stored and no search starts.
                if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                    L.i("百度地图反编码结果为空");
                    return;
                }
                //获取反向地理编码结果
                centerReverseGeoCode = reverseGeoCodeResult;
                // The business-circle name of the centre serves as the initial keyword for the
                // nearby search.
                keyWord = reverseGeoCodeResult.getBusinessCircle();
                getPoiData(0);
            }
        });

        // 反编码数据
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));
    }


    /**
     * 处理Poi数据
     */
    private void getPoiData(int pageNum) {
        // Page 0 marks a fresh search: the append flag is cleared so the result replaces the list,
        // and load-more is enabled again.
        if (pageNum == 0) {
            page = 0;
            isAdd = false;
            listView.setHasLoadMore(true);
        }

        // Ten results per page, nearest first, within radius metres of the centre. For example,
        // page 2 covers the 21st to 30th result.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(keyWord)
                .sortType(PoiSortType.distance_from_near_to_far)  // 排序方式
                .location(center)
                .radius(radius)  // 检索范围
                .pageNum(pageNum)  // 分步页码
                .pageCapacity(10);  // 单次加载条目数

        mPoiSearch.searchNearby(option);
    }

    /**
     * 获取POI实例
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND ends paging. Other error codes go to the next branch,
        // where a null POI list counts as zero entries.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showShortToast(POIActivity.this, "没有更多数据了!");
            listView.setHasLoadMore(false);
        } else if (centerReverseGeoCode != null){
            List<PoiInfo> allPoi = result.getAllPoi();
            int length = allPoi != null ? allPoi.size() : 0;

            // 添加数据或更换数据
            if (!isAdd) pOiModels.clear();

            // Each POI supplies its own city, uid, postcode, address, name and coordinates, while
            // province and district come from the centre's address.
            for (int i = 0; i < length; i++) {
                POIModel model = new POIModel();
                PoiInfo info = allPoi.get(i);
                // 地址组件
                ReverseGeoCodeResult.AddressComponent address = centerReverseGeoCode.getAddressDetail();

                model.setProvince(address.province);  // 省
                model.setProvinceCode("");  // 省代码
                model.setCity(info.city);  // 地市
                model.setCityCode("");  // 地市代码
                model.setAdName(address.district);  // 区县
                model.setAdCode(info.uid);  // 建筑代码
                model.setDistance(DistanceUtil.getDistance(center, info.location));  // 距离 两点间直线距离
                model.setPostCode(info.postCode);  // 邮编
                model.setSnippet(info.address);  // 详细地址
                model.setTitle(info.name);  // 标题
                model.setLatitude(info.location.latitude);  // 纬度
                model.setLongitude(info.location.longitude);  // 经度

                pOiModels.add(model);
            }

            adapter.notifyDataSetChanged();
        }

        // This runs after every response, including empty and skipped ones, so the list view is
        // always told that loading has finished.
        listView.setLoadFinsh();
    }

    /**
     * 获取POI详情下细结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {

        } else {

        }
    }

    /**
     * 获取Poi详细结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * 获取Poi室内结果
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Setting the append flag before the request makes the next result extend the list. After
        // page 0, the first call requests page 1.
        isAdd = true;
        getPoiData(++page);
    }
}
