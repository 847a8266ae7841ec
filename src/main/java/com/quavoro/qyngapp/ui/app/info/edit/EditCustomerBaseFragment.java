/*
 * Loads a customer's core record (channel, company name, region, detail address, store photos and
 * coordinate) into an editable form and submits edits back to the server. getBaseInfo fetches the
 * record and keeps it as model; its operation type drives checkOptionMenu, which sets the single
 * menu item's title and locks or unlocks the inputs. setTextData then fills the form and either
 * draws the saved coordinate or geocodes the typed address. The submit item validates the form and
 * compares it with model. It then posts the full record (multipart, with local photos as files),
 * confirms first when review is required, or posts only the coordinate.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.info.CustomerMapActivity;
import com.quavoro.qyngcom.PhotoBaseFragment;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CustomerBaseAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerEditBaseModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AddressSelector;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:编辑客户基础核心信息
 */
public class EditCustomerBaseFragment extends PhotoBaseFragment implements View.OnClickListener {
    private TextView tvBasePlatform;
    private EditText etBaseCompany;
    private TextView tvBaseAddress;
    private EditText etBaseAddress;
    /**
     * Every request turns this spinner on. The request callbacks turn it off in onFailure and
     * onFinished.
     */
    private RefreshLayout refreshView;

    private String customerId;

    private AddressSelector addressSelector;
    /**
     * These hold the region parts separately from the tvBaseAddress label. They are set from the
     * loaded record and from the picker, and both getEditModel and geocoding read them.
     */
    private String province, city, district;

    /**
     * The last record returned by the server; it is null until the first successful load. Change
     * detection on submit and in getCallBack compares against its base info.
     */
    private CustomerEditBaseModel model;
    /**
     * Copied from model on each load and compared with the OperationTypeEnum codes. Before the
     * first load it holds the int default 0.
     */
    private int operationType;
    /**
     * A snapshot of the form text that getTextData refreshes. getEditModel reads these fields, so
     * getTextData has to run before it.
     */
    private String channel, company, address, addressDetail;

