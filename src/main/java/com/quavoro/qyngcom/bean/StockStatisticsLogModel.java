/*
 * Represents one log entry with id, order number, creation time, creator name and scan count. It
 * owns a list of StockStatisticsLogProductModel details, and each of those holds its own
 * StockStatisticsLogScanItem list, so the three classes form a nested tree.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

public class StockStatisticsLogModel implements Serializable {

    private int Id;

    private String OrderNumber ;

    private String CreateTime ;

    private String CreateManName ;


    /**
     * ScanNumber is a separate int and is not computed from DetailList; the caller must keep the
     * two consistent.
     */
    private int ScanNumber ;

    /**
     * Serializing the tree also needs the List instance itself to be Serializable, such as an
     * ArrayList; the element classes already implement Serializable.
     */
    private List<StockStatisticsLogProductModel> DetailList;

    public String getCreateManName() {
        return CreateManName;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<StockStatisticsLogProductModel> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<StockStatisticsLogProductModel> detailList) {
        DetailList = detailList;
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

    public int getScanNumber() {
        return ScanNumber;
    }

    public void setScanNumber(int scanNumber) {
        ScanNumber = scanNumber;
    }
}
