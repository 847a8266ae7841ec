package com.quavoro.qyngapp.experiment;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngapp.bean.SaveTrialModel;

/** A trial draft database of another version is started afresh: its drafts are dropped. */
class SaveDbCallback implements DbUtils.DbUpgradeListener {
    private final NewExperimentActivity activity;

    SaveDbCallback(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        try {
            db.dropTable(SaveTrialModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
