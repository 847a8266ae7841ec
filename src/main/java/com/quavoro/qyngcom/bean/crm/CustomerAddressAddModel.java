/*
 * Holds one address entry (province, city, district, street address, name, telephone and an int
 * default flag). It offers two checks: isNull for required fields and isSame for a field-by-field
 * comparison with another entry.
 */
package com.quavoro.qyngcom.bean.crm;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class CustomerAddressAddModel implements Serializable {
    private static final long serialVersionUID = -9144868571032211024L;

    private String Address;
    private String City;
    private String District;
    /**
     * An int flag rather than a boolean; neither check reads it.
     */
    private int IsDefault;
    private String Name;
    private String Province;
    private String Tel;

    /**
     * Province, city, name and telephone are required, while district and street address may be
     * empty. For example, a model with only Address and District set still counts as null.
     */
    public boolean isNull() {
        if (MTextUtils.isEmpty(getProvince()) ||
                MTextUtils.isEmpty(getCity())
                || MTextUtils.isEmpty(getName())
                || MTextUtils.isEmpty(getTel())) {
            return true;
        }
        return false;
    }

    /**
     * Compares six string fields with equals but ignores IsDefault, so marking one copy as default
     * still leaves the two the same. Every compared field on this object, and the argument itself,
     * must be non-null before calling.
     */
    public boolean isSame(CustomerAddressAddModel customerAddressAddModel) {
        if (getProvince().equals(customerAddressAddModel.getProvince()) &&
                getCity().equals(customerAddressAddModel.getCity()) &&
                getDistrict().equals(customerAddressAddModel.getDistrict()) &&
                getAddress().equals(customerAddressAddModel.getAddress()) &&
                getName().equals(customerAddressAddModel.getName()) &&
                getTel().equals(customerAddressAddModel.getTel())) {
            return true;
        } else return false;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public String getName() {
        return Name;
    }

    public String getProvince() {
        return Province;
    }

    public String getTel() {
        return Tel;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
