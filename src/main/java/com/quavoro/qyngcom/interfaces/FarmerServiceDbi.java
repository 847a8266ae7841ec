package com.quavoro.qyngcom.interfaces;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerServiceDataModel;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;

import java.util.List;

/**
 * 描述  农户服务数据
 */
public interface FarmerServiceDbi extends BaseDaoI {

    /**
     * Rows to save come with a separate list of deletions, both applied in one call.
     */
    void saveAllData(List<FarmerServiceDataModel> dataList, List<FarmerListModel.DataDeleteModel> deleteList);

    void deleteAllData();

    FarmerServiceDataModel getDataById(String id);

    /**
     * The screen area is given as a list of map coordinates.
     */
    List<FarmerServiceDataModel> getDataInScreen(List<LatLng> latLngList);

    List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngList,  List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String provinceCode, String cityCode, String districtCode);

    /**
     * Same filters as the overload above, one page of 20 rows (pageNum from 1).
     */
    List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngList,  List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String provinceCode, String cityCode, String districtCode, int pageNum);


    FarmerServiceDataModel findFirst(String keyword, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String provinceCode, String cityCode, String districtCode);


    /**
     * One page of 20 rows (pageNum from 1) whose searchValue contains keyword, filtered by type,
     * range (fromType, 我负责的, 我下属的 with subUserList) and area codes ("" = any); the next one
     * limits the rows to the screen instead of paging.
     */
    List<FarmerServiceDataModel> searchData(String keyword, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String provinceCode, String cityCode, String districtCode, int pageNum);

    List<FarmerServiceDataModel> searchData(List<LatLng> latLngList, String keyword, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String provinceCode, String cityCode, String districtCode);
}
