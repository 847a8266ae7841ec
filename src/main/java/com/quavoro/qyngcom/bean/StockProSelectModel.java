/*
 * Has the same fields and accessors as StockProModel but maps onto its own StockProSelectModel
 * table, so rows saved through one class do not appear in queries on the other.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "StockProSelectModel")
public class StockProSelectModel implements Serializable {

    private static final long serialVersionUID = -6794939547679694861L;

    @Id
    @Column(column = "id")
    private int id;

    private int cusDataId;

    @Column(column = "ProCode")
    private String ProCode;

    @Column(column = "ProName")
    private String ProName;

    @Column(column = "ProSpec")
    private String ProSpec;

    /**
     * Starts as false; isChecked and setChecked expose it as the bean property checked.
     */
    @Column(column = "isChecked")
    private boolean isChecked;

    private String sortLetter;

    public int getCusDataId() {
        return cusDataId;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getProSpec() {
        return ProSpec;
    }

    public void setProSpec(String proSpec) {
        ProSpec = proSpec;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the class's serialVersionUID constant unchanged.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
