/*
 * Offers a three-level province, city and district picker fed from a locally stored area
 * hierarchy. The constructor starts a background thread that reads the hierarchy through
 * AreaDBImpl, downloading and saving it first when the top level is empty, and builds three
 * index-aligned name lists. When loading ends, even after a failed download, hadLoadDatas is set
 * and the OnLoadListener is told; checkAreaData registers that listener. showPicker preselects the
 * given names, and the picker's choice goes to the OnSureClickListener set by getAddressData.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.AreaDBI;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择控件
 */

public class AddressSelector {
    private AreaDBI areadbi;
    private Context context;

    /**
     * 省列表
     */
    ArrayList<String> provinceList = new ArrayList<>();
    /**
     * 城市列表
     */
    ArrayList<List<String>> cityList = new ArrayList<>();
    /**
     * 区县合集
     */
    ArrayList<List<List<String>>> districtList = new ArrayList<>();
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Preselection indexes into the three lists; they start at 0 and keep their last matched
     * values between showPicker calls.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int districtPosition = 0;
    /**
     * Set when loading ends whether or not data arrived, so true does not mean the lists are
     * non-empty.
     */
    private boolean hadLoadDatas = false;
    private OnLoadListener onLoadListener;
    private OnSureClickListener onSureClickListener;


    public AddressSelector(Context context) {
        this.context = context;
        initDatas();
    }

