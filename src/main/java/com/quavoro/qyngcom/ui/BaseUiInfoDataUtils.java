package com.quavoro.qyngcom.ui;

import android.text.TextUtils;

import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;

import java.util.List;

/**
 * Moves a user's base data between a UserModel / the UpdateInfo form and the rows of a
 * {@link BaseUiInfoViewUtils}, by row title: 性别 = Sex, 年龄 = Age, 地区 = the names of
 * ProvinceId / CityId / DistrictId (shown only; the ids are sent by the caller).
 */
public class BaseUiInfoDataUtils {
    public static final String TITLE_SEX = "性别";
    public static final String TITLE_AGE = "年龄";
    public static final String TITLE_AREA = "地区";

    private final BaseUiInfoViewUtils viewUtils;

    public BaseUiInfoDataUtils(BaseUiInfoViewUtils viewUtils) {
        this.viewUtils = viewUtils;
    }

    /**
     * Fills the rows from model.
     */
    public void setBaseData(UserModel model) {
        if (model == null) {
            return;
        }
        setText(TITLE_SEX, model.getSex());
        setText(TITLE_AGE, model.getAge());
        setText(TITLE_AREA, getAreaName(model.getProvinceId(), model.getCityId(), model.getDistrictId()));
    }

    /**
     * HttpManagerS.params() plus the typed/chosen rows: Sex, Age.
     */
    public RequestParams getBaseData() {
        RequestParams params = HttpManagerS.params();
        BaseUiInfoView sex = viewUtils.get(TITLE_SEX);
        if (sex != null) {
            params.addBodyParameter("Sex", sex.getText());
        }
        BaseUiInfoView age = viewUtils.get(TITLE_AGE);
        if (age != null) {
            params.addBodyParameter("Age", age.getText());
        }
        return params;
    }

    private void setText(String title, String text) {
        BaseUiInfoView view = viewUtils.get(title);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * "省市区" names of the ids, looked up level by level in the stored area table; "" when the
     * province is unknown, and the path stops at the first unknown level.
     */
    public static String getAreaName(String provinceId, String cityId, String districtId) {
        StringBuilder name = new StringBuilder();
        try {
            AreaDBImpl areaDB = new AreaDBImpl();
            AreaModel province = find(areaDB.findChildren(null), provinceId);
            if (province != null) {
                name.append(province.getName());
                AreaModel city = find(areaDB.findChildren(province.getCode()), cityId);
                if (city != null) {
                    name.append(city.getName());
                    AreaModel district = find(areaDB.findChildren(city.getCode()), districtId);
                    if (district != null) {
                        name.append(district.getName());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return name.toString();
    }

    private static AreaModel find(List<AreaModel> areas, String id) {
        if (areas == null || TextUtils.isEmpty(id)) {
            return null;
        }
        for (AreaModel area : areas) {
            if (id.equals(area.getId())) {
                return area;
            }
        }
        return null;
    }
}
