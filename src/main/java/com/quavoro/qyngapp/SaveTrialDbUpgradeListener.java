package com.quavoro.qyngapp;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngapp.bean.SaveTrialModel;

/**
 * A survey draft database of another version is started afresh: its drafts are dropped.
 */
class SaveTrialDbUpgradeListener implements DbUtils.DbUpgradeListener {
    private final FeedbackSurveyActivity activity;

    SaveTrialDbUpgradeListener(FeedbackSurveyActivity activity) {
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
