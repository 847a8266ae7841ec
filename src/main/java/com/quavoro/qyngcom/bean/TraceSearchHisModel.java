/*
 * Describes one row of the local TraceSearchHisModel table through xUtils annotations. The private
 * fields are reached through the accessors below, one row per saved keyword.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A keyword of the order search (MyOrderSearchActivity), kept per order type (OrderType code).
 */
@Table(name = "TraceSearchHisModel")
public class TraceSearchHisModel {
    @Id
    private int Id;
    private int OrderType;
    /**
     * Data holds the searched keyword text itself.
     */
    private String Data;
    private long CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }
}
