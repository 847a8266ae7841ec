package com.quavoro.jsbridge.model;

/**
 * Envelope of every answer sent to a page callback: {"result":..., "errorCode":"0"} on success,
 * {"errorCode":"-1", "errorMessage":"..."} on failure.
 */
public class JSCallBackEntity {
    public static final String SUCCESS = "0";
    public static final String FAIL = "-1";

    public Object result;
    public String errorCode;
    public String errorMessage;
}
