/*
 * Carries one saler's head picture, id, mobile, name and share time as plain strings and an int,
 * with matching getters and setters and no validation.
 */
package com.quavoro.qyngcom.bean.crm;

public class SalesModel {
    private String HeadPic;
    /**
     * Unlike the other fields this one has no private modifier, so code in the same package can
     * read or write it directly without going through setSalerId.
     */
    int SalerId;
    private String SalerMobile;
    private String SalerName;
    private String ShareTime;

    public String getHeadPic() {
        return HeadPic;
    }

    public int getSalerId() {
        return SalerId;
    }

    public String getSalerMobile() {
        return SalerMobile;
    }

    public String getSalerName() {
        return SalerName;
    }

    public String getShareTime() {
        return ShareTime;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setSalerId(int salerId) {
        this.SalerId = salerId;
    }

    public void setSalerMobile(String salerMobile) {
        SalerMobile = salerMobile;
    }

    public void setSalerName(String salerName) {
        SalerName = salerName;
    }

    public void setShareTime(String shareTime) {
        ShareTime = shareTime;
    }
}
