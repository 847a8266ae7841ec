/*
 * Holds a customer's base details and judges them in four ways. The details are channel type,
 * name, province, city, district, street address, coordinates, an id, LSSCircleType and an array
 * of store photo strings. isInputAll checks that the required fields are filled, and isHaveData
 * checks that at least some are. isSame compares against another copy including coordinates, and
 * isBaseSame does the same without them. Both comparisons check the photo arrays element by
 * element before the scalar fields, and neither compares ChannelType, LSSCircleType or CustomerId.
 */
package com.quavoro.qyngcom.bean.crm;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

public class CustomerBaseAddModel implements Serializable {
    private static final long serialVersionUID = -6020151405557671482L;

    private String ChannelType;
    private String CustomerAddress;
    private String CustomerCity;
    private String CustomerDistrict;
    private int CustomerId;
    /**
     * Float coordinates; only isSame reads them, and it compares them exactly.
     */
    private float CustomerLat;
    private float CustomerLng;
    private String CustomerName;
    private String CustomerProvince;
    private String LSSCircleType;
    /**
     * Array of photo strings. isInputAll treats null as no photos, while the other three methods
     * read its length directly.
     */
    private String[] StorePhotoList;

    /**
     * Requires ChannelType, CustomerName, CustomerProvince, CustomerCity and CustomerAddress to be
     * non-empty and at least one store photo; CustomerDistrict, LSSCircleType and the coordinates
     * are not checked.
     */
    public boolean isInputAll() {
        // The null test must come before the length test; the short-circuiting || keeps length
        // from being read on a null array.
        if (MTextUtils.isEmpty(getChannelType()) ||
                MTextUtils.isEmpty(getCustomerName()) ||
                MTextUtils.isEmpty(getCustomerProvince()) ||
                MTextUtils.isEmpty(getCustomerCity()) ||
                MTextUtils.isEmpty(getCustomerAddress()) ||
                getStorePhotoList() == null || getStorePhotoList().length == 0
                ) {
            return false;
        }
        return true;
    }

    /**
     * True as soon as channel type, name, province or address is non-empty, or at least one photo
     * exists; city and district are not considered. StorePhotoList must be non-null, because its
     * length is read whenever all four strings are empty.
     */
    public boolean isHaveData(){
        if (!MTextUtils.isEmpty(getChannelType())
                ||!MTextUtils.isEmpty(getCustomerName()) ||
                !MTextUtils.isEmpty(getCustomerProvince()) ||
                !MTextUtils.isEmpty(getCustomerAddress())  ||
                getStorePhotoList().length >= 1
                ) {
            return true;
        }
        return false;
    }

    /**
     * Photos must match in count and order: ["a","b"] against ["b","a"] fails at index 0 even
     * though the same items appear. Coordinates are compared with float ==, so any difference in
     * the stored values makes the copies differ.
     */
    public boolean isSame(CustomerBaseAddModel customerBaseAddModel) {
        // Checking the length first keeps the index loop below from running past the end of the
        // other array.
        if (getStorePhotoList().length != customerBaseAddModel.getStorePhotoList().length) {
            return false;
        }

        for (int i = 0; i < getStorePhotoList().length; i++) {
            if (!getStorePhotoList()[i].equals(customerBaseAddModel.getStorePhotoList()[i])) {
                return false;
            }
        }

        if (getCustomerName().equals(customerBaseAddModel.getCustomerName()) &&
                getCustomerProvince().equals(customerBaseAddModel.getCustomerProvince()) &&
                getCustomerCity().equals(customerBaseAddModel.getCustomerCity()) &&
                getCustomerDistrict().equals(customerBaseAddModel.getCustomerDistrict()) &&
                getCustomerAddress().equals(customerBaseAddModel.getCustomerAddress()) &&
                getCustomerLng() == customerBaseAddModel.getCustomerLng() &&
                getCustomerLat() == customerBaseAddModel.getCustomerLat()
                ) {

            return true;
        } else return false;
    }

    /**
     * Runs the same photo and text comparison as isSame but skips latitude and longitude. A
     * customer whose coordinates changed but who is otherwise unchanged still counts as the same.
     */
    public boolean isBaseSame(CustomerBaseAddModel customerBaseAddModel) {
        if (getStorePhotoList().length != customerBaseAddModel.getStorePhotoList().length) {
            return false;
        }

        for (int i = 0; i < getStorePhotoList().length; i++) {
            if (!getStorePhotoList()[i].equals(customerBaseAddModel.getStorePhotoList()[i])) {
                return false;
            }
        }

        if (getCustomerName().equals(customerBaseAddModel.getCustomerName()) &&
                getCustomerProvince().equals(customerBaseAddModel.getCustomerProvince()) &&
                getCustomerCity().equals(customerBaseAddModel.getCustomerCity()) &&
                getCustomerDistrict().equals(customerBaseAddModel.getCustomerDistrict()) &&
                getCustomerAddress().equals(customerBaseAddModel.getCustomerAddress())

                ) {

            return true;
        } else return false;
    }


    /**
     * Returns the serialVersionUID digits as text rather than the long value.
     */
    public static String getSerialVersionUID() {
        return "-6020151405557671482";
    }

    public String getChannelType() {
        return ChannelType;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public String getCustomerCity() {
        return CustomerCity;
    }

    public String getCustomerDistrict() {
        return CustomerDistrict;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public float getCustomerLat() {
        return CustomerLat;
    }

    public float getCustomerLng() {
        return CustomerLng;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerProvince() {
        return CustomerProvince;
    }

    public String getLSSCircleType() {
        return LSSCircleType;
    }

    public String[] getStorePhotoList() {
        return StorePhotoList;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public void setCustomerCity(String customerCity) {
        CustomerCity = customerCity;
    }

    public void setCustomerDistrict(String customerDistrict) {
        CustomerDistrict = customerDistrict;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setCustomerLat(float customerLat) {
        CustomerLat = customerLat;
    }

    public void setCustomerLng(float customerLng) {
        CustomerLng = customerLng;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setCustomerProvince(String customerProvince) {
        CustomerProvince = customerProvince;
    }

    public void setLSSCircleType(String LSSCircleType) {
        this.LSSCircleType = LSSCircleType;
    }

    public void setStorePhotoList(String[] storePhotoList) {
        StorePhotoList = storePhotoList;
    }
}
