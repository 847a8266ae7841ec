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

    List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngList,  List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String queryContent, String minTime, String maxTime);

    /**
     * Same filters as the overload above, plus an int waiting argument.
     */
    List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngList,  List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String queryContent, String minTime, String maxTime,int waiting);


    FarmerServiceDataModel findFirst(String ruralsid, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String queryContent, String minTime, String maxTime);


    /**
     * This overload is keyed by ruralsid and takes an int type; the next one takes screen
     * coordinates instead.
     */
    List<FarmerServiceDataModel> searchData(String ruralsid, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String queryContent, String minTime, String maxTime, int type);

    List<FarmerServiceDataModel> searchData(List<LatLng> latLngList, String ruralsid, List<String> typeList, List<String> stateList, List<UniappBaseJsInterface.SubUserInfo> subUserList, String queryContent, String minTime, String maxTime);
}
