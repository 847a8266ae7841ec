/*
 * Serializable profile of an expert user holding login and contact details, role and validation
 * state, level and score, region ids, company data and a token, all as strings. It also holds four
 * nested role-specific records (agricultural, distributor, farmer, retailer), each with its own
 * getter and setter. Most fields are public alongside their accessors, while RoleType2 and
 * ThumbnailPicUrl are private and reachable only through accessors. Nothing is validated or
 * derived, and each accessor just reads or writes one field.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//专家实体
public class ExpertModel implements Serializable {
    /**
     * Fixed serialization version; keep it unchanged while the field layout stays compatible, or
     * older serialized profiles will no longer load.
     */
    private static final long serialVersionUID = 3676417401067414336L;
    /**
     * Token string carried with the profile, set and read like any other field.
     */
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String Id;
    /**
     * Full name is separate from the login, nick and user names; each of the four is set on its
     * own and none is filled from another.
     */
    public String FullName;


    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public String getId() {
        return this.Id;
    }

    public String LoginName;

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getLoginName() {
        return this.LoginName;
    }

    public String NickName;

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getNickName() {
        return this.NickName;
    }

    public String UserName;

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserName() {
        return this.UserName;
    }

    public String Password;

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getPassword() {
        return this.Password;
    }

    public String Email;

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getEmail() {
        return this.Email;
    }

    public String Mobile;

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getMobile() {
        return this.Mobile;
    }







    /**
     * The accessor names spell this property as useragriculturemodel while the field is
     * userAgricultureModel, so code that finds the property through its accessor names must use
     * that lower-case spelling.
     */
    public UserAgricultureModel getUseragriculturemodel() {
        return userAgricultureModel;
    }

    public void setUseragriculturemodel(UserAgricultureModel useragriculturemodel) {
        this.userAgricultureModel = useragriculturemodel;
    }

    public UserAgricultureModel userAgricultureModel;//农业类

    public UserDistributorModel getUserDistributorModel() {
        return userDistributorModel;
    }

    public void setUserDistributorModel(UserDistributorModel userDistributorModel) {
        this.userDistributorModel = userDistributorModel;
    }

    public UserDistributorModel userDistributorModel;//农用物资类

    public UserFarmerModel userFarmerModel;//农民

    public UserFarmerModel getUserFarmerModel() {
        return userFarmerModel;
    }

    public void setUserFarmerModel(UserFarmerModel userFarmerModel) {

        this.userFarmerModel = userFarmerModel;
    }

    public UserRetailerModel userRetailerModel;

    public UserRetailerModel getUserRetailerModel() {
        return userRetailerModel;
    }

    public void setUserRetailerModel(UserRetailerModel userRetailerModel) {
        this.userRetailerModel = userRetailerModel;
    }

    /**
     * User type and role type are free-form strings; nothing here ties them to which nested role
     * record is filled in.
     */
    public String UserType;

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserType() {
        return this.UserType;
    }

    public String RoleType;

    public void setRoleType(String RoleType) {
        this.RoleType = RoleType;
    }

    public String getRoleType() {
        return this.RoleType;
    }

    /**
     * Second role value, private unlike most fields, so only getRoleType2 and setRoleType2 reach
     * it; those accessors sit at the end of the class.
     */
    private String RoleType2;

    /**
     * Validation state and refusal reason are stored as independent strings; setting one never
     * clears or changes the other.
     */
    public String IsValidate;

    public void setIsValidate(String IsValidate) {
        this.IsValidate = IsValidate;
    }

    public String getIsValidate() {
        return this.IsValidate;
    }

    public String RefuseReason;

    public void setRefuseReason(String RefuseReason) {
        this.RefuseReason = RefuseReason;
    }

    public String getRefuseReason() {
        return this.RefuseReason;
    }

    public String Sex;

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getSex() {
        return this.Sex;
    }

    /**
     * Age, level and score are text, so arithmetic or numeric comparison needs parsing first; as
     * strings "9" compares greater than "10".
     */
    public String Age;

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getAge() {
        return this.Age;
    }

    public String HeadPic;

    public void setHeadPic(String HeadPic) {
        this.HeadPic = HeadPic;
    }

    public String getHeadPic() {
        return this.HeadPic;
    }

    public String UserLevel;

    public void setUserLevel(String UserLevel) {
        this.UserLevel = UserLevel;
    }

    public String getUserLevel() {
        return this.UserLevel;
    }

    public String UserScore;

    public void setUserScore(String UserScore) {
        this.UserScore = UserScore;
    }

    public String getUserScore() {
        return this.UserScore;
    }

    /**
     * Province, city and district ids are set separately, and nothing keeps the three consistent
     * with each other.
     */
    public String ProvinceId;

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getProvinceId() {
        return this.ProvinceId;
    }

    public String CityId;

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCityId() {
        return this.CityId;
    }

    public String DistrictId;

    public void setDistrictId(String DistrictId) {
        this.DistrictId = DistrictId;
    }

    public String getDistrictId() {
        return this.DistrictId;
    }

    public String CompanyName;

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyName() {
        return this.CompanyName;
    }

    public String CompanyPost;

    public void setCompanyPost(String CompanyPost) {
        this.CompanyPost = CompanyPost;
    }

    public String getCompanyPost() {
        return this.CompanyPost;
    }

    public String BusinessArea;

    public void setBusinessArea(String BusinessArea) {
        this.BusinessArea = BusinessArea;
    }

    public String getBusinessArea() {
        return this.BusinessArea;
    }

    public String IndividualSignature;

    public void setIndividualSignature(String IndividualSignature) {
        this.IndividualSignature = IndividualSignature;
    }

    public String getIndividualSignature() {
        return this.IndividualSignature;
    }

    /**
     * Delete flag and creation fields are the same string fields found on the other records in
     * this package.
     */
    public String DelFlag;

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public String CreateTime;

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public String CreateMan;

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

    private String ThumbnailPicUrl;//头像缩略图

    public String getRoleType2() {
        return RoleType2;
    }

    public void setRoleType2(String roleType2) {
        RoleType2 = roleType2;
    }
}
