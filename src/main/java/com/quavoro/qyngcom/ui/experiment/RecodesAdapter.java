/*
 * Binds each trial to a row of item_recodes through CommonAdapter's convert. Missing fields become
 * empty text. The status text is coloured through an enum looked up by name. drugNames and
 * statusOf are the two helpers that turn model data into row text and colour.
 */
package com.quavoro.qyngcom.ui.experiment;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ExpStatusEnum;
import com.quavoro.qyngcom.bean.experiment.ExperienceMainDrugModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.List;

/**
 * Rows of the trial list: main drugs, status in its ExpStatusEnum colour, number, person in
 * charge and creation time.
 */
public class RecodesAdapter extends CommonAdapter<ExperienceModel> {

    public RecodesAdapter(Context context, List<ExperienceModel> datas) {
        super(context, datas, R.layout.item_recodes);
    }

    /** Shows these trials in place of the ones shown. */
    public void setData(List<ExperienceModel> datas) {
        // Only the list reference is replaced, with no notify call, so the caller still has to
        // call notifyDataSetChanged.
        mDatas = datas;
    }

    @Override
    public void convert(ViewHolder holder, ExperienceModel item) {
        holder.setText(R.id.tv_experiment_drugname, drugNames(item.getMainDrugList()));

        // A null status shows as empty text. statusOf finds no enum for it, so it is drawn in
        // mark_gray.
        String status = item.getStatus() == null ? "" : item.getStatus();
        holder.setText(R.id.tv_experiment_status, status);
        ExpStatusEnum statusEnum = statusOf(status);
        holder.setTextColor(R.id.tv_experiment_status,
                statusEnum == null ? mContext.getResources().getColor(R.color.mark_gray) : statusEnum.getColor());

        // A trial not carried out yet has no number to show.
        String id = statusEnum == ExpStatusEnum.未实施 || item.getId() == null ? "" : item.getId();
        // For example, a trial with status 未实施 shows "编号：" with nothing after it, even if it has
        // an id.
        holder.setText(R.id.tv_exper_id, "编号：" + id);
        holder.setText(R.id.tv_exper_personname, "责任人：" + (item.getDutyPerson() == null ? "" : item.getDutyPerson()));
        String time = item.getCreateTime();
        // A missing or empty time leaves the date blank instead of being passed to MyTimeUtils.
        holder.setText(R.id.tv_exper_date, TextUtils.isEmpty(time) ? "" : MyTimeUtils.toString(time, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Drug names joined by ";" ("A;B"); "" without drugs.
     */
    private static String drugNames(List<ExperienceMainDrugModel> drugs) {
        // Null entries and drugs with empty names are skipped before the separator is added. For
        // example, [A, null, "", B] gives "A;B", not "A;;B".
        StringBuilder names = new StringBuilder();
        if (drugs != null) {
            for (ExperienceMainDrugModel drug : drugs) {
                if (drug == null || TextUtils.isEmpty(drug.getName())) continue;
                if (names.length() > 0) names.append(";");
                names.append(drug.getName());
            }
        }
        return names.toString();
    }

    private static ExpStatusEnum statusOf(String status) {
        for (ExpStatusEnum value : ExpStatusEnum.values()) {
            // This is an exact, case-sensitive match on the enum constant's name. Any text that is
            // not a name gives null.
            if (value.name().equals(status)) return value;
        }
        return null;
    }
}
