/*
 * Represents a user: profile strings, a login Token, an auth object, circle membership data and
 * optional role profiles for agriculture, distributor, farmer and retailer. xUtils stores it as a
 * row of table UserModel keyed by Id. It also serves as an entry in person-choosing lists through
 * SortModeInterface and ListItem. There, getName maps to the nick name and getUserId to Id, while
 * phone and password come back as empty string and null. Most methods only read or assign a field.
 * The ones with logic are getNickName, getShowUserType, getCustomerModel and
 * getCurrentUserCircleList, and each falls back when a value is missing.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.ChoosePersonBaseActivity;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "UserModel")
public class UserModel implements Serializable , ChoosePersonBaseActivity.SortModeInterface, com.quavoro.qyngapp.base.ListItem {

    /**
     * Fixed stream version id, so serialized users stay readable across field changes as long as
     * it is unchanged.
     */
    private static final long serialVersionUID = 3676417401067414336L;

    /**
     * Returns the same digits as serialVersionUID, but as a literal rather than read from the
     * field, so editing one without the other makes them disagree.
     */
    public static String getSerialversionuid() {
        return "3676417401067414336";
    }

    /**
     * Token
     */
    @Column(column = "token")
    public String Token;

    /**
     * 真实姓名
     */
    public String NickName;
    /**
     * 职务
     */
    public String CompanyPost;
    /**
     * 帐号
     */
    public String LoginName;
    /**
     * 年龄
     */
    public String Age;
    public String BusinessArea;
    /**
     * 手机
     */
    public String Mobile;
    /**
     * 归属公司
     */
    public String CompanyName;
    /**
     * 创建人
     */
    public String CreateMan;
    /**
     * 区
     */
    public String DistrictId;
    /**
     * 加V认证
     */
    String IsHighMode ;
    /**
     * 会员id
     */
    @Id
    @NoAutoIncrement
    public String Id;
    /**
     * 删除标记
     */
    public String DelFlag;
    /**
     * 是否认证
     */
    public String IsValidate="0";
    /**
     * 市
     */
    public String CityId;
    /**
     * 创建时间
     */
    public String CreateTime;
    /**
     * 发送邮箱
     */
    public String Email;
    public String HeadPic;
    /**
     * 签名
     */
    public String IndividualSignature;
    public String RefuseReason;
    /**
     * 圈子状态，取值见 CIRCLE_STATE_*
     */
    private int CircleState;
    public String ProvinceId;
    public String Sex;
    private String ThumbnailPicUrl;
    public String UserName;
    private String UserType2;
    /**
     * Read through getAuth but written through setUserAuth; the two accessor names differ.
     */
    private AuthorUser UserAuth;
    /**
     * Each role profile below is null unless set, and its getter returns the stored reference as
     * is, so callers should check for null before reading from it.
     */
    public UserAgricultureModel userAgricultureModel;
    public UserDistributorModel userDistributorModel;
    public UserFarmerModel userFarmerModel;
    public UserRetailerModel userRetailerModel;
    public String FullName;
    private String JobNo;

    private String RoleType2;

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }


    public String RoleType;

    public String getNickName() {
        // When MTextUtils.isEmpty judges NickName empty, an empty string is returned in its place,
        // so list and sort code using getName receives "" instead of that value.
        if (MTextUtils.isEmpty(NickName)) return "";
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * The list-item name comes from getNickName and so gets the same empty-string fallback;
     * FullName and UserName are not consulted.
     */
    @Override
    public String getName() {
        return getNickName();
    }

    @Override
    public String getUserId() {
        return getId();
    }

    /**
     * Returns "" regardless of Mobile, so code that sees this object only through the interface
     * gets no phone number.
     */
    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public String getPass() {
        return null;
    }


    /**
     * Package-private int that defaults to 0 until set.
     */
    int FreeProductNumVisible;//可领的样品数量


    /**
     * Public int that defaults to 0, so a user with no value set reads as 0.
     */
    public int IsMask;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public AuthorUser getAuth() {
        return UserAuth;
    }

    public void setUserAuth(AuthorUser auth) {
        UserAuth = auth;
    }

    public int getFreeProductNumVisible() {
        return FreeProductNumVisible;
    }

    public void setFreeProductNumVisible(int freeProductNumVisible) {
        FreeProductNumVisible = freeProductNumVisible;
    }

    public int getIsMask() {
        return IsMask;
    }

    public void setIsMask(int isMask) {
        IsMask = isMask;
    }

    /**
     * The accessor names use the lowercase spelling getUseragriculturemodel and
     * setUseragriculturemodel, unlike the other role profile accessors.
     */
    public UserAgricultureModel getUseragriculturemodel() {
        return userAgricultureModel;
    }

    public void setUseragriculturemodel(UserAgricultureModel useragriculturemodel) {
        this.userAgricultureModel = useragriculturemodel;
    }



    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public String getBusinessArea() {
        return BusinessArea;
    }

    public void setBusinessArea(String businessArea) {
        BusinessArea = businessArea;
    }

    public String getCompanyPost() {
        return CompanyPost;
    }

    public void setCompanyPost(String companyPost) {
        CompanyPost = companyPost;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getIsValidate() {
        return IsValidate;
    }

    public void setIsValidate(String isValidate) {
        IsValidate = isValidate;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    public String getIndividualSignature() {
        return IndividualSignature;
    }

    public void setIndividualSignature(String individualSignature) {
        IndividualSignature = individualSignature;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }


    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * Public and declared after its accessors; getShowUserType falls back to it when UserType2 has
     * no text.
     */
    public String UserType;


    /**
     * No setter for this list exists in the class. It is read by getCustomerModel, which takes its
     * first element, and by getCurrentUserCircleList, which copies it.
     */
    private List<CustomerModel> CurrentUserCircleList;
    public CustomerModel getCustomerModel() {
        // Gives the first circle entry only when the list exists and has at least one element; for
        // example a list [a, b] yields a, while null or an empty list yields null.
        if (CurrentUserCircleList != null && CurrentUserCircleList.size() > 0) {
            return CurrentUserCircleList.get(0);
        }
        return null;
    }

    public List<CustomerModel> getCurrentUserCircleList() {
        // Builds a fresh ArrayList on every call and copies the entries into it. The result is
        // never null, and is empty when the field is null. Adding or removing items on it leaves
        // this object's list unchanged, though the CustomerModel elements themselves are shared.
        List<CustomerModel> modelList = new ArrayList<>();
        if (CurrentUserCircleList != null) {
            modelList.addAll(CurrentUserCircleList);
        }
        return modelList;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }


    public String getUserScore() {
        return UserScore;
    }

    public void setUserScore(String userScore) {
        UserScore = userScore;
    }

    public String UserScore;

    public String getUserLevel() {
        return UserLevel;
    }

    public void setUserLevel(String userLevel) {
        UserLevel = userLevel;
    }

    public String UserLevel;


    /**
     * 请使用{@link #getShowUserType()}
     * @return 农户/零售商/服务商
     */
    public String getUserType2() {
        // Returns the raw field, which may be null or empty.
        return UserType2;
    }

    /**
     * 获取显示的用户认证类型
     * @return
     */
    public String getShowUserType() {
        // TextUtils.isEmpty is true for both null and "", so UserType2 wins only when it has text;
        // for example UserType2 "" with UserType "x" returns "x", and both null returns null.
        if (!TextUtils.isEmpty(getUserType2())) {
            return getUserType2();
        }

        return UserType;
    }

    public String getRoleType() {
        return RoleType;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
    }

    public String getRoleType2() {
        return RoleType2;
    }

    public void setRoleType2(String roleType2) {
        RoleType2 = roleType2;
    }

    public UserRetailerModel getUserRetailerModel() {
        return userRetailerModel;
    }

    public void setUserRetailerModel(UserRetailerModel userRetailerModel) {
        this.userRetailerModel = userRetailerModel;
    }

    public UserDistributorModel getUserDistributorModel() {
        return userDistributorModel;
    }

    public void setUserDistributorModel(UserDistributorModel userDistributorModel) {
        this.userDistributorModel = userDistributorModel;
    }

    public UserFarmerModel getUserFarmerModel() {
        return userFarmerModel;
    }

    public void setUserFarmerModel(UserFarmerModel userFarmerModel) {
        this.userFarmerModel = userFarmerModel;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getIsHighMode() {
        return IsHighMode;
    }

    public void setIsHighMode(String isHighMode) {
        IsHighMode = isHighMode;
    }


    public CircleCommonModel getCurrentUserCircle() {
        return CurrentUserCircle;
    }

    public void setCurrentUserCircle(CircleCommonModel currentUserCircle) {
        CurrentUserCircle = currentUserCircle;
    }

    /**
     * Package-private and independent of CurrentUserCircleList: setting this single model does not
     * change the list or what getCustomerModel returns.
     */
    CircleCommonModel CurrentUserCircle;

    public int getCircleState() {
        return CircleState;
    }

    /**
     * Accepts any int; nothing restricts the value to the CIRCLE_STATE_* constants.
     */
    public void setCircleState(int circleState) {
        CircleState = circleState;
    }

    /**
     * The three values CircleState is documented to hold: 0, 1 and 2.
     */
    public static final int CIRCLE_STATE_AVALIBLE = 0;

    public static final int CIRCLE_STATE_WAITING = 1;

    public static final int CIRCLE_STATE_CIRCLED = 2;

}
