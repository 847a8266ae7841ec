package com.quavoro.qyngcom.interfaces;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;

import java.util.List;

/**
 * 描述  农户地图的区域汇总数据
 */
public interface FarmerZoneDataDbi extends BaseDaoI {

    /**
     * Replaces the stored summaries with all four levels, in this order: country, province, city
     * and district (stored as dataType 0, 1, 2 and 3). No list may be null.
     */
    void saveData(List<FarmerListModel.InfoModel> countryList, List<FarmerListModel.InfoModel> provinceList, List<FarmerListModel.InfoModel> cityList, List<FarmerListModel.InfoModel> districtList);

    List<FarmerListModel.InfoModel> getProvinceData();

    List<FarmerListModel.InfoModel> getCityData(List<LatLng> latLngList);

    List<FarmerListModel.InfoModel> getDistrictData(List<LatLng> latLngList);

    List<FarmerListModel.InfoModel> getCountryData();

    /**
     * Province overload limited to the given screen coordinates.
     */
    List<FarmerListModel.InfoModel> getProvinceData(List<LatLng> latLngList);

    void deleteAllData();
}
