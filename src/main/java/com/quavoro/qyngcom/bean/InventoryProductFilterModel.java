/*
 * Maps each product to a row of the xUtils table InventoryProductFilterModel, with one column per
 * field under the same name and localId as the primary key. Products belong to a customer through
 * cusDataId, so one customer's list is the rows that share that value.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One product of the company's own product list (自有方案台账, Order.SelfList) for a circle
 * customer. Rows are kept per customer (cusDataId) under a local id.
 */
@Table(name = "InventoryProductFilterModel")
public class InventoryProductFilterModel implements Serializable {

    /**
     * A fixed value keeps Java serialization from deriving one from the class shape, so adding
     * members does not by itself break reading older instances.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(column = "localId")
    private int localId;

    /**
     * The customer the row belongs to; querying by this column gives one customer's products.
     */
    @Column(column = "cusDataId")
    private int cusDataId;

    @Column(column = "ProCode")
    private String ProCode;

    @Column(column = "ProName")
    private String ProName;

    @Column(column = "ProSpecifications")
    private String ProSpecifications;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getCusDataId() {
        return cusDataId;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProSpecifications() {
        return ProSpecifications;
    }

    public void setProSpecifications(String proSpecifications) {
        ProSpecifications = proSpecifications;
    }
}
