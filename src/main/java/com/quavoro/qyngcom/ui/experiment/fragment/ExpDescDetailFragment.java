/*
 * Fills the read-only trial page of ExpDetailBaseFragment with five sections in a fixed order:
 * basic information, related people, field conditions, environment and weather, and photos. Most
 * values go through addRow, so an empty field shows 无. Derived values are built by workType,
 * assistType and the inherited join and labeled helpers. Lists of assistants, weeds, weather
 * entries and pictures each become one row per non-null entry, or one picture strip.
 */
package com.quavoro.qyngcom.ui.experiment.fragment;

import android.text.TextUtils;

import com.quavoro.qyngcom.bean.experiment.ExpAssistEnum;
import com.quavoro.qyngcom.bean.experiment.ExperienceAssistModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceGrassModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceWeatherModel;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试验描述: what the trial is, who takes part, the field, the weather and water, and its pictures.
 */
public class ExpDescDetailFragment extends ExpDetailBaseFragment {

    @Override
    protected void fillRows(ExperienceModel model) {
        addSection("基本信息");
        addRow("试验编号", model.getId());
        // The kind comes from the fragment arguments. When it is null, the empty text makes the
        // row show 无.
        addRow("试验类型", experienceType == null ? "" : experienceType.name());
        addRow("作业类型", workType(model.getExperienceType()));
        addRow("试验状态", model.getStatus());
        addRow("试验目的", model.getPurpose());
        addRow("负责人", model.getDutyPerson());
        addRow("协助人", model.getAssistPerson());
        addRow("创建人", model.getCreateManName());
        addRow("客户", model.getCustomerName());
        // The creation time is formatted. The begin and end times below are shown as received.
        addRow("创建时间", MyTimeUtils.toString(model.getCreateTime(), "yyyy-MM-dd HH:mm"));
        addRow("开始时间", model.getBeginTime());
        addRow("结束时间", model.getEndTime());
        // The typed address is preferred, and the selected address is used only when it is empty.
        addRow("试验地点", TextUtils.isEmpty(model.getAddress()) ? model.getSelectAddress() : model.getAddress());
        // Both coordinates are required. For example, a longitude of "121.5" with an empty
        // latitude makes the row show 无.
        addRow("经纬度", TextUtils.isEmpty(model.getLongitude()) || TextUtils.isEmpty(model.getLatitude())
                ? "" : model.getLongitude() + "，" + model.getLatitude());

        addSection("相关人员");
        // join drops empty parts, and labeled returns null for an empty structure. For example, a
        // set name, an empty phone, a structure of Y and an empty remark give "name，种植结构：Y".
        addRow("农户", join(model.getAboutFarmerName(), model.getAboutFarmerTel(),
                labeled("种植结构", model.getAboutFarmerStruct()), model.getAboutFarmerRemark()));
        addRow("客户", join(model.getAboutCustomerName(), model.getAboutCustomerTel(), model.getAboutCustomerRemark()));
        addRow("零售商", join(model.getAboutRetailerName(), model.getAboutRetailerTel(), model.getAboutRetailerRemark()));
        List<ExperienceAssistModel> assists = model.getAssistList();
        // Each non-null assistant adds one row, labelled by assistType from its type code.
        if (assists != null) {
            for (ExperienceAssistModel assist : assists) {
                if (assist == null) continue;
                addRow(assistType(assist.getType()), join(assist.getName(), assist.getContact(),
                        labeled("种植结构", assist.getPlantStruct()), assist.getRemark()));
            }
        }

        addSection("田间情况");
        addRow("田间作物", model.getFieldCrops());
        addRow("作物品种", model.getFieldVarieties());
        addRow("作物苗龄", model.getFieldAge());
        addRow("田间杂草", model.getFieldGrass());
        addRow("草密度", model.getFieldWeedDensity());
        addRow("土壤质地", model.getFieldSoilTextture());
        addRow("土壤含水量", model.getFieldSoilMoisture());
        List<ExperienceGrassModel> grasses = model.getGrassList();
        if (grasses != null) {
            for (ExperienceGrassModel grass : grasses) {
                // A weed without a name is labelled 杂草. For example, a leaf age of "3" with an
                // empty height gives "叶龄：3".
                if (grass == null) continue;
                addRow(TextUtils.isEmpty(grass.getName()) ? "杂草" : grass.getName(),
                        join(labeled("叶龄", grass.getLeafAge()), labeled("株高", grass.getPlantHeight())));
            }
        }

        addSection("环境天气");
        addRow("天气", model.getWeather());
        List<ExperienceWeatherModel> weathers = model.getWeatherList();
        if (weathers != null) {
            for (ExperienceWeatherModel weather : weathers) {
                if (weather == null) continue;
                // A weather entry without a city is labelled 天气.
                addRow(TextUtils.isEmpty(weather.getCity()) ? "天气" : weather.getCity(), weather.getContent());
            }
        }
        addRow("水源", model.getWaterSource());
        addRow("水清度", model.getWaterClear());
        addRow("水静度", model.getWaterSetting());
        // Unlike the rows above, the drop reason is left out entirely when it is empty, instead of
        // showing 无.
        addRowIfSet("无滴落原因", model.getDropReason());

        List<ExperiencePicModel> pics = model.getPicList();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        // Pictures without a URL are skipped. Text and type fall back to "" so that the three
        // lists stay index-aligned for the full-size viewer.
        if (pics != null) {
            for (ExperiencePicModel pic : pics) {
                if (pic == null || TextUtils.isEmpty(pic.getPicUrl())) continue;
                urls.add(pic.getPicUrl());
                texts.add(pic.getPicText() == null ? "" : pic.getPicText());
                types.add(pic.getPicType() == null ? "" : pic.getPicType());
            }
        }
        addSection("试验照片");
        // With no pictures, one 照片 row shows 无, because the empty value becomes EMPTY_VALUE.
        if (urls.isEmpty()) {
            addRow("照片", "");
        } else {
            addPictures(urls, texts, types);
        }
    }

    /**
     * The trial's work type code: 10000 正常作业, 10001 中断作业; other text is shown as it is.
     */
    private static String workType(String code) {
        // Any other code, including null, is returned as it is. A null or empty code then shows as
        // 无.
        if ("10000".equals(code)) return "正常作业";
        if ("10001".equals(code)) return "中断作业";
        return code;
    }

    /**
     * An assisting person's kind: its ExpAssistEnum code (1–5) or already its name.
     */
    private static String assistType(String type) {
        // An assistant without a type gets the generic label 相关人员.
        if (TextUtils.isEmpty(type)) return "相关人员";
        try {
            // The text is trimmed before parsing, so " 2 " is read as 2. Text that is not a
            // number, such as an existing name, goes to the catch block and is shown unchanged.
            ExpAssistEnum value = ExpAssistEnum.valueOf(Integer.parseInt(type.trim()));
            // When valueOf gives null for a code, the raw type text is used as the label.
            if (value != null) return value.name();
        } catch (NumberFormatException ignored) {
        }
        return type;
    }
}
