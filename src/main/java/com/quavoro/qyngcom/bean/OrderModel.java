/*
 * Holds one order between two users: order number, status, sender and receiver nicknames, the
 * receiver id, a quantity and creator data, plus a list of carton details. The fields are
 * package-private and reached through plain getters and setters. Serializing an order also writes
 * its detail list, which needs OrderCartonDetailModel to be Serializable, as it is.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1040363952571558573L;
    String Id;
    String ToUserId;
    String Status;
    String OrderNo;
    String NickName;
    /**
     * Stored as given: getNum returns this field and does not add up the Num values of the carton
     * details.
     */
    int Num;
    String ToNickName;
    /**
     * An int here, while the other bean classes keep CreateMan as text.
     */
    int CreateMan;
    String CreateTime;
    /**
     * Null until setOrderCartonDetailList is called; the getter returns the same list the setter
     * received, so changes through either reference show in both.
     */
    List<OrderCartonDetailModel> orderCartonDetailList;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<OrderCartonDetailModel> getOrderCartonDetailList() {
        return orderCartonDetailList;
    }

    public void setOrderCartonDetailList(List<OrderCartonDetailModel> orderCartonDetailList) {
        this.orderCartonDetailList = orderCartonDetailList;
    }


    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String ToUserId) {
        this.ToUserId = ToUserId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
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

    public String getToNickName() {
        return ToNickName;
    }

    public void setToNickName(String ToNickName) {
        this.ToNickName = ToNickName;
    }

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
}