    private void initDatas() {
        areadbi = new AreaDBImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // findChildren(null) returns the top level; a null or empty answer triggers the
                // download, otherwise the lists are built straight from the database.
                List<AreaModel> list = areadbi.findChildren(null);
                if (list == null || list.isEmpty()) {
                    loadAreaData();
                } else {
                    getDataList();
                }
            }
        }).start();
    }

    /**
     * Keeps index i of provinceList, cityList and districtList on the same province, and
     * cityList.get(i).get(j) on the same city as districtList.get(i).get(j). Every city gets a
     * district list, even an empty one. One query runs per area above district level, so 2
     * provinces with 3 cities each cost 1 + 2 + 6 = 9 findChildren calls.
     */
    private void getDataList() {
        /**
         * 省级数据
         */
        List<AreaModel> listMax = new ArrayList<>();
        listMax.clear();
        listMax.addAll(loadData(null));
        for (int i = 0; i < listMax.size(); i++) {
            List<AreaModel> listMid = new ArrayList<>();
            listMid.clear();
            listMid.addAll(loadData(listMax.get(i).getCode()));
            provinceList.add(listMax.get(i).getName());

            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<List<String>> districtNamesByCity = new ArrayList<>();
            /**
             * 市级数据
             */
            for (int j = 0; j < listMid.size(); j++) {
                List<AreaModel> listMin = new ArrayList<>();
                listMin.clear();
                listMin.addAll(loadData(listMid.get(j).getCode()));
                cityNames.add(listMid.get(j).getName());
                ArrayList<String> districtNames = new ArrayList<>();
                /**
                 * 区县数据
                 */
                for (int k = 0; k < listMin.size(); k++) {
                    districtNames.add(listMin.get(k).getName());
                }
                districtNamesByCity.add(districtNames);
            }
            cityList.add(cityNames);
            districtList.add(districtNamesByCity);
        }
        // The flag is set inside the posted runnable on the main thread, so the listener fires
        // only once per load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Because the flag is set only after all three lists are filled, a later
                // checkAreaData call sees complete lists.
                hadLoadDatas = true;
                if (onLoadListener != null)
                    onLoadListener.onLoadFinish();
            }
        });
    }

    /**
     * 加载地区完成的监听
     */
    public void checkAreaData(OnLoadListener onLoadListener) {
        // Replaces any earlier listener; if loading already ended, the new one is called at once,
        // otherwise a load-completion path calls it later.
        this.onLoadListener = onLoadListener;
        if (hadLoadDatas && onLoadListener != null)
            onLoadListener.onLoadFinish();
    }

    public interface OnLoadListener {
        void onLoadFinish();
    }

    /**
     * Copies the query result into a new list so callers get an empty list rather than null when
     * there are no children.
     */
    private List<AreaModel> loadData(String parentId) {
        List<AreaModel> datas = new ArrayList<>();
        List<AreaModel> dataList = areadbi.findChildren(parentId);
        if (dataList != null)
            datas.addAll(dataList);
        return datas;
    }

    /**
     * 加载全部地区数据
     */
    private void loadAreaData() {
        // Sends the stored area version, 0 if none was saved; the parameters come from
        // paramsNoVersion rather than params.
        int version = (Integer) ShareData.getData(ShareData.AREA_VERSION_KEY(), 0);
        HttpManagerS http = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.paramsNoVersion();
        params.addBodyParameter("version", version + "");
        http.send(API.BaseData.URL_ALLAREA(), params, new RequestCallBack<NetBean<?, AreaModel>>() {
            @Override
            public void onSuccess(NetBean<?, AreaModel> result) {
                if (result.isOk()) {
                    try {
                        // The version from getInfo is stored only when the save succeeds, and
                        // getDataList then rebuilds the lists from the database either way.
                        if (areadbi.save(result.getDatas())) {
                            int version = Integer.valueOf(result.getInfo());
                            ShareData.saveData(ShareData.AREA_VERSION_KEY(), version);
                        }
                        getDataList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hadLoadDatas = true;
                        if (onLoadListener != null) {
                            onLoadListener.onLoadFinish();
                        }
                    }
                } else {
                    hadLoadDatas = true;
                    if (onLoadListener != null) {
                        onLoadListener.onLoadFinish();
                    }
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                hadLoadDatas = true;
                if (onLoadListener != null) {
                    onLoadListener.onLoadFinish();
                }
            }
        });
    }

    public void showPicker(String province, String city, String district) {

        // Positions are looked up only when all three names are non-empty; otherwise the earlier
        // indexes, 0 on first use, preselect the picker.
        if (!MTextUtils.isEmpty(province) && !MTextUtils.isEmpty(city) && !MTextUtils.isEmpty(district)) {
            getPosition(province, city, district);
        }
        /**
         * 三级联动效果
         */
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level falls back to an empty string when its list is empty, so a province
                // without cities yields a blank city and district.
                AddressSelector.this.province = provinceList.size() > 0 ? provinceList.get(options1) : "";
                AddressSelector.this.city = cityList.size() > 0 && cityList.get(options1).size() > 0 ? cityList.get(options1).get(options2) : "";
                AddressSelector.this.district = cityList.size() > 0 && districtList.get(options1).size() > 0 && districtList.get(options1).get(options2).size() > 0 ? districtList.get(options1).get(options2).get(options3) : "";
                if (onSureClickListener != null) {
                    onSureClickListener.getAddress(AddressSelector.this.province, AddressSelector.this.city, AddressSelector.this.district);
                }
            }
        }).setTitleText("省市区")//标题文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelColor(Color.parseColor("#E13E3F"))
                .setSubmitColor(Color.parseColor("#E13E3F"))
                .setSubCalSize(14)
                .setTitleSize(12)
                .setTitleColor(Color.parseColor("#999999"))
                .setSelectOptions(provincePosition, cityPosition, districtPosition)  //设置默认选中项
                .build();
        // The picker is built before this check, but with no provinces it is never given data or
        // shown; a toast appears instead.
        if (provinceList.isEmpty()) {
            ToastUtil.showLong("省市区数据异常！");
            return;
        }
        /**
         * 设置省市区数据集合
         */
        pvOptions.setPicker(provinceList, cityList, districtList);
        /**
         * 展示对话框
         */
        pvOptions.show();
    }

    /**
     * 匹配出省市区的位置
     *
     * @param province
     * @param city
     * @param district
     */
    private void getPosition(String province, String city, String district) {
        // The last equal name at each level wins, and an unmatched city or district keeps its
        // earlier index, so a known province with an unknown city keeps the old cityPosition and
        // districtPosition.
        for (int i = 0; i < provinceList.size(); i++) {
            if (province.equals(provinceList.get(i))) {
                provincePosition = i;
                for (int j = 0; j < cityList.get(i).size(); j++) {
                    if (city.equals(cityList.get(i).get(j))) {
                        cityPosition = j;
                        for (int k = 0; k < districtList.get(i).get(j).size(); k++) {
                            if (district.equals(districtList.get(i).get(j).get(k))) {
                                districtPosition = k;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the listener that onOptionsSelect calls with the chosen names; no data is
     * fetched here.
     */
    public void getAddressData(OnSureClickListener onSureListener) {
        this.onSureClickListener = onSureListener;
    }

    public interface OnSureClickListener {
        void getAddress(String province, String city, String district);
    }
}
