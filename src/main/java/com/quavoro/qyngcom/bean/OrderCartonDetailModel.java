/*
 * Holds one carton line of an order: the order id, a carton code, a quantity, a picture URL, a
 * product id and name, and creator data. The fields are package-private, so code outside this
 * package uses the getters and setters. OrderModel keeps a list of these, and the class implements
 * Serializable so that list can be written with the order.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class OrderCartonDetailModel implements Serializable {

    /**
     * Same value as OrderModel's id; each class is checked against its own id, so the match causes
     * no clash.
     */
    private static final long serialVersionUID = 1040363952571558573L;
    String Id;
    /**
     * An int, while OrderModel keeps its Id as a String, so linking a detail to its order needs a
     * conversion.
     */
    int OrderId;
    String CartonCode;
    /**
     * A primitive, so it reads 0 until setNum is called.
     */
    int Num;
    String PicUrl;
    int IsProductId;
    String IsProductName;
    int CreateMan;
    String CreateTime;

    /**
     * Returns the long constant itself, unlike the bean classes that return their id as text.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public String getCartonCode() {
        return CartonCode;
    }

    public void setCartonCode(String cartonCode) {
        CartonCode = cartonCode;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public int getIsProductId() {
        return IsProductId;
    }

    public void setIsProductId(int isProductId) {
        IsProductId = isProductId;
    }

    public String getIsProductName() {
        return IsProductName;
    }

    public void setIsProductName(String isProductName) {
        IsProductName = isProductName;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
