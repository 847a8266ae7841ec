package com.quavoro.qyngapp.utils;

/**
 * What a choosing screen of the older version is asked to choose (its intent's "type").
 */
public class ActivityTypes {
    /** A job position (总经理, 营销总监, 业务经理 or another). */
    public static final String JOB_POSITION = "JOB_POSITION";
    /** A sex (男 or 女). */
    public static final String SEX = "SEX";
    /** An address: an area and the street. */
    public static final String ADDRESS = "ADDRESS";
    /** A company's address. */
    public static final String COMPANY_ADDRESS = "COMPANY_ADDRESS";
    /** A company's name. */
    public static final String COMPANY_NAME = "COMPANY_NAME";
    /** The products one sells (their names and ids). */
    public static final String AGENT_PRODUCT = "AGENT_PRODUCT";
    /** One's role. */
    public static final String ROLE = "ROLE";
}
