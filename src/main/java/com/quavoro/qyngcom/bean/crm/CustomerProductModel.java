/*
 * Holds one product's Pro_Name and Pro_Name_Py, its type code and type name, plus a selection flag
 * and a sort letter. isSame treats two products as the same when both name fields are equal.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

public class CustomerProductModel implements Serializable {
    private static final long serialVersionUID = -6489202991263637085L;

    private String Pro_Name;      //产品名字
    private String Pro_Name_Py;
    private int Pro_Type;
    private String Pro_Type_Name; //产品类型名字

    /**
     * Defaults to false and plays no part in isSame.
     */
    private boolean isChecked;    //是否选中
    private String sortLetter;    //字母排序用的

    /**
     * Returns true only when Pro_Name and Pro_Name_Py both equal the other product's. Pro_Type,
     * Pro_Type_Name, isChecked and sortLetter are ignored, so a ticked product matches its
     * unticked copy. This product's two name fields must be non-null; null values on the other
     * side simply give false.
     */
    public boolean isSame(CustomerProductModel customerProductModel) {
        if(this.getPro_Name().equals(customerProductModel.getPro_Name())&&this.getPro_Name_Py().equals(customerProductModel.getPro_Name_Py()))
            return true;
        return false;
    }

    public String getPro_Name() {
        return Pro_Name;
    }

    public String getPro_Name_Py() {
        return Pro_Name_Py;
    }

    public int getPro_Type() {
        return Pro_Type;
    }

    public String getPro_Type_Name() {
        return Pro_Type_Name;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPro_Name(String pro_Name) {
        Pro_Name = pro_Name;
    }

    public void setPro_Name_Py(String pro_Name_Py) {
        Pro_Name_Py = pro_Name_Py;
    }

    public void setPro_Type(int pro_Type) {
        Pro_Type = pro_Type;
    }

    public void setPro_Type_Name(String pro_Type_Name) {
        Pro_Type_Name = pro_Type_Name;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
