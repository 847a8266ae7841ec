package com.quavoro.qyngapp.interfaces;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngapp.model.PolyCustomerModel;
import com.quavoro.qyngapp.model.PolyModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

import java.util.List;

/**
 * Saves only insert rows, so saving the same query type twice stores duplicates unless
 * clear(queryType) runs first.
 */
public interface PolyDataDBI extends BaseDaoI {

    /**
     * 清空数据
     *
     */
    public boolean clear();

    /**
     * 清空指定查询类型的数据
     *
     */
    public boolean clear(int queryType);

    /**
     * 保存 PolyModel
     *
     */
    public boolean SaveUpdataPolyModel(int mQueryType, int mPolyType, String mProvinceCode, List<PolyModel> models);

    /**
     * 保存 PolyCustomerModel
     *
     */
    public boolean SaveUpdataPolyCustomerModel(int mQueryType, List<PolyCustomerModel> customers);

    /**
     * 获取省份图形数据
     *
     * @param mQueryType 查询类型
     */
    public List<PolyModel> getProvinceDatas(int mQueryType);

    /**
     * 获取指定范围内的城市图形数据
     *
     * @param mQueryType 查询类型
     * @param leftBottom 左下角经纬度
     * @param rightTop   右上角经纬度
     * @param codes      过滤的省份编码列表
     */
    public List<PolyModel> getCityDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes);

    /**
     * 获取指定范围内的区县图形数据
     *
     * @param mQueryType 查询类型
     * @param leftBottom 左下角经纬度
     * @param rightTop   右上角经纬度
     * @param codes      过滤的省份编码列表
     */
    public List<PolyModel> getDistrictDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes);

    /**
     * 获取指定范围内的客户分点数据
     *
     * @param mQueryType 查询类型
     * @param leftBottom 左下角经纬度
     * @param rightTop   右上角经纬度
     * @param codes      过滤的省份编码列表
     */
    public List<PolyCustomerModel> getCustomerDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes);

    /**
     * 判断是否已存在指定查询类型的图形数据
     *
     */
    boolean hasPolyDatas(int queryType);
}
