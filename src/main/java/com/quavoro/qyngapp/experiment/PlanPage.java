/*
 * Builds the plan tab from an ExperienceModel and keeps its own list of the drugs, so what the
 * drug forms return changes only the page until fillModel writes it into a model. The four text
 * fields are made by ExperimentPages.field with the page's mode. In 看详情 the two add buttons are
 * hidden; otherwise each opens its drug form under request code 1. onActivityResult then appends
 * or replaces a drug and shows the names again, and the photos are kept in picList under the type
 * 实验方案.
 */
package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan tab of a trial (the drug sprayed, the sprayer, the area, the start, the trial and
 * control drugs added on their forms), with the plan's photos: editable when the trial is new or
 * edited, read only when it is looked at (看详情).
 */
public class PlanPage extends TabItem {
    private final ExperienceModel experience;
    private final String mode;
    private final ImageListModel picList = new ImageListModel();
    private EditText drugEdit;
    private EditText deviceEdit;
    private EditText areaEdit;
    private EditText beginEdit;
    private TextView drugsView;
    /**
     * A copy of the model's list: the model's own list is not changed here, only replaced by
     * fillModel.
     */
    private final List<ExperienceDrugModel> drugs = new ArrayList<ExperienceDrugModel>();

    public PlanPage(ExperienceModel experience, String mode) {
        this.experience = experience;
        this.mode = mode;
        picList.setType("实验方案");
        // A missing photo list becomes an empty one, so picList never starts with null models.
        picList.setModels(experience.getPicList() == null
                ? new ArrayList<ExperiencePicModel>() : experience.getPicList());
        if (experience.getDrugList() != null) {
            drugs.addAll(experience.getDrugList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_exp_plan, container, false);
        // Each field is filled from the model and given the mode, through ExperimentPages.field.
        drugEdit = ExperimentPages.field(view, R.id.et_exp_drug, experience.getDrug(), mode);
        deviceEdit = ExperimentPages.field(view, R.id.et_exp_device, experience.getSprayingDevice(), mode);
        areaEdit = ExperimentPages.field(view, R.id.et_exp_area, experience.getSprayingArea(), mode);
        beginEdit = ExperimentPages.field(view, R.id.et_exp_begin, experience.getBeginTime(), mode);
        drugsView = (TextView) view.findViewById(R.id.tv_exp_drugs);
        // The names show at once, for a trial opened with drugs already in it.
        showDrugs();
        View addDrug = view.findViewById(R.id.btn_exp_add_drug);
        View addOtherDrug = view.findViewById(R.id.btn_exp_add_other_drug);
        // Only in 看详情 are the add buttons hidden and left without listeners; every other mode can
        // add drugs.
        if ("看详情".equals(mode)) {
            addDrug.setVisibility(View.GONE);
            addOtherDrug.setVisibility(View.GONE);
        } else {
            addDrug.setOnClickListener(v -> addDrug(ExpAddDrugActivity.class));
            addOtherDrug.setOnClickListener(v -> addDrug(ExpAddOtherDrugActivity.class));
        }
        return view;
    }

    /** Opens the form of a new trial (ExpAddDrugActivity) or control (ExpAddOtherDrugActivity) drug. */
    private void addDrug(Class<? extends Activity> form) {
        Intent intent = new Intent(getActivity(), form);
        // TYPE ADD with INDEX equal to the count makes the returned drug an appended one; with 2
        // drugs, INDEX is 2.
        intent.putExtra("TYPE", "ADD");
        intent.putExtra("INDEX", drugs.size());
        intent.putExtra(ExperienceDrugModel.getSerialversionuid(), new ExperienceDrugModel());
        // The result comes to onActivityResult under code 1, the only code it handles.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ExperienceDrugModel drug = (ExperienceDrugModel) data.getSerializableExtra(ExperienceDrugModel.getSerialversionuid());
            // A missing INDEX falls back to the size, which means append.
            int index = data.getIntExtra("INDEX", drugs.size());
            // ADD, or an index at or past the end, appends; another TYPE with an index in range
            // replaces that drug. With 3 drugs, TYPE EDIT and INDEX 1 replaces the second; INDEX 3
            // appends.
            if ("ADD".equals(data.getStringExtra("TYPE")) || index >= drugs.size()) {
                drugs.add(drug);
            } else {
                drugs.set(index, drug);
            }
            showDrugs();
        }
    }

    private void showDrugs() {
        List<String> names = new ArrayList<String>();
        for (ExperienceDrugModel drug : drugs) {
            names.add(drug.getName());
        }
        // The names are joined with a semicolon, e.g. A;B; no drugs give an empty text.
        drugsView.setText(TextUtils.join(";", names));
    }

    /** The plan's photos. */
    public ImageListModel getPicList() {
        return picList;
    }

    /** The model with what the page holds written into it. */
    public ExperienceModel fillModel(ExperienceModel model) {
        // drugEdit is null until onCreateView has run; then the model comes back unchanged, so a
        // page never shown keeps the model's values.
        if (drugEdit != null) {
            model.setDrug(drugEdit.getText().toString());
            model.setSprayingDevice(deviceEdit.getText().toString());
            model.setSprayingArea(areaEdit.getText().toString());
            model.setBeginTime(beginEdit.getText().toString());
            // A new list, so drugs added on the page later reach the model only when fillModel
            // runs again.
            model.setDrugList(new ArrayList<ExperienceDrugModel>(drugs));
        }
        return model;
    }
}
