package com.quavoro.qyngapp;

/**
 * The answer of the visit endpoints: whether the request succeeded, and why not.
 */
public class RequestResultReason {
    private boolean IsReqSuccess;
    private String RetReason;

    public boolean getIsReqSuccess() {
        return IsReqSuccess;
    }

    public String getRetReason() {
        return RetReason;
    }
}
