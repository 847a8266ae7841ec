package com.quavoro.qyngcom.bean.trace;

import java.io.File;

/**
 * 描述: 提交签收
 *
 */

public class SubmitSignLogModel {

    /**
     * AppId : string
     * CustomerReceivedDeviceInfo : string
     * LoginIP : string
     * OrderNumber : string
     * OssId : string
     * Remark : string
     * SignAddress : string
     */

    private String AppId;
    private String CustomerReceivedDeviceInfo;
    private String LoginIP;
    private String OrderNumber;
    /**
     * An id string kept next to the local file. It may stay null until something fills it in.
     */
    private String OssId;
    private String Remark;
    private String SignAddress;
    /**
     * The only field not in the list above. A File holds a path, not contents, so the file must
     * still exist on disk when it is read for upload. It travels as the request's file part, never
     * in the JSON (a local path means nothing to the server).
     */
    private transient File file;

    public String getAppId() {
        return AppId;
    }

    public String getCustomerReceivedDeviceInfo() {
        return CustomerReceivedDeviceInfo;
    }

    public File getFile() {
        return file;
    }

    public String getLoginIP() {
        return LoginIP;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getOssId() {
        return OssId;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSignAddress() {
        return SignAddress;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setCustomerReceivedDeviceInfo(String customerReceivedDeviceInfo) {
        CustomerReceivedDeviceInfo = customerReceivedDeviceInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setLoginIP(String loginIP) {
        LoginIP = loginIP;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setOssId(String ossId) {
        OssId = ossId;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSignAddress(String signAddress) {
        SignAddress = signAddress;
    }
}
