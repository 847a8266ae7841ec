/*
 * Declares storage for the region list used in area search: one call saves the whole list, and
 * three others read provinces, one province's cities and one city's districts.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;

import java.util.List;

/**
 * 描述  地区搜索
 */
public interface FarmerSearchCityDbi extends BaseDaoI {

    void saveAllCity(List<FarmerBaseDataTypeModel.FarmerCityModel> cityList);

    List<FarmerBaseDataTypeModel.FarmerCityModel> getProvinceList();

    List<FarmerBaseDataTypeModel.FarmerCityModel> getCityList(String provinceCode);

    List<FarmerBaseDataTypeModel.FarmerCityModel> getDistrictList(String cityCode);


}
