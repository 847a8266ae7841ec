/*
 * Collects the basic details of a new customer in a form. The details are the channel type, a
 * retail type shown only for one channel, a company name, a province, city and district picked
 * through AddressSelector, a detail address, store photos and a map location. Picking a region
 * geocodes the region plus the detail text with Baidu's GeoCoder and shows a static map image.
 * Tapping the map opens CustomerMapActivity, and its result sets mLatitude/mLongitude as the
 * store's own coordinates. getTextData copies view text into string fields before setModelData or
 * getBaseModel builds the model. getCallBack runs isDataComplete first and hands the model to a
 * CallBack only when every check passes, while onSaveInstanceState and onViewStateRestored carry
 * the model across recreation.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.info.CustomerMapActivity;
import com.quavoro.qyngcom.PhotoBaseFragment;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CustomerBaseAddModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AddressSelector;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.Arrays;
import java.util.List;

/**
 * The photo lists picRouteCompressList and picRouteList, llAddImg, photoSelector, maxPhotoNum, ac,
 * dynamicPicture and setRefreshing are not declared here and come from PhotoBaseFragment.
 */
public class AddCustomerBaseFragment extends PhotoBaseFragment implements View.OnClickListener {
    private TextView tvBasePlatform, tvBaseAddress;
    private EditText etBaseCompany, etBaseAddress;
    private ImageView ImgBaiduMap;
    private LinearLayout llLssType;
    private TextView tvLssType;
    /**
     * String copies of the form, refreshed by getTextData. province, city and district are not
     * read from views; only the address picker or restored state sets them.
     */
    private String channel, company, province, city, district, address, addressDetail,lssType;
    private AddressSelector addressSelector;
    /**
     * Approximate coordinates from geocoding the region and detail text. They preview the map and
     * seed CustomerMapActivity only while no exact location has been picked.
     */
    private float geoCodeLatitude, geoCodeLongitude;
    /**
     * Store location chosen in CustomerMapActivity. Both at 0 means none has been picked yet,
     * which lets geocode results redraw the map and makes the map tap send the approximate values
     * instead.
     */
    private float mLatitude,mLongitude;
    /**
     * Fixed choices for the channel dialog. The third entry is the one that shows the retail type
     * row and makes a retail type required in isDataComplete.
     */
    private String channels []= new String[]{"省平台", "县级商", "零售商"};
    /**
     * Retail type names filled by getLssTypeName; the field is null until that request returns an
     * OK result.
     */
    private String lssTypes[];
    @Override
    protected void initView() {
        tvBasePlatform = (TextView) findViewById(R.id.tv_base_platform);
        etBaseCompany = (EditText) findViewById(R.id.et_base_company);
        tvBaseAddress = (TextView) findViewById(R.id.tv_base_address);
        etBaseAddress = (EditText) findViewById(R.id.et_base_address);
        llAddImg = (LinearLayout) findViewById(R.id.ll_picture);
        ImgBaiduMap = (ImageView) findViewById(R.id.img_map);
        llLssType = (LinearLayout) findViewById(R.id.ll_lss_type);
        tvLssType = (TextView) findViewById(R.id.tv_lss_type);

        ImgBaiduMap.setOnClickListener(this);

        RefreshLayout refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        // Turned off so the user cannot pull to refresh this form.
        refreshView.setEnabled(false);

        tvBasePlatform.setOnClickListener(this);
        tvBaseAddress.setOnClickListener(this);
        tvLssType.setOnClickListener(this);
        // Hands the current compressed photo paths to dynamicPicture so the photo area matches the
        // list, which is empty on a fresh form.
        dynamicPicture(picRouteCompressList);
        // Starts the retail type request during view setup, so lssTypes can be filled before the
        // user opens that dialog.
        getLssTypeName();
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_base_add;
    }

