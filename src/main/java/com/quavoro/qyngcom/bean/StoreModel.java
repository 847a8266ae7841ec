/*
 * Holds one record with a string id, an order number, an int count, the creation time and creator
 * id, a nickname, a product id and name, a picture URL, a status text and a list of
 * OrderCartonDetailModel entries. All fields are package-private, so classes in this package may
 * use them directly instead of through the accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class StoreModel implements Serializable {
    /**
     * Pins the serialization version; serialized instances stay readable only while this value and
     * a compatible field layout are kept.
     */
    private static final long serialVersionUID = 3262332260562754376L;

    String Id;

    String OrderNo;

    int Num;

    String CreateTime;

    /**
     * CreateMan and IsProductId are ints that start at 0, so an unset value cannot be told apart
     * from a real 0.
     */
    int CreateMan;

    String NickName;

    int IsProductId;

    String IsProductName;

    String PicUrl;

    /**
     * Serializing a StoreModel succeeds only if this list and every OrderCartonDetailModel in it
     * are Serializable; otherwise writeObject throws NotSerializableException.
     */
    List<OrderCartonDetailModel> orderCartonDetailList;

    /**
     * Status is text, so comparing it against known states needs equals rather than ==.
     */
    String Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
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

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public List<OrderCartonDetailModel> getOrderCartonDetailList() {
        return orderCartonDetailList;
    }

    public void setOrderCartonDetailList(
            List<OrderCartonDetailModel> orderCartonDetailList) {
        this.orderCartonDetailList = orderCartonDetailList;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
