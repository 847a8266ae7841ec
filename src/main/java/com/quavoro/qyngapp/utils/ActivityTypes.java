package com.quavoro.qyngapp.utils;

/**
 * What a choosing screen of the older version is asked to choose (its intent's "type").
 */
public class ActivityTypes {
    /** A job position (总经理, 营销总监, 业务经理 or another). */
    public static final String JOB_POSITION = "JOB_POSITION";
}
