package com.quavoro.qyngapp.experiment;

import androidx.fragment.app.FragmentManager;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;

/**
 * Base of the older trial forms (a new trial, an observation, a visit).
 */
public class BaseExperimentActivity extends BaseActivity {

    /** The kind of trial being worked on (示范实验, 探索实验 or 实验记录); 示范实验 until one is set. */
    static String getExperimentType() {
        return MApplication.ExperimentType == null ? "示范实验" : MApplication.ExperimentType;
    }

    /** The manager of the form's tab pages. */
    protected FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }
}
