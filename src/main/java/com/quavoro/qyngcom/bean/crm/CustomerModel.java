/*
 * Describes one customer row for lists and local storage. xUtils maps the class to a table named
 * CustomerModel, with Id as the key column and every other field not marked @Transient as a
 * column. The class is also Serializable, and isSeedCircle, though kept out of the table, still
 * travels through Java serialization. Getters and setters are plain pass-throughs with only Java's
 * own defaults, so unset ints read 0 and unset strings read null.
 */
package com.quavoro.qyngcom.bean.crm;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

/**
 * The table name is fixed here, so renaming the class does not move stored rows, while renaming or
 * retyping a field changes its column.
 */
@Table(name = "CustomerModel")
public class CustomerModel implements Serializable{
    /**
     * Id is the xUtils key column and is separate from CustomerId, which is an ordinary column.
     */
    @Id
    private int Id;
    private String ChannelType;             //渠道类型
    private String ChannelTypeColor;       //终端类型颜色
    /**
     * ContactId, ContactMobile and ContactName describe the same confirmed contact but are set
     * independently, so nothing keeps them in step.
     */
    private int ContactId;                 //确认联系ID
    private String ContactMobile;          //确认联系手机号
    private String ContactName;            //确认联系名字
    /**
     * CreateTime and ShareTime are kept as strings exactly as received; this class neither parses
     * nor checks them.
     */
    private String CreateTime;             //创建时间
    private String CustomerAddress;        //客户地址
    private String CustomerCity;           //客户城市
    private String CustomerDistrict;       //客户区
    /**
     * A plain column with no uniqueness rule here, so rows with different Id values may carry the
     * same CustomerId.
     */
    private int CustomerId;                //客户ID
    private String CustomerName;           //客户名字
    private String CustomerProvince;       //客户省份
    private String ExceptionMessage;       //异常原因指
    private int ExceptionState;            //异常状态, a CustomerInfoStatusEnum code (0：正常、1：异常、2：警告)
    private String ProName;          //名字
    private String SalerName;              //业务员名字
    private String ShareTime;              //共享时间
    /**
     * A CustomerStatusEnum code: 0 启用, 1 停用, so an int left at its default 0 means enabled.
     */
    private int StopFlag;                  //停用标志（0：启用、1：停用）

    @Transient
    private boolean isSeedCircle;           //是否是spt

    public String getChannelType() {
        return ChannelType;
    }

    public String getChannelTypeColor() {
        return ChannelTypeColor;
    }

    public int getContactId() {
        return ContactId;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public String getCustomerCity() {
        return CustomerCity;
    }

    public String getCustomerDistrict() {
        return CustomerDistrict;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerProvince() {
        return CustomerProvince;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public int getExceptionState() {
        return ExceptionState;
    }

    public String getProName() {
        return ProName;
    }

    public String getSalerName() {
        return SalerName;
    }

    public String getShareTime() {
        return ShareTime;
    }

    public int getStopFlag() {
        return StopFlag;
    }

    /**
     * Named isSeedCircle rather than getSeedCircle, so bean tools read the property as seedCircle;
     * setSeedCircle matches that name.
     */
    public boolean isSeedCircle() {
        return isSeedCircle;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public void setChannelTypeColor(String channelTypeColor) {
        ChannelTypeColor = channelTypeColor;
    }

    public void setContactId(int contactId) {
        ContactId = contactId;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public void setCustomerCity(String customerCity) {
        CustomerCity = customerCity;
    }

    public void setCustomerDistrict(String customerDistrict) {
        CustomerDistrict = customerDistrict;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setCustomerProvince(String customerProvince) {
        CustomerProvince = customerProvince;
    }

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }

    public void setExceptionState(int exceptionState) {
        ExceptionState = exceptionState;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public void setSalerName(String salerName) {
        SalerName = salerName;
    }

    public void setSeedCircle(boolean seedCircle) {
        isSeedCircle = seedCircle;
    }

    public void setShareTime(String shareTime) {
        ShareTime = shareTime;
    }

    /**
     * Takes any int without a range check; values other than the two codes described above are
     * stored as given.
     */
    public void setStopFlag(int stopFlag) {
        StopFlag = stopFlag;
    }
}
