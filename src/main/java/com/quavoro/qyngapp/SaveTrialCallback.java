package com.quavoro.qyngapp;

import android.app.Activity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngapp.bean.SaveTrialModel;

/**
 * A draft database of another version is started afresh: its drafts are dropped (for
 * {@link FeedbackResActivity}, and the other draft screens' listeners through it).
 */
public class SaveTrialCallback implements DbUtils.DbUpgradeListener {
    private final Activity activity;

    protected SaveTrialCallback(Activity activity) {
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