    /**
     * Shows the channel choices as a list dialog. The choice is stored only as tvBasePlatform's
     * text, and getTextData reads it back from there.
     */
    private void channelDialog(final String[] data) {
        AlertDialog.Builder selectDialog = new AlertDialog.Builder(ac);
        selectDialog.setItems(data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String checkStr = data[which];
                tvBasePlatform.setText(checkStr);
                // The retail type row is visible only for the third channel. Other choices hide
                // it and clear an earlier type from tvLssType.
                if (checkStr.equals("零售商")) {
                    llLssType.setVisibility(View.VISIBLE);
                } else {
                    llLssType.setVisibility(View.GONE);
                    tvLssType.setText("");
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = selectDialog.create();
        dialog.show();
    }

    /**
     * Same list dialog for retail types; the selected name is written to tvLssType.
     */
    private void lssTypeDialog(final String[] data) {
        AlertDialog.Builder selectDialog = new AlertDialog.Builder(ac);
        selectDialog.setItems(data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String checkStr = data[which];
                tvLssType.setText(checkStr);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = selectDialog.create();
        dialog.show();
    }

    /**
     * Fetches retail type names with a GET and no extra parameters. On an OK result the list
     * becomes lssTypes; otherwise the server message is toasted and lssTypes keeps its old value.
     * The loading indicator is cleared on both success and failure.
     */
    public void getLssTypeName() {
        setRefreshing(true);
        String url = API.FarmerService.getLssTypeName();
        RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder()
                .setHttpMethod(HttpMethod.GET)
                .build().send(url, params, new RequestCallBack<NetResult<List<String>>>() {
            @Override
            public void onSuccess(NetResult<List<String>> netResult) {
                if (netResult.isOk()) {
                    lssTypes = netResult.getData().toArray(new String[0]);
                } else {
                    ToastUtil.showLong(netResult.getMsg());
                }
                setRefreshing(false);
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                setRefreshing(false);
            }
        });
    }

    /**
     * Copies the current view text into the string fields. Validation and getBaseModel call it
     * first, so the fields match what is on screen at that moment.
     */
    private void getTextData() {
        channel = tvBasePlatform.getText().toString();
        company = etBaseCompany.getText().toString();
        address = tvBaseAddress.getText().toString();
        addressDetail = etBaseAddress.getText().toString();
        lssType = tvLssType.getText().toString();
    }

    /*
        判断数据是否填写完整
     */
    private boolean isDataComplete() {
        // Checks run in screen order and stop at the first failure, so each attempt shows only one
        // toast.
        getTextData();
        if (TextUtils.isEmpty(channel)) {
            ToastUtil.showShort("请选择渠道类型");
            return false;
        } else if (channel.equals("零售商") && TextUtils.isEmpty(lssType)) {
            ToastUtil.showShort("请选择零售商类型");
            return false;
        } else if (TextUtils.isEmpty(company)) {
            ToastUtil.showShort("请填写公司名称");
            return false;
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort("请选择公司地址");
            return false;
        } else if (TextUtils.isEmpty(addressDetail) || addressDetail.length() < 5 || addressDetail.length() > 500) {
            ToastUtil.showShort("请填写5-500个字的详细地址");
            return false;
        } else if (picRouteCompressList.size() < 1) {
            ToastUtil.showShort("请添加门店照片");
            return false;
        }
        return true;
    }

    /*
        设置modelData
     */
    private CustomerBaseAddModel setModelData() {
        // Coordinates come only from mLatitude/mLongitude, so when nothing was picked in the map
        // screen the model carries 0,0 rather than the geocoded estimate.
        CustomerBaseAddModel baseModel = new CustomerBaseAddModel();
        baseModel.setChannelType(channel);
        baseModel.setCustomerName(company);
        baseModel.setCustomerProvince(province);
        baseModel.setCustomerCity(city);
        baseModel.setCustomerDistrict(district);
        // Only the typed detail text goes here; the region travels in the separate province, city
        // and district fields.
        baseModel.setCustomerAddress(addressDetail);
        baseModel.setCustomerLng(mLongitude);
        baseModel.setCustomerLat(mLatitude);
        baseModel.setLSSCircleType(lssType);
        baseModel.setStorePhotoList(picRouteCompressList.toArray(new String[0]));
        return baseModel;
    }

    /*
        得到主VIew的验证数据
     */
    public interface CallBack {
        /**
         * Receives the model once the form has passed isDataComplete.
         */
        void getBaseData(CustomerBaseAddModel baseModel);
    }

    /**
     * Builds the same model as setModelData but skips validation, so fields may be empty or null.
     * onSaveInstanceState uses it to save partial input.
     */
    public CustomerBaseAddModel getBaseModel() {
        getTextData();
        CustomerBaseAddModel baseModel = new CustomerBaseAddModel();
        baseModel.setChannelType(channel);
        baseModel.setCustomerName(company);
        baseModel.setCustomerProvince(province);
        baseModel.setCustomerCity(city);
        baseModel.setCustomerDistrict(district);
        baseModel.setCustomerAddress(addressDetail);
        baseModel.setCustomerLng(mLongitude);
        baseModel.setCustomerLat(mLatitude);
        baseModel.setLSSCircleType(lssType);
        baseModel.setStorePhotoList(picRouteCompressList.toArray(new String[0]));
        return baseModel;
    }

    /*
       获得完整地址
       @param province 省
       @param city 市
       @param district 区
       @param address具体地址
      */
    private String getFullAddress(String province, String city, String district, String address) {
        // Joins the parts with no separators and skips empty ones. The city is dropped when it
        // equals the province, so province "A", city "A", district "B" and detail "C 1" give "ABC
        // 1".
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

    /*
        获取地址的经纬度
     */
    private void getLocation(String city, String addressDetail) {
        // A new GeoCoder is made on each call, and the listener destroys it on its first callback,
        // so each instance serves one request.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        GeoCodeOption option = new GeoCodeOption();
        option.mCity = city;
        option.mAddress = addressDetail;
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                geoCoder.destroy();
                // A geocoded result is applied only while no exact location has been picked, so a
                // late result cannot replace the map of a location chosen in CustomerMapActivity.
                if (mLatitude == 0 && mLongitude == 0){
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (result.getLocation() != null){
                            geoCodeLatitude = (float)result.getLocation().latitude;
                            geoCodeLongitude = (float)result.getLocation().longitude;
                            setMap(geoCodeLatitude,geoCodeLongitude);
                        }else {
                            // The address had no coordinates, so the hint view is shown over the
                            // map instead of an image.
                            findViewById(R.id.img_map_hint).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.img_map_hint).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
        geoCoder.geocode(option);
    }

    private void setMap(double lati, double lon) {
        String ak = "YOUR_BAIDU_MAP_AK";
        String mcode = "YOUR_BAIDU_MAP_MCODE";
        // The static image URL takes longitude first. Latitude 30.5 and longitude 114.3 give
        // "114.3,30.5", which is used for both the centre and the marker.
        String locations = lon + "," + lati;

        // Requests a 540x225 image at zoom 18 and loads it into the map view. The following line
        // hides the hint that geocoding failures show.
        String url = "http://api.map.baidu.com/staticimage/v2?dpiType=ph&ak=" + ak + "&mcode=" + mcode + "&width=540&height=225&zoom=18&center=" +
                locations + "&markers=" + locations;
        LoadImgUtils.loadImg(ImgBaiduMap, url);
        findViewById(R.id.img_map_hint).setVisibility(View.GONE);
    }

    /**
     * Stores the picked location as floats and redraws the map. Once set, later geocode results
     * are ignored and map taps send these values.
     */
    private void setCustomerLocation(double lati, double lon) {
        mLatitude = (float)lati;
        mLongitude = (float)lon;
        setMap(lati,lon);
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view; initView registers this listener on tvBasePlatform,
        // tvBaseAddress, tvLssType and ImgBaiduMap.
        if (v == tvBasePlatform){
            channelDialog(channels);
        } else if(v == tvBaseAddress){
            // The selector is created on the first tap and reused on later ones.
            if (addressSelector == null) {
                addressSelector = new AddressSelector(ac);
            }
            setRefreshing(true);
            // The picker opens only after the area data has loaded, with the current region
            // preselected.
            addressSelector.checkAreaData(new AddressSelector.OnLoadListener() {
                @Override
                public void onLoadFinish() {
                    setRefreshing(false);
                    //显示地址选择器
                    addressSelector.showPicker(province, city, district);
                }
            });
            // On confirm, the label shows province-city, or province-city-district when a district
            // exists. The region fields are saved, and the region plus the detail text is
            // geocoded.
            addressSelector.getAddressData(new AddressSelector.OnSureClickListener() {
                @Override
                public void getAddress(String selProvince, String selCity, String selDistrict) {
                    if (MTextUtils.isEmpty(selDistrict)){
                        tvBaseAddress.setText(selProvince + "-" + selCity);
                    }else {
                        tvBaseAddress.setText(selProvince + "-" + selCity + "-" + selDistrict);
                    }
                    //保存选择后的省市区数据
                    province = selProvince;
                    city = selCity;
                    district = selDistrict;
                    String fullAddress = getFullAddress(province,city,district,etBaseAddress.getText().toString());
                    // Only the city is given as the geocoder's city, while the full string also
                    // carries the province and district.
                    getLocation(city,fullAddress);
                }
            });
        }else if(v == ImgBaiduMap){        // 获取经纬度
            // Tells CustomerMapActivity whether the coordinates it receives are a geocoded
            // estimate (true) or a location already picked there (false).
            boolean geoLocation;
            CustomerMapActivity.CustomerAddress customerAddress = new CustomerMapActivity.CustomerAddress();
            customerAddress.baseAddress = tvBaseAddress.getText().toString();
            customerAddress.detailAddress = etBaseAddress.getText().toString();
            if(mLatitude == 0 && mLongitude == 0){ // 此时的经纬度通过百度API获得大概的地址，并非属于门店的真实经纬度
                geoLocation = true;
                customerAddress.Latitude = geoCodeLatitude;
                customerAddress.Longitude = geoCodeLongitude;
            }else {
                geoLocation = false;
                customerAddress.Latitude = mLatitude;
                customerAddress.Longitude = mLongitude;
            }
            customerAddress.province = province;
            customerAddress.city = city;
            customerAddress.district = district;
            // The map screen opens only after a region label exists, and only the picker or
            // restored state fills that label.
            if(TextUtils.isEmpty(customerAddress.baseAddress)){
                ToastUtil.showLong("请先填写公司地址");
                return;
            }
            Intent intent = new Intent(getContext(), CustomerMapActivity.class);
            intent.putExtra("intent_key_map_info",customerAddress);
            intent.putExtra("intent_key_geo_location",geoLocation);
            // The request code must match the check in onActivityResult, or the picked location
            // is ignored.
            startActivityForResult(intent,CustomerMapActivity.REQUST_CODE_SELECTED_ADDRESS);
        }else if(v == tvLssType){
            lssTypeDialog(lssTypes);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the super call.
        if (requestCode != CustomerMapActivity.REQUST_CODE_SELECTED_ADDRESS){
            return;
        }
        // A cancelled map screen, or one returning no data, leaves the current location unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            CustomerMapActivity.CustomerAddress customerAddress = (CustomerMapActivity.CustomerAddress) data.getSerializableExtra("intent_key_map_info");
            if (customerAddress != null){
                setCustomerLocation(customerAddress.Latitude,customerAddress.Longitude);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model is stored under the key from getSerialVersionUID. The picker label is saved
        // separately because the model does not hold it.
        CustomerBaseAddModel baseData = getBaseModel();
        outState.putSerializable(CustomerBaseAddModel.getSerialVersionUID(),baseData);
        outState.putString("address",tvBaseAddress.getText().toString());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null){
            // Restores the fields and view text from the saved model, then builds a region label
            // from the region fields.
            CustomerBaseAddModel baseData = (CustomerBaseAddModel) savedInstanceState.getSerializable(CustomerBaseAddModel.getSerialVersionUID());
            if (baseData != null){
                channel = baseData.getChannelType();
                company=  baseData.getCustomerName();
                province=  baseData.getCustomerProvince();
                city=  baseData.getCustomerCity();
                district=  baseData.getCustomerDistrict();
                addressDetail=baseData.getCustomerAddress();
                lssType = baseData.getLSSCircleType();
                tvBasePlatform.setText(channel);
                etBaseCompany.setText(company);
                etBaseAddress.setText(addressDetail);
                tvLssType.setText(lssType);

                String securityAddress = "";
                if (!MTextUtils.isEmpty(province)){
                    securityAddress += province;
                }

                if (!MTextUtils.isEmpty(city)){
                    securityAddress = "-" + city;
                }
                if (!MTextUtils.isEmpty(district)){
                    securityAddress = "-" + district;
                }

                if (!TextUtils.isEmpty(securityAddress)){
                    tvBaseAddress.setText(securityAddress);
                }
                // The saved photo paths replace the current compressed list before the photo area
                // is redrawn.
                picRouteCompressList.clear();
                 String[] imgRouteComposition = baseData.getStorePhotoList();
                if (imgRouteComposition != null) {
                    List<String> routList = Arrays.asList(imgRouteComposition);
                    picRouteCompressList.addAll(routList);
                }
                dynamicPicture(picRouteCompressList);
            }

            // The saved label is set after the built one, so the text shown is the label that was
            // on screen when state was saved.
            String address = savedInstanceState.getString("address");
            tvBaseAddress.setText(address);

            mLongitude = baseData.getCustomerLng();
            mLatitude = baseData.getCustomerLat();
            // A saved 0,0 means no location was picked, so the map is redrawn only for a real
            // pick.
            if(!(mLongitude == 0 && mLatitude == 0)){
                setCustomerLocation(mLatitude,mLongitude);
            }
            // The photo selector is rebuilt with compression on. Its limit is maxPhotoNum minus
            // picRouteList.size(), so a maximum of 9 with 3 paths held allows 6 more.
            photoSelector = PhotoSelector.form(AddCustomerBaseFragment.this);
            photoSelector.setMaxCount(maxPhotoNum - picRouteList.size())
                    .setCompression(true);
            photoSelector.setPhotoSelectorListener(new PhotoSelector.PhotoSelectorListener() {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> list) {
                    // Each picked photo adds its compressed path and its original path to the two
                    // lists, keeping them in step, and then redraws the photo area.
                    if (list != null) {
                        for (PhotoSelector.SelectPhotoModel pm : list) {
                            picRouteCompressList.add(pm.compressPath);
                            picRouteList.add(pm.path);
                            dynamicPicture(picRouteCompressList);
                        }
                    }
                }
            });
        }
    }

    /*
    //数据校验通过后回调基础数据
    */
    public void getCallBack(CallBack callBack) {
        // Only a complete form reaches the callback. When a check fails, isDataComplete has
        // already shown the reason and nothing is passed on.
        if (isDataComplete()) {
            callBack.getBaseData(setModelData());
        }
    }

    /*
    //禁止编辑渠道类型
    */
    public void setTextEnable(){
        // Locks the channel choice, because Android does not deliver clicks on a disabled view to
        // onClick.
        tvBasePlatform.setEnabled(false);
    }

    public boolean getTextIsEnable(){
     // Reports whether the channel can still be changed; it returns false after setTextEnable.
     return    tvBasePlatform.isEnabled();
    }
}
