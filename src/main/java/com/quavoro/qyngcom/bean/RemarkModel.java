/*
 * Stores a remark text against a cusDataId as one row of the xutils table RemarkModel, with the
 * int id as primary key. The Column annotations fix each database column name to match its field.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "RemarkModel")
public class RemarkModel {
    @Column(column = "id")
    @Id
    private int id;
    @Column(column = "cusDataId")
    private int cusDataId;
    @Column(column = "remark")
    private String remark;

    public int getCusDataId() {
        return cusDataId;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
