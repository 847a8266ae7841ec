/*
 * Serializable bean for one order: header fields such as order number, status, product name,
 * quantity and picture, plus a list of OrderCartonDetailModel entries. The fields are
 * package-private, so code outside this package goes through the getters and setters, which pass
 * values through unchanged. CreateMan, IsProductId and Num are int and default to 0, while the
 * String fields and the detail list default to null.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.qyngcom.bean.OrderCartonDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体
 */
public class StoreModel implements Serializable {
    /**
     * Serialization version; changing it breaks reading orders serialized earlier.
     */
    private static final long serialVersionUID = 3262332260562754376L;

    /**
     * An int, unlike the String CreateMan of the other beans here, so an unset creator reads as 0,
     * not null.
     */
    int CreateMan;
    String CreateTime;
    String Id;
    int IsProductId;
    String IsProductName;
    String NickName;
    int Num;
    String OrderNo;
    String PicUrl;
    String Status;
    /**
     * The list is held by reference: setOrderCartonDetailList stores the given list itself, so
     * later changes to that list show through this order.
     */
    List<OrderCartonDetailModel> orderCartonDetailList;

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getIsProductId() {
        return IsProductId;
    }

    public void setIsProductId(int IsProductId) {
        this.IsProductId = IsProductId;
    }

    public String getIsProductName() {
        return IsProductName;
    }

    public void setIsProductName(String IsProductName) {
        this.IsProductName = IsProductName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public List<OrderCartonDetailModel> getOrderCartonDetailList() {
        return orderCartonDetailList;
    }

    public void setOrderCartonDetailList(List<OrderCartonDetailModel> orderCartonDetailList) {
        this.orderCartonDetailList = orderCartonDetailList;
    }
}
