package com.quavoro.qyngcom.bean.order;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row of the apply-form drafts table: one unsent apply order per order type (发货/退货/调货申请单),
 * the form's OrderLocalInfoModel kept as JSON. The database file is already per login.
 */
@Table(name = "ApplyOrderCacheModel")
public class ApplyOrderCacheModel {
    @Column(column = "id")
    @Id
    private int id;
    /**
     * OrderType code: 7, 8 or 9.
     */
    @Column(column = "orderType")
    private int orderType;
    @Column(column = "orderJson")
    private String orderJson;
    @Column(column = "updateTime")
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderJson() {
        return orderJson;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
