/*
 * Provides a three-column province, city and district picker backed by the area lookup in
 * FarmerSearchCityDbi. Each column's list is filled from the lookup and, when the lookup returns a
 * list, gets a synthetic "all" entry at index 0 carrying ALL_CODE. Choosing a province loads its
 * cities, and choosing a city loads its districts. Choosing an "all" entry clears every column
 * below it. Three index fields record the selection, and the adapters read them to highlight rows.
 * Every selection change reports the chosen row's label text to OnSelectChangeListener.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.FarmerSearchCityDbi;
import com.quavoro.qyngcom.interfaces.impl.FarmerSearchCityDbiMpl;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;

import java.util.ArrayList;
import java.util.List;

public class AreSelectView extends LinearLayout {
    /**
     * Sentinel code of the synthetic "all" entries; a selected entry with this code stops the
     * drill-down instead of loading a sub-list.
     */
    public static final String ALL_CODE = "all-code";
    private View rootView;
    private ListView listProvince;
    private ListView listCity;
    private ListView listDistrict;
    /**
     * Row positions in provinces, citys and districts, with -1 meaning nothing selected in that
     * column. The province index starts at 0, the "all" entry.
     */
    private int provinceIndex = 0;
    private int cityIndex = -1;
    private int districtIndex = -1;
    private CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel> provinceAdapter;
    private CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel> cityAdapter;
    private CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel> districtAdapter;
    private List<FarmerBaseDataTypeModel.FarmerCityModel> provinces = new ArrayList<>();
    private List<FarmerBaseDataTypeModel.FarmerCityModel> citys = new ArrayList<>();
    private List<FarmerBaseDataTypeModel.FarmerCityModel> districts = new ArrayList<>();
    private OnSelectChangeListener listener;
    private FarmerSearchCityDbi cityDbi;

    public AreSelectView(Context context) {
        super(context);
        init(context);
    }

    public AreSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public AreSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_areselect, this);
        listProvince = rootView.findViewById(R.id.list_province);
        listCity = rootView.findViewById(R.id.list_city);
        listDistrict = rootView.findViewById(R.id.list_district);
        cityDbi = new FarmerSearchCityDbiMpl();
        initAreView();
    }

    /**
     * Fills the province list and wires the adapters and click handlers for all three columns. The
     * city and district columns start empty and are filled only by selection.
     */
    private void initAreView() {
        List<FarmerBaseDataTypeModel.FarmerCityModel> rawProvinces = cityDbi.getProvinceList();
        FarmerBaseDataTypeModel.FarmerCityModel areaAll = new FarmerBaseDataTypeModel.FarmerCityModel();
        areaAll.setName("全部");
        areaAll.setCode(ALL_CODE);

        provinces.clear();
        // When the lookup returns null, the "all" entry is not added either, leaving the province
        // column empty.
        if (rawProvinces != null) {
            provinces.add(areaAll);
            provinces.addAll(rawProvinces);
        }
        districts.clear();
        citys.clear();
        provinceAdapter = new CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel>(getContext(), provinces, R.layout.layout_areselect_province_item) {
            @Override
            public void convert(ViewHolder holder, FarmerBaseDataTypeModel.FarmerCityModel item) {
                // Each adapter compares its selection index with the row position on every bind,
                // so after changing an index the column needs notifyDataSetChanged to move the
                // highlight.
                if (provinceIndex == holder.getPosition()) {
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#24AD75"));
                    holder.getConvertView().setBackgroundColor(Color.WHITE);
                } else {
                    holder.setTextColor(R.id.tv_name, Color.BLACK);
                    holder.getConvertView().setBackgroundColor(Color.TRANSPARENT);
                }
                holder.setText(R.id.tv_name, item.getName());
            }

        };
        listProvince.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();
        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectProvince(position);
            }

        });
        cityAdapter = new CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel>(getContext(), citys, R.layout.layout_areselect_item) {
            @Override
            public void convert(ViewHolder holder, FarmerBaseDataTypeModel.FarmerCityModel item) {

                holder.setText(R.id.tv_name, item.getName());
                if (cityIndex == holder.getPosition()) {
                    holder.setVisible(R.id.img_select, true);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#24AD75"));
                    holder.getConvertView().setBackgroundColor(Color.WHITE);
                } else {
                    holder.setVisible(R.id.img_select, false);
                    holder.setTextColor(R.id.tv_name, Color.BLACK);
                    holder.getConvertView().setBackgroundColor(Color.TRANSPARENT);
                }
            }

        };
        listCity.setAdapter(cityAdapter);
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectCity(position);
            }

        });

        districtAdapter = new CommonAdapter<FarmerBaseDataTypeModel.FarmerCityModel>(getContext(), districts, R.layout.layout_areselect_item) {
            @Override
            public void convert(ViewHolder holder, FarmerBaseDataTypeModel.FarmerCityModel item) {

                holder.setText(R.id.tv_name, item.getName());
                if (districtIndex == holder.getPosition()) {
                    holder.setVisible(R.id.img_select, true);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#24AD75"));
                    holder.getConvertView().setBackgroundColor(Color.WHITE);
                } else {
                    holder.setVisible(R.id.img_select, false);
                    holder.setTextColor(R.id.tv_name, Color.BLACK);
                    holder.getConvertView().setBackgroundColor(Color.TRANSPARENT);
                }
            }

        };
        listDistrict.setAdapter(districtAdapter);
        listDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectDistrict(position);
            }
        });
    }


    /**
     * Reloads the province list the same way initAreView does and resets the selection to the
     * "all" province with no city or district. It does not notify the adapters.
     */
    public void initAreDates() {
        List<FarmerBaseDataTypeModel.FarmerCityModel> rawProvinces = cityDbi.getProvinceList();
        FarmerBaseDataTypeModel.FarmerCityModel areaAll = new FarmerBaseDataTypeModel.FarmerCityModel();
        areaAll.setName("全部");
        areaAll.setCode(ALL_CODE);
        provinces.clear();
        if (rawProvinces != null) {
            provinces.add(areaAll);
            provinces.addAll(rawProvinces);
        }
        districts.clear();
        citys.clear();
        provinceIndex = 0;
        cityIndex = -1;
        districtIndex = -1;

    }


    /**
     * 设置选中的区域
     *
     * @param province 省
     * @param city     市
     * @param district 区
     */
    public void setCheckArea(String province, String city, String district) {
        // Restores a selection from stored codes by replaying the clicks. Each level's list only
        // exists after the level above has been selected through setSelectProvince or
        // setSelectCity.
        provinceIndex = 0;
        cityIndex = -1;
        districtIndex = -1;

        // The loop has no break, so if several provinces share a code the last match wins; an
        // empty or unknown code leaves index 0.
        if (!TextUtils.isEmpty(province)) {
            int size = provinces.size();
            for (int i = 0; i < size; i++) {
                FarmerBaseDataTypeModel.FarmerCityModel item = provinces.get(i);
                if (item.getCode().equals(province)) {
                    provinceIndex = i;
                }
            }
        }
        setSelectProvince(provinceIndex);
        // Index 0 is the "all" province, whose selection has already cleared cities and districts,
        // so there is nothing below to restore.
        if (provinceIndex == 0) return;

        // Defaults to the "全…" entry that setSelectProvince put at index 0; for example, a
        // province at index 3 whose city code matches row 2 calls setSelectCity(2) and goes on to
        // districts.
        cityIndex = 0;
        if (!TextUtils.isEmpty(city)) {
            int size = citys.size();
            for (int i = 0; i < size; i++) {
                FarmerBaseDataTypeModel.FarmerCityModel item = citys.get(i);
                if (item.getCode().equals(city)) {
                    cityIndex = i;
                }
            }

        }
        setSelectCity(cityIndex);
        if (cityIndex == 0) return;

        districtIndex = 0;
        if (!TextUtils.isEmpty(district)) {
            int size = districts.size();
            for (int i = 0; i < size; i++) {
                FarmerBaseDataTypeModel.FarmerCityModel item = districts.get(i);
                if (item.getCode().equals(district)) {
                    districtIndex = i;
                }
            }
        }
        setSelectDistrict(districtIndex);
    }


    /**
     * For the "all" entry, it empties both lower columns and reports the entry's name. Otherwise
     * it loads that province's cities behind a new "全" + name entry, selects that entry and
     * empties the districts, then reports the "全" label rather than the province name.
     */
    private void setSelectProvince(int position) {
        FarmerBaseDataTypeModel.FarmerCityModel provinceItem = provinceAdapter.getItem(position);
        if (provinceItem.getCode().equals(ALL_CODE)) {
            districtIndex = -1;
            cityIndex = -1;
            citys.clear();
            cityAdapter.notifyDataSetChanged();
            districts.clear();
            districtAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.OnSelectChange(provinceItem.getName());
            }

        } else {
            List<FarmerBaseDataTypeModel.FarmerCityModel> rawCitys = cityDbi.getCityList(provinceItem.getCode());
            FarmerBaseDataTypeModel.FarmerCityModel areaAll = new FarmerBaseDataTypeModel.FarmerCityModel();
            areaAll.setName("全" + provinceItem.getName());
            areaAll.setCode(ALL_CODE);

            citys.clear();
            if (rawCitys != null) {
                citys.add(areaAll);
                citys.addAll(rawCitys);
            }
            cityAdapter.notifyDataSetChanged();
            cityIndex = 0;

            districtIndex = -1;
            districts.clear();
            districtAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.OnSelectChange(areaAll.getName());
            }


        }
        // The province index is set only after the lower columns are rebuilt, and the final notify
        // moves the highlight to the clicked row.
        provinceIndex = position;

        provinceAdapter.notifyDataSetChanged();

    }

    /**
     * Mirrors setSelectProvince one level down: "all" clears districts, while a real city loads
     * its districts behind a "全" + city name entry that becomes selected and is reported.
     */
    private void setSelectCity(int position) {
        FarmerBaseDataTypeModel.FarmerCityModel cityItem = cityAdapter.getItem(position);
        if (cityItem.getCode().equals(ALL_CODE)) {
            districts.clear();
            districtAdapter.notifyDataSetChanged();
            districtIndex = -1;
            if (listener != null) {
                listener.OnSelectChange(cityItem.getName());
            }
        } else {
            List<FarmerBaseDataTypeModel.FarmerCityModel> rawDistricts =
                    cityDbi.getDistrictList(cityItem.getCode());
            FarmerBaseDataTypeModel.FarmerCityModel areaAll = new FarmerBaseDataTypeModel.FarmerCityModel();
            areaAll.setName("全" + cityItem.getName());
            areaAll.setCode(ALL_CODE);

            districts.clear();
            if (rawDistricts != null) {
                districts.add(areaAll);
                districts.addAll(rawDistricts);
            }
            districtAdapter.notifyDataSetChanged();
            districtIndex = 0;
            if (listener != null) {
                listener.OnSelectChange(areaAll.getName());
            }
        }
        cityIndex = position;
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Each getter returns the entry at its column's index, or null while that index is -1.
     */
    public FarmerBaseDataTypeModel.FarmerCityModel getSelectProvince() {
        return provinceIndex != -1 ? provinces.get(provinceIndex) : null;
    }

    public FarmerBaseDataTypeModel.FarmerCityModel getSelectCity() {
        return cityIndex != -1 ? citys.get(cityIndex) : null;
    }

    public FarmerBaseDataTypeModel.FarmerCityModel getSelectDistrict() {
        return districtIndex != -1 ? districts.get(districtIndex) : null;
    }

    /**
     * Districts have no sub-level, so the selection just moves the highlight and reports the
     * district's own name.
     */
    private void setSelectDistrict(int position) {
        FarmerBaseDataTypeModel.FarmerCityModel districtItem = districtAdapter.getItem(position);
        districtIndex = position;
        districtAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.OnSelectChange(districtItem.getName());
        }
    }


    /**
     * Resets to the "all" province and empties both lower columns without reloading provinces or
     * notifying the listener.
     */
    public void reast() {
        provinceIndex = 0;
        districtIndex = -1;
        cityIndex = -1;
        provinceAdapter.notifyDataSetChanged();
        citys.clear();
        cityAdapter.notifyDataSetChanged();
        districts.clear();
        districtAdapter.notifyDataSetChanged();

    }


    public void setListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the label of the newly selected row, such as the "全…" entry when a province or city
     * is chosen.
     */
    public interface OnSelectChangeListener {
        void OnSelectChange(String text);
    }
}
