package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

/**
 * The description tab of a trial (purpose, place, crop, weeds): editable when the trial is new or
 * edited, read only when it is looked at (看详情).
 */
public class DescriptionPage extends TabItem {
    private final ExperienceModel experience;
    private final String mode;
    private EditText purposeEdit;
    private EditText addressEdit;
    private EditText cropsEdit;
    private EditText grassEdit;

    public DescriptionPage(ExperienceModel experience, String mode) {
        this.experience = experience;
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_exp_description, container, false);
        purposeEdit = ExperimentPages.field(view, R.id.et_exp_purpose, experience.getPurpose(), mode);
        addressEdit = ExperimentPages.field(view, R.id.et_exp_address, experience.getAddress(), mode);
        cropsEdit = ExperimentPages.field(view, R.id.et_exp_crops, experience.getFieldCrops(), mode);
        grassEdit = ExperimentPages.field(view, R.id.et_exp_grass, experience.getFieldGrass(), mode);
        return view;
    }

    /** The model with what the page holds written into it. */
    public ExperienceModel fillModel(ExperienceModel model) {
        if (purposeEdit != null) {
            model.setPurpose(purposeEdit.getText().toString());
            model.setAddress(addressEdit.getText().toString());
            model.setFieldCrops(cropsEdit.getText().toString());
            model.setFieldGrass(grassEdit.getText().toString());
        }
        return model;
    }
}
