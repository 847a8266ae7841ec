package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;

/**
 * The save button of {@link ExpAddDrugActivity}: a complete drug goes back to the plan that opened the form,
 * with its place there (INDEX) and the form's mode (TYPE).
 */
class DrugSaveListener implements View.OnClickListener {
    private final ExpAddDrugActivity activity;

    DrugSaveListener(ExpAddDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkInput()) {
            return;
        }
        activity.saveData();
        Intent data = new Intent();
        data.putExtra(ExperienceDrugModel.getSerialversionuid(), activity.drugModel);
        data.putExtra("INDEX", activity.index);
        data.putExtra("TYPE", activity.opType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
