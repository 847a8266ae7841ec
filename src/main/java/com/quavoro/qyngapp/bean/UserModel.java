/*
 * Serializable user record that also serves as a ListItem. It holds shared account fields, a token
 * string and one nested profile object each of type UserAgricultureModel, UserDistributorModel,
 * UserFarmerModel and UserRetailerModel. Most accessors are pass-through. getId and getNickName
 * return "" in place of a value that StringUtils.isEmpty deems empty, and the ListItem methods
 * getName and getUserId delegate to them, so list code sees the nickname and id in that normalised
 * form.
 */
package com.quavoro.qyngapp.bean;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.ListItem;

import java.io.Serializable;

/**
 * 用户信息为基本信息
 */
public class UserModel implements ListItem, Serializable {

    /**
     * Fixed stream version: changing it makes UserModel instances serialized earlier unreadable,
     * and getSerialversionuid exposes it as text.
     */
    private static final long serialVersionUID = 3676417401067414336L;

    /**
     * Static and independent of any instance: concatenation with "" yields the decimal text, so
     * 3676417401067414336L becomes "3676417401067414336".
     */
    public static String getSerialversionuid() {
        return serialVersionUID + "";
    }

    public String Age;
    public String BusinessArea;
    public String CityId;
    public String CompanyName;
    public String CompanyPost;
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String DistrictId;
    public String Email;
    public String FullName;
    public String HeadPic;
    public String Id;
    public String IndividualSignature;
    public String IsValidate;
    public String LoginName;
    public String Mobile;
    public String NickName;
    public String Password;
    public String ProvinceId;
    public String RefuseReason;
    public String RoleType;
    /**
     * RoleType2 and ThumbnailPicUrl are private, unlike the other fields, so outside code reaches
     * them only through their accessors.
     */
    private String RoleType2;
    public String Sex;
    private String ThumbnailPicUrl;
    public String UserLevel;
    public String UserName;
    public String UserScore;
    public String UserType;
    /**
     * A plain String stored as given and, not being transient, serialized with the rest of the
     * object; nothing here checks or expires it.
     */
    public String token;
    /**
     * Nested profiles are stored by reference, so changes made through an object returned by a
     * getter show up in this UserModel too. Each stays null until its setter runs, and nothing
     * here checks it against RoleType or UserType.
     */
    public UserAgricultureModel userAgricultureModel;
    public UserDistributorModel userDistributorModel;
    public UserFarmerModel userFarmerModel;
    public UserRetailerModel userRetailerModel;

    public String getAge() {
        return Age;
    }

    public String getBusinessArea() {
        return BusinessArea;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyPost() {
        return CompanyPost;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    /**
     * Returns "" in place of Id whenever StringUtils.isEmpty(Id) is true, so callers such as
     * getUserId receive the empty string instead of the stored empty value; setId still stores its
     * argument unchanged.
     */
    public String getId() {
        return StringUtils.isEmpty(Id) ? "" : Id;
    }

    public String getIndividualSignature() {
        return IndividualSignature;
    }

    public String getIsValidate() {
        return IsValidate;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * ListItem's name for a user is the nickname as normalised by getNickName. FullName, UserName
     * and LoginName are not consulted, so a user with no NickName shows as "".
     */
    @Override
    public String getName() {
        return getNickName();
    }

    /**
     * Uses the same normalisation as getId: a NickName that StringUtils.isEmpty judges empty comes
     * back as "".
     */
    public String getNickName() {
        return StringUtils.isEmpty(NickName) ? "" : NickName;
    }

    public String getPassword() {
        return Password;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public String getRoleType() {
        return RoleType;
    }

    public String getRoleType2() {
        return RoleType2;
    }

    public String getSex() {
        return Sex;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public String getToken() {
        return token;
    }

    public UserDistributorModel getUserDistributorModel() {
        return userDistributorModel;
    }

    public UserFarmerModel getUserFarmerModel() {
        return userFarmerModel;
    }

    /**
     * ListItem's user id comes from getId, so it gets the "" normalisation instead of reading Id
     * directly.
     */
    @Override
    public String getUserId() {
        return getId();
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public String getUserName() {
        return UserName;
    }

    public UserRetailerModel getUserRetailerModel() {
        return userRetailerModel;
    }

    public String getUserScore() {
        return UserScore;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * The accessor pair for userAgricultureModel is spelled getUseragriculturemodel and
     * setUseragriculturemodel, so bean-style lookups see the property as useragriculturemodel, not
     * userAgricultureModel.
     */
    public UserAgricultureModel getUseragriculturemodel() {
        return userAgricultureModel;
    }

    public void setAge(String age) {
        Age = age;
    }

    public void setBusinessArea(String businessArea) {
        BusinessArea = businessArea;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanyPost(String companyPost) {
        CompanyPost = companyPost;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIndividualSignature(String individualSignature) {
        IndividualSignature = individualSignature;
    }

    public void setIsValidate(String isValidate) {
        IsValidate = isValidate;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
    }

    public void setRoleType2(String roleType2) {
        RoleType2 = roleType2;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserDistributorModel(UserDistributorModel userDistributorModel) {
        this.userDistributorModel = userDistributorModel;
    }

    public void setUserFarmerModel(UserFarmerModel userFarmerModel) {
        this.userFarmerModel = userFarmerModel;
    }

    public void setUserLevel(String userLevel) {
        UserLevel = userLevel;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserRetailerModel(UserRetailerModel userRetailerModel) {
        this.userRetailerModel = userRetailerModel;
    }

    public void setUserScore(String userScore) {
        UserScore = userScore;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setUseragriculturemodel(UserAgricultureModel useragriculturemodel) {
        this.userAgricultureModel = useragriculturemodel;
    }
}
