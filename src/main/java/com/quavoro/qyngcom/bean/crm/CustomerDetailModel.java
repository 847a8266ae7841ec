/*
 * Holds the full record of one customer as a plain bean: contact, creator and saler names, address
 * with a float coordinate pair, status flags, store photo URLs and products grouped by type name.
 * Each field is reached only through its own getter and setter. None of them check, default or
 * copy anything, so arrays and lists are shared with whoever set them. The nested SaleProduct
 * pairs one type name with the product names under it, and SaleProducts holds any number of them.
 * The class is Serializable, so every object it references must be serializable too, including the
 * List implementation used.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping members changes it, and copies serialized before the change then fail to read back.
 */
public class CustomerDetailModel implements Serializable {
    private String ChannelType;          //渠道类型
    private String ChannelTypeColor;      //渠道类型颜色
    private String ContactMobile;
    private String ContactName;
    private String CreateManName;            //创建人
    private String CreateTime;
    private String CustomerAddress;
    /**
     * A float keeps about seven significant digits. For a value near 116 the gap between
     * neighbouring floats is 2^-17, about 0.0000076, so finer digits in the source value are
     * rounded away; CustomerLng behaves the same.
     */
    private float CustomerLat;
    private float CustomerLng;
    private String CustomerName;
    private String CustomerType;
    private int DutyType;                //归属类型（0：公司、1：个人）
    private String ExceptionMessage;
    /**
     * ExceptionState and ExceptionMessage are set independently, and nothing here clears the
     * message when the state changes.
     */
    private int ExceptionState;
    private String HeadPicUrl;            //客户头像图片
    private int IsDeleting;
    private int SalerId;
    private String SalerName;             //申请人
    private int StopFlag;
    /**
     * Stays null until set; null and an empty array are both possible and are not told apart here.
     */
    private String[] StorePhotoList;      //门店照片列表
    private String TaxCode;
    /**
     * Starts null. Each element is a SaleProduct, which can only exist alongside a
     * CustomerDetailModel instance.
     */
    private List<SaleProduct> SaleProducts;

    public String getChannelType() {
        return ChannelType;
    }

    public String getChannelTypeColor() {
        return ChannelTypeColor;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getCreateManName() {
        return CreateManName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public float getCustomerLat() {
        return CustomerLat;
    }

    public float getCustomerLng() {
        return CustomerLng;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public int getDutyType() {
        return DutyType;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public int getExceptionState() {
        return ExceptionState;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public int getIsDeleting() {
        return IsDeleting;
    }

    public List<SaleProduct> getSaleProducts() {
        return SaleProducts;
    }

    public int getSalerId() {
        return SalerId;
    }

    public String getSalerName() {
        return SalerName;
    }

    public int getStopFlag() {
        return StopFlag;
    }

    /**
     * Returns the stored array itself, so writing into it changes this model.
     */
    public String[] getStorePhotoList() {
        return StorePhotoList;
    }

    public String getTaxCode() {
        return TaxCode;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public void setChannelTypeColor(String channelTypeColor) {
        ChannelTypeColor = channelTypeColor;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public void setCustomerLat(float customerLat) {
        CustomerLat = customerLat;
    }

    public void setCustomerLng(float customerLng) {
        CustomerLng = customerLng;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public void setDutyType(int dutyType) {
        DutyType = dutyType;
    }

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }

    public void setExceptionState(int exceptionState) {
        ExceptionState = exceptionState;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }

    public void setIsDeleting(int isDeleting) {
        IsDeleting = isDeleting;
    }

    public void setSaleProducts(List<SaleProduct> saleProducts) {
        SaleProducts = saleProducts;
    }

    public void setSalerId(int salerId) {
        SalerId = salerId;
    }

    public void setSalerName(String salerName) {
        SalerName = salerName;
    }

    public void setStopFlag(int stopFlag) {
        StopFlag = stopFlag;
    }

    /**
     * Keeps the caller's array without copying; later changes to it show through
     * getStorePhotoList.
     */
    public void setStorePhotoList(String[] storePhotoList) {
        StorePhotoList = storePhotoList;
    }

    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
    }

    /**
     * A non-static inner class. It is created as detail.new SaleProduct() and holds a hidden
     * reference to that CustomerDetailModel, which Java serialization writes out along with it.
     */
    public class SaleProduct implements Serializable{
        private String ProTypeName;
        /**
         * Names listed under ProTypeName; null until set, and the getter returns this same array.
         */
        private String [] ProNames;

        public String[] getProNames() {
            return ProNames;
        }

        public String getProTypeName() {
            return ProTypeName;
        }

        public void setProNames(String[] proNames) {
            ProNames = proNames;
        }

        public void setProTypeName(String proTypeName) {
            ProTypeName = proTypeName;
        }
    }
}
