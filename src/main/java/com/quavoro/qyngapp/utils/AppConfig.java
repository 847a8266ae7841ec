package com.quavoro.qyngapp.utils;

/**
 * Local databases of the older screens: the drafts of resistance feedback and of resistance
 * surveys (rows of {@link com.quavoro.qyngapp.bean.SaveTrialModel}).
 */
public class AppConfig {
    public static final String DB_NAME = "qyngapp";
    public static final int DB_VERSION = 1;
    public static final String FEEDBACK_DB_NAME = "resistance_feedback_draft";
    public static final String SURVEY_DB_NAME = "resistance_survey_draft";
}