    private ImageView ImgBaiduMap;
    /**
     * The customer coordinate that gets submitted, with 0,0 meaning none is set. Only
     * setCustomerLocation writes these, from the saved record or from the map screen's result.
     */
    private float mLatitude, mLongitude;
    /**
     * The coordinate geocoded from the typed address. It is drawn on the map and passed to the map
     * screen as a starting point, but it is never submitted.
     */
    private float geoCodeLatitude, geoCodeLongitude;


    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_base_add;
    }

    @Override
    protected void initView() {
        tvBasePlatform = (TextView) findViewById(R.id.tv_base_platform);
        etBaseCompany = (EditText) findViewById(R.id.et_base_company);
        tvBaseAddress = (TextView) findViewById(R.id.tv_base_address);
        etBaseAddress = (EditText) findViewById(R.id.et_base_address);
        llAddImg = (LinearLayout) findViewById(R.id.ll_picture);
        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        ImgBaiduMap = (ImageView) findViewById(R.id.img_map);
        ImgBaiduMap.setOnClickListener(this);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        tvBaseAddress.setOnClickListener(this);
        setHasOptionsMenu(true);
        // Rendering an empty photo list first leaves the photo area blank until the load fills it.
        picRouteCompressList.clear();
        dynamicPicture(picRouteCompressList);
        // The arguments must carry "id". getEditModel later parses it with Integer.parseInt, so a
        // non-numeric id throws there.
        customerId = getArguments().getString("id");
        getBaseInfo(customerId);
    }

    @Override
    public void onRefreshData() {
        // Reloading overwrites the text fields and both photo lists with the server's values, so
        // unsaved edits to those are lost.
        getBaseInfo(customerId);
    }

    /**
     * 上传弹窗数据匹配处理
     */
    public interface CallBack {
        void getBaseData(boolean same);
    }

    /**
     * 回调当前编辑数据是否与原数据一致
     *
     * @param back
     */
    public void getCallBack(CallBack back) {
        // Refreshes the text snapshot before getEditModel reads it. A null model (nothing loaded
        // yet) counts as unchanged. The callback runs synchronously on the caller's thread.
        getTextData();
        boolean isSame = model != null ? model.getBaseInfo().isSame(getEditModel()) : true;
        back.getBaseData(isSame);
    }

    /* ************************************************************
     *                       ToolBar处理
     * ***********************************************************/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds the one menu item, id 0, whose title checkOptionMenu later replaces. On click it
     * validates first. Identical data only shows a toast. A base difference sends the full record,
     * after a confirm dialog when the type is CAN_BY_CHECK. When isSame reports a difference but
     * isBaseSame does not, the only path is the coordinate comparison. If the coordinates also
     * match, nothing is sent and no message appears.
     */
    private void addMenuItem(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 0, 0, "提交");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (isDataInputAll()) {
                    CustomerBaseAddModel editModel = getEditModel();
                    if (!model.getBaseInfo().isSame(editModel)) {
                        if (!model.getBaseInfo().isBaseSame(editModel)) {
                            if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
                                AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        // Builds a fresh model at confirmation time. It uses the
                                        // text snapshot taken on click, but the photos and
                                        // coordinate as they are when the user confirms.
                                        setBaseInfo(getEditModel());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            } else {
                                setBaseInfo(getEditModel());
                            }
                        } else {
                            // The coordinate-only request is sent with isShow true, so its server
                            // message appears as a toast.
                            if (model.getBaseInfo().getCustomerLng() != editModel.getCustomerLng() || model.getBaseInfo().getCustomerLat() != editModel.getCustomerLat()) {
                                editBaseInfoCoordinate(true);
                            }
                        }
                    } else {
                        ToastUtil.showShort("数据未改变，无需提交");
                    }
                }
                return true;
            }
        });
    }

    private Menu mMenu;
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so checkOptionMenu can run again after a load. The load may finish before
        // or after the menu exists, and checkOptionMenu does nothing while mMenu is null.
        mMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * NORMAL shows "保存" and leaves the inputs editable. CHECKING shows "审核中" and locks the inputs
     * while the item stays enabled. NO hides and disables the item and locks the inputs.
     * CAN_BY_CHECK shows "提交" and stays editable. Any other value leaves the menu and inputs as
     * they were.
     */
    private void checkOptionMenu() {
        if (mMenu != null) {
            if (operationType == OperationTypeEnum.OPERATION_TYPE_NORMAL.code) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(true);
                    mMenu.getItem(i).setEnabled(true);
                    mMenu.getItem(i).setTitle("保存");
                }
                setViewEnable(true);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CHECKING.code) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(true);
                    mMenu.getItem(i).setEnabled(true);
                    mMenu.getItem(i).setTitle("审核中");
                }
                setViewEnable(false);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_NO.code) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(false);
                    mMenu.getItem(i).setEnabled(false);
                    mMenu.getItem(i).setTitle("");
                }
                setViewEnable(false);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(true);
                    mMenu.getItem(i).setEnabled(true);
                    mMenu.getItem(i).setTitle("提交");
                }
                setViewEnable(true);
            }
        }
    }

    private void setViewEnable(boolean enabled) {
        etBaseCompany.setEnabled(enabled);
        tvBaseAddress.setEnabled(enabled);
        etBaseAddress.setEnabled(enabled);
        // Passes the inverse of enabled to setShowOnly, so locking the text inputs also switches
        // that mode on.
        setShowOnly(!enabled);
    }

    /* ************************************************************
     *                       数据处理
     * ***********************************************************/
    private void getTextData() {
        channel = tvBasePlatform.getText().toString();
        company = etBaseCompany.getText().toString();
        // The label text is only checked for emptiness. The submitted region comes from the
        // province, city and district fields instead.
        address = tvBaseAddress.getText().toString();
        addressDetail = etBaseAddress.getText().toString();
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The detail
     * address must be 5 to 100 characters inclusive: 4 characters is rejected and 100 is accepted.
     * At least one photo is required.
     */
    private boolean isDataInputAll() {
        getTextData();
        if (TextUtils.isEmpty(channel)) {
            ToastUtil.showShort("请选择渠道类型");
            return false;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showShort("请填写公司名称");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort("请选择公司地址");
            return false;
        }
        if (TextUtils.isEmpty(addressDetail) || addressDetail.length() < 5 || addressDetail.length() > 100) {
            ToastUtil.showShort("请填写5-30个字的详细地址");
            return false;
        }
        if (picRouteCompressList.size() < 1) {
            ToastUtil.showShort("请添加门店照片");
            return false;
        }
        return true;
    }

    /**
     * The coordinate comes from mLatitude and mLongitude, so a geocoded position is never
     * included. When no coordinate is set, 0 and 0 are sent.
     */
    private CustomerBaseAddModel getEditModel() {
        CustomerBaseAddModel editModel = new CustomerBaseAddModel();

        editModel.setCustomerId(Integer.parseInt(customerId));
        editModel.setChannelType(channel);
        editModel.setCustomerName(company);
        editModel.setCustomerProvince(province);
        editModel.setCustomerCity(city);
        editModel.setCustomerDistrict(district);
        editModel.setCustomerAddress(addressDetail);
        editModel.setCustomerLng(mLongitude);
        editModel.setCustomerLat(mLatitude);

        // The array is copied from the list at call time, so later photo changes do not reach this
        // model.
        String[] pictures = picRouteCompressList.toArray(new String[0]);
        editModel.setStorePhotoList(pictures);

        return editModel;
    }

    /**
     * The region label is "province-city" when district is empty, and "province-city-district"
     * otherwise. The photo and coordinate handling below depends on what the record holds.
     */
    private void setTextData(CustomerBaseAddModel model) {
        tvBasePlatform.setText(model.getChannelType());
        etBaseCompany.setText(model.getCustomerName());

        province = model.getCustomerProvince();
        city = model.getCustomerCity();
        district = model.getCustomerDistrict();
        if (MTextUtils.isEmpty(district)) {
            tvBaseAddress.setText(province + "-" + city);
        } else {
            tvBaseAddress.setText(province + "-" + city + "-" + district);
        }
        etBaseAddress.setText(model.getCustomerAddress());

        String[] storePhotoList = model.getStorePhotoList();
        if (storePhotoList.length > 0) {
            List<String> strings = Arrays.asList(storePhotoList);
            picRouteCompressList.clear();
            picRouteList.clear();
            // The compressed list and the original list receive the same entries, which are the
            // paths stored on the server.
            picRouteCompressList.addAll(strings);
            picRouteList.addAll(strings);
        } else {
            picRouteCompressList.clear();
            picRouteList.clear();
        }
        dynamicPicture(picRouteCompressList);

        double latitude = model.getCustomerLat();
        double longitude = model.getCustomerLng();
        // An exact 0,0 counts as unset, so the address is geocoded instead. getLocation drops its
        // result while mLatitude or mLongitude is still non-zero from an earlier coordinate.
        if (latitude == 0 && longitude == 0) {
            String fullAddress = getFullAddress(province, city, district, etBaseAddress.getText().toString());
            getLocation(city, fullAddress);
        } else {
            setCustomerLocation(latitude, longitude);
        }
    }


    /* ************************************************************
     *                       网络请求
     * ***********************************************************/
    private void getBaseInfo(String customerId) {
        refreshView.setRefreshing(true);
        String url = API.Customer.getEditBaseInfo();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", json.toString());
        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerEditBaseModel, CustomerEditBaseModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerEditBaseModel, CustomerEditBaseModel> result) {
                if (result.isOk()) {
                    model = result.getData();
                    operationType = model.getOperationType();
                    checkOptionMenu();
                    CustomerBaseAddModel data = model.getBaseInfo();
                    setTextData(data);
                } else {
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                super.onFailure(ex, errorMsg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * The parameter shadows the field, so this.model is the loaded record. When the coordinate
     * changed, a coordinate-only request is sent first without a toast, followed by the full
     * request. Each one reloads the record when it succeeds.
     */
    private void setBaseInfo(CustomerBaseAddModel model) {
        //如果基础信息经纬度值有修改
        if (this.model.getBaseInfo().getCustomerLng() != model.getCustomerLng() || this.model.getBaseInfo().getCustomerLat() != model.getCustomerLat()) {
            editBaseInfoCoordinate(false);
        }

        refreshView.setRefreshing(true);
        String url = API.Customer.editBaseInfo();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();

        // Photos are split by path. Local files are uploaded as parts named store0, store1 and so
        // on, and remote URLs stay in the JSON list. For example, [local a, url b, local c] gives
        // store0=a, store1=c and a JSON list of [b].
        String[] strings = model.getStorePhotoList();
        List<String> localPicList = new ArrayList<>();
        List<String> urlPicList = new ArrayList<>();
        if (strings != null) {
            for (String path : strings) {
                if (LoadImgUtils.isLocalPath(path)) {
                    localPicList.add(path);
                } else {
                    urlPicList.add(path);
                }
            }
        }
        if (localPicList.size() > 0) {
            for (int i = 0; i < localPicList.size(); i++) {
                params.addBodyParameter("store" + i, new File(localPicList.get(i)));
            }
        }
        // Multipart is needed so the File parameters can be sent next to the "data" field.
        params.setBodyContentType(BodyType.MULTIPART_BODY);
        // Overwrites the photo list on the passed model, which getEditModel created fresh, so the
        // loaded record is untouched.
        model.setStorePhotoList(urlPicList.toArray(new String[0]));

        params.addBodyParameter("data", GsonUtils.toJSON(model));
        httpManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> result) {
                // The toast shows the server's info whether the save succeeded or not. Only
                // success triggers a reload.
                if (result.isOk()) getBaseInfo(customerId);
                ToastUtil.showShort(result.getInfo());
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                super.onFailure(ex, errorMsg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    //编辑客户信息基础信息 --经纬度
    private void editBaseInfoCoordinate(boolean isShow) {
        // Sends the current mLatitude and mLongitude instead of a model. This request does not
        // touch the spinner. isShow decides whether the server message appears.
        String url = API.Customer.editBaseInfoCoordinate();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", customerId);
            json.put("CustomerLat", mLatitude);
            json.put("CustomerLng", mLongitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", json.toString());
        httpManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> result) {
                if (result.isOk()) getBaseInfo(customerId);
                if (isShow) ToastUtil.showShort(result.getInfo());
            }
        });
    }

    //获得完整地址
    private String getFullAddress(String province, String city, String district, String address) {
        String fullAddress = "";
        if (!MTextUtils.isEmpty(province)) {
            fullAddress += province;
        }
        if (!MTextUtils.isEmpty(city) && !city.equals(province)) {
            fullAddress += city;
        }
        if (!MTextUtils.isEmpty(district)) {
            fullAddress += district;
        }
        if (!MTextUtils.isEmpty(address)) {
            fullAddress += address;
        }
        return fullAddress;
    }

    //通过地址获取经纬度地址
    private void getLocation(String city, String address) {
        final GeoCoder mSearch = GeoCoder.newInstance();
        final GeoCodeOption mOption = new GeoCodeOption();
        mOption.mCity = city;
        mOption.mAddress = address;
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                mSearch.destroy();
                // A saved or user-picked coordinate takes priority, so the geocoded result is
                // discarded while one is set.
                if (mLatitude != 0 || mLongitude != 0) return;
                //获取到经纬度信息
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (geoCodeResult.getLocation() != null) {
                        geoCodeLatitude = (float) geoCodeResult.getLocation().latitude;
                        geoCodeLongitude = (float) geoCodeResult.getLocation().longitude;
                        setMap(geoCodeLatitude, geoCodeLongitude);
                    } else {
                        findViewById(R.id.img_map_hint).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.img_map_hint).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
        mSearch.geocode(mOption);
    }

    //显示地图图片
    private void setMap(double mLatitude, double mLongitude) {
        String geo = mLongitude+","+mLatitude;
        String url = "http://api.map.baidu.com/staticimage/v2?" +
                "dpiType=ph" +
                "&ak=YOUR_BAIDU_MAP_AK" +
                "&mcode=YOUR_BAIDU_MAP_MCODE" +
                "&width=540" +
                "&height=225" +
                "&zoom=18" +
                "&center=" + geo +
                "&markers=" + geo;
        LoadImgUtils.loadImg(ImgBaiduMap, url);
        findViewById(R.id.img_map_hint).setVisibility(View.GONE);
    }

    private void setCustomerLocation(double mLatitude, double mLongitude) {
        // Narrows the values to float. This is the only place that sets the coordinate which is
        // submitted and compared on save.
        this.mLatitude = (float) mLatitude;
        this.mLongitude = (float) mLongitude;
        setMap(mLatitude, mLongitude);
    }

    @Override
    public void onClick(View v) {
        // The selector is created once. The spinner shows while area data loads, then the picker
        // opens with the current region preselected.
        if (v == tvBaseAddress) {
            if (addressSelector == null) addressSelector = new AddressSelector(ac);
            setRefreshing(true);
            addressSelector.checkAreaData(new AddressSelector.OnLoadListener() {
                @Override
                public void onLoadFinish() {
                    setRefreshing(false);
                    addressSelector.showPicker(province, city, district);
                }
            });
            // A new pick updates the label and the region fields, then geocodes the new address.
            // The geocoded result is ignored if a customer coordinate is already set.
            addressSelector.getAddressData(new AddressSelector.OnSureClickListener() {
                @Override
                public void getAddress(String province, String city, String district) {
                    if (MTextUtils.isEmpty(district)) {
                        tvBaseAddress.setText(province + "-" + city);
                    } else {
                        tvBaseAddress.setText(province + "-" + city + "-" + district);
                    }
                    EditCustomerBaseFragment.this.province = province;
                    EditCustomerBaseFragment.this.city = city;
                    EditCustomerBaseFragment.this.district = district;
                    String fullAddress = getFullAddress(EditCustomerBaseFragment.this.province, EditCustomerBaseFragment.this.city, EditCustomerBaseFragment.this.district, etBaseAddress.getText().toString());
                    getLocation(EditCustomerBaseFragment.this.city, fullAddress);
                }
            });
        } else if (v == ImgBaiduMap) {
            CustomerMapActivity.CustomerAddress customerAddress = new CustomerMapActivity.CustomerAddress();
            customerAddress.baseAddress = tvBaseAddress.getText().toString();
            customerAddress.detailAddress = etBaseAddress.getText().toString();
            boolean geoCodeLocation;
            // Without a customer coordinate the geocoded one is passed, which is still 0,0 if no
            // geocode has succeeded. The flag tells the map screen which of the two it received.
            if (mLatitude == 0 && mLongitude == 0) {
                geoCodeLocation = true;
                customerAddress.Latitude = geoCodeLatitude;
                customerAddress.Longitude = geoCodeLongitude;
            } else {
                geoCodeLocation = false;
                customerAddress.Latitude = mLatitude;
                customerAddress.Longitude = mLongitude;
            }
            customerAddress.province = province;
            customerAddress.city = city;
            customerAddress.district = district;

            // The address is checked only after the object is built. An empty region label stops
            // the map screen from opening.
            if (TextUtils.isEmpty(customerAddress.baseAddress)) {
                ToastUtil.showLong("请先填写公司地址");
                return;
            }
            Intent intent = new Intent(getContext(), CustomerMapActivity.class);
            intent.putExtra("intent_key_map_info", customerAddress);
            intent.putExtra("intent_key_geo_location", geoCodeLocation);
            startActivityForResult(intent, CustomerMapActivity.REQUST_CODE_SELECTED_ADDRESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code pairs this result with the request started in onClick. A cancelled or
        // empty result keeps the current coordinate.
        if (requestCode == CustomerMapActivity.REQUST_CODE_SELECTED_ADDRESS && data != null && resultCode == Activity.RESULT_OK) {
            CustomerMapActivity.CustomerAddress customerAddress = (CustomerMapActivity.CustomerAddress) data.getSerializableExtra("intent_key_map_info");
            if (customerAddress != null) {
                // The picked coordinate becomes the customer coordinate and redraws the map. It is
                // not sent until the next submit.
                setCustomerLocation(customerAddress.Latitude, customerAddress.Longitude);
            }
        }
    }
}
