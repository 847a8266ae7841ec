/*
 * Describes one product row with code, name, spec and a checked flag, which xUtils DbUtils maps
 * onto the StockProModel SQLite table. It also carries a cusDataId and a sortLetter, and neither
 * has a @Column annotation.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "StockProModel")
public class StockProModel implements Serializable {

    private static final long serialVersionUID = -6794939547679694861L;

    /**
     * id is the DbUtils primary key and is also bound by name to the column id.
     */
    @Id
    @Column(column = "id")
    private int id;

    private int cusDataId;

    /**
     * Each column name repeats its field name, so renaming a Java field does not change the stored
     * column.
     */
    @Column(column = "ProCode")
    private String ProCode;

    @Column(column = "ProName")
    private String ProName;

    @Column(column = "ProSpec")
    private String ProSpec;

    /**
     * Starts as false; the accessors isChecked and setChecked name the bean property checked.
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
     * Static accessor that returns the serialization constant declared above without changing it.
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
