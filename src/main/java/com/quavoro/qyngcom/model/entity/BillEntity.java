/*
 * Mutable data holder for a bill record. It has nine fields, and each is read and written through
 * a plain getter and setter with no checks, so unset strings stay null and ExceptionType stays 0.
 */
package com.quavoro.qyngcom.model.entity;

/**
 * Fields keep their capitalised names, and the accessors map them to camel-case method names.
 */
public class BillEntity {
    private String CircleId;
    private String EndTime;
    private String LastTime;
    private String BeginTime;
    /**
     * The only numeric field. It defaults to 0 when never set, and no range is enforced here.
     */
    private int ExceptionType;
    private String ProCode;
    private String ProName;
    private String Mechanism;
    private String Receiver;

    /**
     * Getters and setters below store and return references directly, so a null passed to a setter
     * is kept as null.
     */
    public String getBeginTime() {
        return BeginTime;
    }

    public String getCircleId() {
        return CircleId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getExceptionType() {
        return ExceptionType;
    }

    public String getLastTime() {
        return LastTime;
    }

    public String getMechanism() {
        return Mechanism;
    }

    public String getProCode() {
        return ProCode;
    }

    public String getProName() {
        return ProName;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setExceptionType(int exceptionType) {
        ExceptionType = exceptionType;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public void setMechanism(String mechanism) {
        Mechanism = mechanism;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }
}
