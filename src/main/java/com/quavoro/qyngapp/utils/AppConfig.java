package com.quavoro.qyngapp.utils;

/**
 * Local databases of the older screens: the drafts of resistance feedback and of resistance
 * surveys and of trials (rows of {@link com.quavoro.qyngapp.bean.SaveTrialModel}).
 */
public class AppConfig {
    public static final String DB_NAME = "qyngapp";
    public static final int DB_VERSION = 1;
    public static final String FEEDBACK_DB_NAME = "resistance_feedback_draft";
    public static final String SURVEY_DB_NAME = "resistance_survey_draft";
    /** The trial drafts, one database for each kind of trial (示范实验, 探索实验, 实验记录). */
    public static final String DB_DEMO = "experiment_demo_draft";
    public static final String DB_EXPLORE = "experiment_explore_draft";
    public static final String DB_RECORD = "experiment_record_draft";
}
