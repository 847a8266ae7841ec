/*
 * Shows a trial's description fields and the three people it concerns, and writes them back into a
 * model on demand. The constructor copies the people from the trial into three person models.
 * onCreateView fills the four text fields through ExperimentPages.field, which disables them in
 * 看详情 mode, and shows the people's names. Tapping the names opens NewExpAssociatedPersonnel with
 * the three models; its result replaces them and refreshes the names. fillModel then copies the
 * fields and people into the model passed in.
 */
package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

/**
 * The description tab of a trial (purpose, place, crop, weeds, and the farmer, customer and
 * retailer it concerns, kept on their form): editable when the trial is new or edited, read only
 * when it is looked at (看详情).
 */
public class DescriptionPage extends TabItem {
    private final ExperienceModel experience;
    private final String mode;
    /**
     * These views stay null until onCreateView runs; fillModel checks purposeEdit for that.
     */
    private EditText purposeEdit;
    private EditText addressEdit;
    private EditText cropsEdit;
    private EditText grassEdit;
    private TextView personnelView;
    /** The farmer (with his planting structure on the third), the customer and the retailer. */
    private ExperienceItemPersonModel farmer = new ExperienceItemPersonModel();
    private ExperienceItemPersonModel customer = new ExperienceItemPersonModel();
    private ExperienceItemPersonModel retailer = new ExperienceItemPersonModel();

    public DescriptionPage(ExperienceModel experience, String mode) {
        this.experience = experience;
        this.mode = mode;
        farmer.setName(experience.getAboutFarmerName());
        farmer.setContact(experience.getAboutFarmerTel());
        farmer.setRemark(experience.getAboutFarmerRemark());
        customer.setName(experience.getAboutCustomerName());
        customer.setContact(experience.getAboutCustomerTel());
        customer.setRemark(experience.getAboutCustomerRemark());
        retailer.setName(experience.getAboutRetailerName());
        retailer.setContact(experience.getAboutRetailerTel());
        retailer.setRemark(experience.getAboutRetailerRemark());
        // The farmer's planting structure is kept on the retailer model, not the farmer's;
        // fillModel reads it back from retailer, so both places must change together.
        retailer.setPlantStruct(experience.getAboutFarmerStruct());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_exp_description, container, false);
        purposeEdit = ExperimentPages.field(view, R.id.et_exp_purpose, experience.getPurpose(), mode);
        addressEdit = ExperimentPages.field(view, R.id.et_exp_address, experience.getAddress(), mode);
        cropsEdit = ExperimentPages.field(view, R.id.et_exp_crops, experience.getFieldCrops(), mode);
        grassEdit = ExperimentPages.field(view, R.id.et_exp_grass, experience.getFieldGrass(), mode);
        personnelView = (TextView) view.findViewById(R.id.tv_exp_personnel);
        showPersonnel();
        personnelView.setOnClickListener(v -> openPersonnel());
        return view;
    }

    /** Opens the form of the people the trial concerns: to fill in, or to look at (看详情). */
    private void openPersonnel() {
        Intent intent = new Intent(getActivity(), NewExpAssociatedPersonnel.class);
        // 看详情 opens the form read only (LOOK); every other mode opens it as EDIT.
        intent.putExtra("TYPE", "看详情".equals(mode) ? "LOOK" : "EDIT");
        intent.putExtra("MODEL1", farmer);
        intent.putExtra("MODEL2", customer);
        intent.putExtra("MODEL3", retailer);
        // Request code 1 is what onActivityResult matches on; change both together.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form (not RESULT_OK) or one with no data keeps the people held before.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The three returned models replace the held ones wholesale, under the same keys they
            // were sent with.
            farmer = (ExperienceItemPersonModel) data.getSerializableExtra("MODEL1");
            customer = (ExperienceItemPersonModel) data.getSerializableExtra("MODEL2");
            retailer = (ExperienceItemPersonModel) data.getSerializableExtra("MODEL3");
            showPersonnel();
        }
    }

    /**
     * Joins the non-empty names in the order farmer, customer, retailer: farmer A, no customer
     * name, retailer B gives A;B. With no names at all, the prompt 点击填写 shows instead.
     */
    private void showPersonnel() {
        StringBuilder names = new StringBuilder();
        for (ExperienceItemPersonModel person : new ExperienceItemPersonModel[]{farmer, customer, retailer}) {
            if (person.getName() != null && !person.getName().isEmpty()) {
                // The separator goes only before a second or later name, so there is never a
                // leading ';'.
                names.append(names.length() > 0 ? ";" : "").append(person.getName());
            }
        }
        personnelView.setText(names.length() > 0 ? names : "点击填写");
    }

    /** The model with what the page holds written into it. */
    public ExperienceModel fillModel(ExperienceModel model) {
        // Before onCreateView the fields are null, so the model comes back unchanged. Afterwards
        // every field is overwritten, empty strings included.
        if (purposeEdit != null) {
            model.setPurpose(purposeEdit.getText().toString());
            model.setAddress(addressEdit.getText().toString());
            model.setFieldCrops(cropsEdit.getText().toString());
            model.setFieldGrass(grassEdit.getText().toString());
            model.setAboutFarmerName(farmer.getName());
            model.setAboutFarmerTel(farmer.getContact());
            model.setAboutFarmerRemark(farmer.getRemark());
            model.setAboutFarmerStruct(retailer.getPlantStruct());
            model.setAboutCustomerName(customer.getName());
            model.setAboutCustomerTel(customer.getContact());
            model.setAboutCustomerRemark(customer.getRemark());
            model.setAboutRetailerName(retailer.getName());
            model.setAboutRetailerTel(retailer.getContact());
            model.setAboutRetailerRemark(retailer.getRemark());
        }
        return model;
    }
}
