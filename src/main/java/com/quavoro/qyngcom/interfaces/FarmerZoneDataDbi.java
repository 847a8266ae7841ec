package com.quavoro.qyngcom.interfaces;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;

import java.util.List;

/**
 * 描述  地区搜索
 */
public interface FarmerZoneDataDbi extends BaseDaoI {

    /**
     * All four levels are passed in one call: province, city, district and country lists.
     */
    void saveData(List<FarmerListModel.InfoModel> provinceList, List<FarmerListModel.InfoModel> cityList, List<FarmerListModel.InfoModel> districtList, List<FarmerListModel.InfoModel> countryList);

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
