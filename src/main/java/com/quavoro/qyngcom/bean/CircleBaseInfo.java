/*
 * Serializable record of one circle: its contact, location, area sizes, counts, images, products,
 * bank and address lists, and nested circles. The getters fall into three kinds. Text getters such
 * as getTel and getName return "" for empty values. getLongitude and getLatitude return "0".
 * getImgList and getProductList create and store an empty list on first use. Every other getter
 * returns the field as stored, possibly null. getUserQrName picks between Name and UserName based
 * on CircleGroupType.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleBaseInfo implements Serializable {
    String Address;
    private String Area;
    /**
     * The getters for bankLists and circleAddresses return these lists unchanged, including null.
     */
    ArrayList<CircleBankModel> bankLists;
    ArrayList<CircleAddressModel> circleAddresses;
    String CircleGroupType;
    public String CircleLevel;
    private String City;
    String Code;
    /**
     * Holds nested records of this same type.
     */
    List<CircleBaseInfo> CopyCircleArray;
    String CornArea;
    String CreateMan;
    String CreateTime;
    String DistributorNum;
    String FarmArea;
    String Framework;
    String HeadPic;
    int Id;
    List<CircleBaseInfoPic> ImgList;
    private int IsRootParent;
    String Latitude;
    String Longitude;
    String Name;
    String dutyPerson;
    String parentName;
    String OrgType;
    String Pid;
    public String PlatformType;
    String PostName;
    List<ProductModel> ProductList;
    private String Province;
    String RealDistributorNum;
    String RealRetailerNum;
    String RetailerNum;
    String RiceArea;
    String RoleType;
    String RootAddress;
    String RootCode;
    private String SaleProduct;
    String TaxCode;
    String Tel;
    String UserName;
    String WheatArea;

    public String getTel() {
        // Any value that MTextUtils.isEmpty reports as empty becomes "", so callers can append it
        // without a null check.
        if (MTextUtils.isEmpty(Tel)) {
            return "";
        }

        return Tel;
    }

    public String getName() {
        if (MTextUtils.isEmpty(Name)) {
            return "";
        }

        return Name;
    }

    public List<CircleBaseInfoPic> getImgList() {
        // The new list is stored in the field, so items a caller adds to the returned list stay on
        // this object.
        if (ImgList == null) {
            ImgList = new ArrayList<>();
        }
        return ImgList;
    }

    public List<ProductModel> getProductList() {
        if (ProductList == null) {
            ProductList = new ArrayList<>();
        }
        return ProductList;
    }

    public String getRoleType() {
        if (MTextUtils.isEmpty(RoleType)) {
            return "";
        }

        return RoleType;
    }

    public String getLongitude() {
        // Defaults to the string "0" rather than "", so code that parses coordinates gets zero
        // instead of a parse error.
        if (MTextUtils.isEmpty(Longitude)) {
            return "0";
        }

        return Longitude;
    }

    public String getLatitude() {
        if (MTextUtils.isEmpty(Latitude)) {
            return "0";
        }

        return Latitude;
    }

    public String getUserName() {
        if (MTextUtils.isEmpty(UserName)) {
            return "";
        }

        return UserName;
    }

    public String getPostName() {
        if (MTextUtils.isEmpty(PostName)) {
            return "";
        }

        return PostName;
    }

    public String getAddress() {
        if (MTextUtils.isEmpty(Address)) {
            return "";
        }
        return Address;
    }

    public String getFarmArea() {
        if (MTextUtils.isEmpty(FarmArea)) {
            return "";
        }
        return FarmArea;
    }

    public String getWheatArea() {
        if (MTextUtils.isEmpty(WheatArea)) {
            return "";
        }
        return WheatArea;
    }

    public String getCornArea() {
        if (MTextUtils.isEmpty(CornArea)) {
            return "";
        }
        return CornArea;
    }

    public String getRiceArea() {
        if (MTextUtils.isEmpty(RiceArea)) {
            return "";
        }
        return RiceArea;
    }

    public String getUserQrName() {
        // When CircleGroupType is exactly "经销商", Name is preferred and UserName is the fallback;
        // for any other type, including null, the order is reversed. Example: type "经销商", Name "",
        // UserName "Li" returns "Li". This method uses TextUtils, not MTextUtils, and can return
        // null when both fields are null.
        if ("经销商".equals(CircleGroupType)) {
            if (TextUtils.isEmpty(Name)) {
                return UserName;
            }
            return Name;
        } else {
            if (TextUtils.isEmpty(UserName)) {
                return Name;
            }
            return UserName;
        }
    }

    /**
     * From here on, the getters return the raw field with no default.
     */
    public String getArea() {
        return Area;
    }

    public ArrayList<CircleBankModel> getBankLists() {
        return bankLists;
    }

    public ArrayList<CircleAddressModel> getCircleAddresses() {
        return circleAddresses;
    }

    public String getCircleGroupType() {
        return CircleGroupType;
    }

    public String getCircleLevel() {
        return CircleLevel;
    }

    public String getCity() {
        return City;
    }

    public String getCode() {
        return Code;
    }

    public List<CircleBaseInfo> getCopyCircleArray() {
        return CopyCircleArray;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDistributorNum() {
        return DistributorNum;
    }

    public String getDutyPerson() {
        return dutyPerson;
    }

    public String getFramework() {
        return Framework;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    /**
     * Returns 0 when the id was never set, because it is an int.
     */
    public int getId() {
        return Id;
    }

    /**
     * Also defaults to 0 when unset.
     */
    public int getIsRootParent() {
        return IsRootParent;
    }

    public String getOrgType() {
        return OrgType;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPid() {
        return Pid;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    public String getProvince() {
        return Province;
    }

    public String getRealDistributorNum() {
        return RealDistributorNum;
    }

    public String getRealRetailerNum() {
        return RealRetailerNum;
    }

    public String getRetailerNum() {
        return RetailerNum;
    }

    public String getRootAddress() {
        return RootAddress;
    }

    public String getRootCode() {
        return RootCode;
    }

    public String getSaleProduct() {
        return SaleProduct;
    }

    public String getTaxCode() {
        return TaxCode;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setBankLists(ArrayList<CircleBankModel> bankLists) {
        this.bankLists = bankLists;
    }

    public void setCircleAddresses(ArrayList<CircleAddressModel> circleAddresses) {
        this.circleAddresses = circleAddresses;
    }

    public void setCircleGroupType(String circleGroupType) {
        CircleGroupType = circleGroupType;
    }

    public void setCircleLevel(String circleLevel) {
        CircleLevel = circleLevel;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCopyCircleArray(List<CircleBaseInfo> copyCircleArray) {
        CopyCircleArray = copyCircleArray;
    }

    public void setCornArea(String cornArea) {
        CornArea = cornArea;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDistributorNum(String distributorNum) {
        DistributorNum = distributorNum;
    }

    public void setDutyPerson(String dutyPerson) {
        this.dutyPerson = dutyPerson;
    }

    public void setFarmArea(String farmArea) {
        FarmArea = farmArea;
    }

    public void setFramework(String framework) {
        Framework = framework;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Passing null here makes the next getImgList call create and store a fresh empty list.
     */
    public void setImgList(List<CircleBaseInfoPic> imgList) {
        ImgList = imgList;
    }

    public void setIsRootParent(int isRootParent) {
        IsRootParent = isRootParent;
    }

    /**
     * Setting null or an empty value makes getLatitude return "0"; the same holds for
     * setLongitude.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrgType(String orgType) {
        OrgType = orgType;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public void setPlatformType(String platformType) {
        PlatformType = platformType;
    }

    public void setPostName(String postName) {
        PostName = postName;
    }

    /**
     * A null value is replaced by an empty list on the next getProductList call.
     */
    public void setProductList(List<ProductModel> productList) {
        ProductList = productList;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setRealDistributorNum(String realDistributorNum) {
        RealDistributorNum = realDistributorNum;
    }

    public void setRealRetailerNum(String realRetailerNum) {
        RealRetailerNum = realRetailerNum;
    }

    public void setRetailerNum(String retailerNum) {
        RetailerNum = retailerNum;
    }

    public void setRiceArea(String riceArea) {
        RiceArea = riceArea;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
    }

    public void setRootAddress(String rootAddress) {
        RootAddress = rootAddress;
    }

    public void setRootCode(String rootCode) {
        RootCode = rootCode;
    }

    public void setSaleProduct(String saleProduct) {
        SaleProduct = saleProduct;
    }

    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
    }

    /**
     * Storing null or an empty value makes getTel return "".
     */
    public void setTel(String tel) {
        Tel = tel;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setWheatArea(String wheatArea) {
        WheatArea = wheatArea;
    }
}
