/*
 * Fills the read-only detail view of an experiment's plan in three sections: the trial drugs, the
 * other sprayed drugs and the spraying plan. Each drug goes through its adapter as a one-element
 * list in LOOK mode. That drug's own detail rows follow right after it, so every drug's fields sit
 * directly under its adapter row.
 */
package com.quavoro.qyngcom.ui.experiment.fragment;

import com.quavoro.qyngcom.adapter.NewDrugAdapter;
import com.quavoro.qyngcom.adapter.NewMainDrugAdapter;
import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceMainDrugModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

import java.util.List;

/**
 * 试验方案: the trial drugs (name and dose 克/亩, water 公斤/亩, area 亩, with tool, sprays, sample
 * number), the other drugs sprayed, and how the spraying is done.
 */
public class ExpProDetailFragment extends ExpDetailBaseFragment {

    /** Adapter mode that hides the rows' delete buttons. */
    private static final String MODE_LOOK = "LOOK";

    @Override
    protected void fillRows(ExperienceModel model) {
        addSection("主要试验药剂");
        List<ExperienceMainDrugModel> mainDrugs = model.getMainDrugList();
        // With no trial drugs, one empty 试验药剂 row is still added, so the section never stands
        // without content.
        if (mainDrugs == null || mainDrugs.isEmpty()) {
            addRow("试验药剂", "");
        } else {
            for (ExperienceMainDrugModel drug : mainDrugs) {
                // Null entries in the list are skipped rather than handed to the adapter.
                if (drug == null) continue;
                // A separate one-element adapter per drug lets the rows below follow this drug's
                // row, rather than following the whole list.
                addAdapterRows(new NewMainDrugAdapter(ac, java.util.Collections.singletonList(drug), MODE_LOOK));
                addRowIfSet("施药器械", drug.getSyTool());
                addRowIfSet("喷雾次数", drug.getBlowNum());
                addRowIfSet("样品编号", drug.getSampleNumber());
                addRowIfSet("备注", drug.getRemark());
            }
        }

        addSection("其他喷施药剂");
        List<ExperienceDrugModel> drugs = model.getDrugList();
        // Without a drug list, the model's single drug field is shown in one row instead.
        if (drugs == null || drugs.isEmpty()) {
            addRow("喷施农药", model.getDrug());
        } else {
            for (ExperienceDrugModel drug : drugs) {
                if (drug == null) continue;
                addAdapterRows(new NewDrugAdapter(ac, java.util.Collections.singletonList(drug), MODE_LOOK));
                addRowIfSet("通用名", drug.getCommonName());
                addRowIfSet("生产厂家", drug.getFactory());
                addRowIfSet("规格", drug.getSpecModel());
                addRowIfSet("施药器械", drug.getSyTool());
                addRowIfSet("喷雾次数", drug.getBlowNum());
                addRowIfSet("备注", drug.getRemark());
            }
        }

        addSection("施药方案");
        addRowIfSet("药剂名称", model.getMedicineName());
        addRow("有否设对照", model.getDoesSetting());
        addRow("喷洒机具", model.getSprayingDevice());
        addRow("喷洒面积", model.getSprayingArea());
        addRow("作业时间", model.getOperateTime());
        addRow("下茬作物", model.getNextCorp());
    }
}
