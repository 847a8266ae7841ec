package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;

import java.util.ArrayList;

/**
 * The plan tab of a trial (the drug sprayed, the sprayer, the area, the start), with the plan's
 * photos: editable when the trial is new or edited, read only when it is looked at (看详情).
 */
public class PlanPage extends TabItem {
    private final ExperienceModel experience;
    private final String mode;
    private final ImageListModel picList = new ImageListModel();
    private EditText drugEdit;
    private EditText deviceEdit;
    private EditText areaEdit;
    private EditText beginEdit;

    public PlanPage(ExperienceModel experience, String mode) {
        this.experience = experience;
        this.mode = mode;
        picList.setType("实验方案");
        picList.setModels(experience.getPicList() == null
                ? new ArrayList<ExperiencePicModel>() : experience.getPicList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_exp_plan, container, false);
        drugEdit = ExperimentPages.field(view, R.id.et_exp_drug, experience.getDrug(), mode);
        deviceEdit = ExperimentPages.field(view, R.id.et_exp_device, experience.getSprayingDevice(), mode);
        areaEdit = ExperimentPages.field(view, R.id.et_exp_area, experience.getSprayingArea(), mode);
        beginEdit = ExperimentPages.field(view, R.id.et_exp_begin, experience.getBeginTime(), mode);
        return view;
    }

    /** The plan's photos. */
    public ImageListModel getPicList() {
        return picList;
    }

    /** The model with what the page holds written into it. */
    public ExperienceModel fillModel(ExperienceModel model) {
        if (drugEdit != null) {
            model.setDrug(drugEdit.getText().toString());
            model.setSprayingDevice(deviceEdit.getText().toString());
            model.setSprayingArea(areaEdit.getText().toString());
            model.setBeginTime(beginEdit.getText().toString());
        }
        return model;
    }
}
