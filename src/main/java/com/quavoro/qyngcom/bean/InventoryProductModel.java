/*
 * Describes a product record stored by xUtils DbUtils in the "InventoryProductModel" table. Most
 * fields are mapped to same-named columns through @Column. The SelectModelId and SelectModelTitle
 * markers put Id and ProName forward as the id and title of an entry. equals and hashCode compare
 * records only by Id, so two copies of one product with different prices or names count as the
 * same.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is fixed here, separate from the class name.
 */
@Table(name = "InventoryProductModel")
public class InventoryProductModel implements Serializable {

    @Column(column = "Formulation")
    private String Formulation;
    @SelectModelId
    @Id
    @NoAutoIncrement
    private String Id;

    @Column(column = "NeedScan")
    private int NeedScan;
    @Column(column = "ProCategory")
    private String ProCategory;
    @Column(column = "ProCode")
    private String ProCode;
    @Column(column = "ProNameEn")
    private String ProNameEn;
    @Column(column = "ProPicid")
    private String ProPicid;
    @Column(column = "ProShow")
    private String ProShow;
    @Column(column = "ProSpecifications")
    private String ProSpecifications;
    /**
     * 产品单位id
     */
    @Column(column = "ProUnit")
    private String ProUnit;
    /**
     * Time is kept as a String, so ordering by it is text ordering.
     */
    @Column(column = "Time")
    private String Time;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    /**
     * 单位名称
     */
    @Column(column = "UnitName")
    private String UnitName;

    public String getFormulation() {
        return Formulation;
    }

    public void setFormulation(String formulation) {
        Formulation = formulation;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getNeedScan() {
        return NeedScan;
    }

    public void setNeedScan(int needScan) {
        NeedScan = needScan;
    }

    public String getProCategory() {
        return ProCategory;
    }

    public void setProCategory(String proCategory) {
        ProCategory = proCategory;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    /**
     * Marked as the title of a selectable entry, paired with Id as the entry's id.
     */
    @SelectModelTitle
    @Column(column = "ProName")
    private String ProName;

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProNameEn() {
        return ProNameEn;
    }

    public void setProNameEn(String proNameEn) {
        ProNameEn = proNameEn;
    }

    public String getProPicid() {
        return ProPicid;
    }

    public void setProPicid(String proPicid) {
        ProPicid = proPicid;
    }

    public String getProShow() {
        return ProShow;
    }

    public void setProShow(String proShow) {
        ProShow = proShow;
    }

    public String getProSpecifications() {
        return ProSpecifications;
    }

    public void setProSpecifications(String proSpecifications) {
        ProSpecifications = proSpecifications;
    }

    public String getProUnit() {
        return ProUnit;
    }

    public void setProUnit(String proUnit) {
        ProUnit = proUnit;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
    public double getProPrice() {
        return ProPrice;
    }

    public void setProPrice(double proPrice) {
        ProPrice = proPrice;
    }

    /**
     * A primitive double, so an unset price reads as 0.0.
     */
    private double ProPrice;


    /**
     * Two records are equal when their classes match exactly and their Ids match; two records with
     * null Ids are also equal. A subclass instance never equals a plain InventoryProductModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InventoryProductModel that = (InventoryProductModel) o;
        return Id != null ? Id.equals(that.Id) : that.Id == null;
    }

    @Override
    public int hashCode() {
        // Uses only Id, matching equals, so equal records share a hash. A null Id hashes to 0.
        return Id != null ? Id.hashCode() : 0;
    }
}
