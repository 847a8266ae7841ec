/*
 * Records one scanned barcode's log entry (order number, product, specifications, exception type
 * and upload state) as a row for the xUtils DbUtils table "InventoryVipLogModel". Equality and
 * hashing use the barcode number, not Id, so collections treat two logs of the same barcode as
 * one. The query fields at the end can only be set through this class.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "InventoryVipLogModel")
public class InventoryVipLogModel implements Serializable
{

    @Id
    private int Id;
    private String BarCodeNumber;
    private String Guid;
    /**
     * 异常类型
     */
    private int ExceptionType;
    /**
     * 单据类型
     */
    private String OrderType;

    /**
     * Returns true when the other object is of exactly this class and has an equal barcode number.
     * Otherwise it falls back to Object identity. For example, two logs both with barcode "A1" but
     * with Ids 3 and 7 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o.getClass().equals(this.getClass())){
            InventoryVipLogModel vip = (InventoryVipLogModel) o;
           if( this.getBarCodeNumber().equals(vip.getBarCodeNumber())){
               return true;
           }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the barcode, so logs with the same barcode collide, and a
        // HashSet keeps only one of them. A null barcode hashes to 0.
        return BarCodeNumber == null ? 0 : BarCodeNumber.hashCode();
    }

    public String getBarCodeNumber() {
        return BarCodeNumber;
    }

    public void setBarCodeNumber(String barCodeNumber) {
        BarCodeNumber = barCodeNumber;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public int getExceptionType() {
        return ExceptionType;
    }

    public void setExceptionType(int exceptionType) {
        ExceptionType = exceptionType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getProname() {
        return Proname;
    }

    public void setProname(String proname) {
        Proname = proname;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
    }

    public String getSpecificationsTime() {
        return SpecificationsTime;
    }

    public void setSpecificationsTime(String specificationsTime) {
        SpecificationsTime = specificationsTime;
    }

    public int getSuccessState() {
        return SuccessState;
    }

    public void setSuccessState(int successState) {
        SuccessState = successState;
    }

    private String OrderNumber;
    private String Proname;
    private String Resume;
    private String Specifications;
    private String SpecificationsTime;

    /**
     *  上传状态
     */
    private int SuccessState;

    // The query of OrderProDetailActivity (GetBoxCodesByOrder): one product line of an order, one page.
    private String ProCode;
    private String ProStyle;
    private String PageIndex;

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public void setProStyle(String proStyle) {
        ProStyle = proStyle;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }
}
