/*
 * Describes one resistance record of feedback, survey or seed-collection type. It is saved in the
 * xutils table ResistanceModel and serves as a Baidu map marker through the BaseMarkEntity methods
 * it overrides. Display getters turn empty text into "", or into "0" for the reply, collect and
 * like counts, while the remaining accessors return fields as stored. getPosition parses the
 * Latitude and Longitude strings into a LatLng, and getBitmapDescriptor picks a marker drawable
 * from Type and the inherited isSelect flag. equals treats two records as the same when their Ids
 * match or, failing that, when both coordinates match, and hashCode is kept constant to agree with
 * that.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.model.entity.BaseMarkEntity;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "ResistanceModel")
public class ResistanceModel extends BaseMarkEntity implements Serializable {
    /**
     * Java serialization checks this number against the one stored with a serialized record;
     * changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4375617847360824970L;
    /**
     * id
     */
    @Id
    @NoAutoIncrement
    public String Id;

    /**
     * 当前作物
     */
    public String CurrentStatus;

    /**
     * 关键词
     */
    private String Keyword;
    /**
     * 多点登记id
     */
    private String CopyFlag;
    /**
     * 纬度
     */
    public String Latitude;
    /**
     * 经度
     */
    public String Longitude;
    /**
     * 我的位置经度
     */
    private String MyLongitude;
    /**
     * 我的位置纬度
     */
    private String MyLatitude;
    /**
     * 类型(1抗性反馈，2抗性调查，3种子采集)
     */
    public String Type;
    /**
     * 地址
     */
    public String Address;
    /**
     * 用户名
     */
    private String UserName;

    /**
     * Area has no field comment; getArea returns "" in place of empty text, like the other display
     * getters.
     */
    public String Area;
    /**
     * 创建人
     */
    public String CreateMan;
    /**
     * 创建人昵称
     */
    public String NickName;
    /**
     * 用户身份（0注册用户,1植保员）
     */
    public String UserType;

    /**
     * 杂草名称
     */
    public String WeedName;
    /**
     * 杂草名称(自定义名称)
     */
    public String WeedCommonName;
    /**
     * 在哪种作物上有害
     */
    public String HarmCrops;
    /**
     * 抗性点数
     */
    private int ResistanceCount;

    /**
     * 抗性编号
     */
    public String SortNo;
    /**
     * 删除标志
     */
    public String DelFlag;
    /**
     * 创建时间
     */
    public String CreateTime;
    /**
     * 抗性登记图列表
     */
    public List<ResistancePicsModel> PicList;


    //关注人数
    private int TStatistics;
    /**
     * 状态（0 ：待处理 1 ：标准品上报 2：抗性产生 3：拒绝 4：疑似抗性 5：非抗性）
     */
    public String Status;

    /***评论数*/
    public String ReplyNum;
    /**级别名称**/
    private String RlevelTitel;

    /***收藏数**/
    public String CollectNum;
    /**级别id**/
    private String Rlevel;
    /***头像*/
    private String HeadPic;

    /***采集作物**/
    public String GatherCrops;
    /***采集数量**/
    public String GatherNum;
    /***采集面积**/
    public String GatherArea;
    /***农户姓名**/
    public String FarmerName;

    /*** 农户电话**/
    public String FarmerTel;
    /**农户地址**/
    public String FarmerAddress;
    /***危害地址 **/
    public String HarmAddress;
    /***城市**/
    private String City;
    /**区域**/
    private String District;
    /**省**/
    private String Province;


    /***抗性药剂 */
    private List<ResistanceDruglistModel> ResistDrugs;

    /** 开始时间*/
    private String BeginDate;
    /*** 结束时间**/
    private String EndDate;
    /***点赞 **/
    public String ZanNum;
    private String RoleType;

    /**
     * The display getters from here to getArea never hand back the raw empty value: anything
     * MTextUtils.isEmpty reports as empty comes back as "", so callers can concatenate the result
     * without a null check.
     */
    public String getWeedName() {
        if (MTextUtils.isEmpty(WeedName))return "";
        return WeedName;
    }

    public String getWeedCommonName() {
        if (MTextUtils.isEmpty(WeedCommonName))return "";
        return WeedCommonName;
    }

    public String getHarmCrops() {
        if (MTextUtils.isEmpty(HarmCrops))return "";
        return HarmCrops;
    }

    public String getCurrentStatus() {
        if (MTextUtils.isEmpty(CurrentStatus))return "";
        return CurrentStatus;
    }

    /**
     * The count getters return "0" rather than "" for empty text, so the result reads as a count.
     * For example, a null ReplyNum gives "0" and "12" gives "12". Non-numeric text is still passed
     * through unchanged.
     */
    public String getReplyNum() {
        if (MTextUtils.isEmpty(ReplyNum))return "0";
        return ReplyNum;
    }

    public String getCollectNum() {
        if (MTextUtils.isEmpty(CollectNum))return "0";
        return CollectNum;
    }

    public String getZanNum() {
        if (MTextUtils.isEmpty(ZanNum))return "0";
        return ZanNum;
    }

    public String getAddress() {
        if (MTextUtils.isEmpty(Address))return "";
        return Address;
    }


    public String getNickName() {
        if (MTextUtils.isEmpty(NickName))return "";
        return NickName;
    }

    public String getUserType() {
        if (MTextUtils.isEmpty(UserType))return "";
        return UserType;
    }

    /**
     * Status stays text, so the codes listed on the field are compared as strings such as "2";
     * empty text gives "".
     */
    public String getStatus() {
        if (MTextUtils.isEmpty(Status))return "";
        return Status;
    }

    /**
     * Returns the stored type text; getBitmapDescriptor reads the Type field directly, not through
     * this getter.
     */
    public String getType() {
        if (MTextUtils.isEmpty(Type))return "";
        return Type;
    }

    public String getGatherCrops() {
        if (MTextUtils.isEmpty(GatherCrops))return "";
        return GatherCrops;
    }

    public String getGatherNum() {
        if (MTextUtils.isEmpty(GatherNum))return "";
        return GatherNum;
    }

    public String getGatherArea() {
        if (MTextUtils.isEmpty(GatherArea))return "";
        return GatherArea;
    }

    public String getFarmerName() {
        if (MTextUtils.isEmpty(FarmerName))return "";
        return FarmerName;
    }

    public String getFarmerTel() {
        if (MTextUtils.isEmpty(FarmerTel))return "";
        return FarmerTel;
    }

    public String getFarmerAddress() {
        if (MTextUtils.isEmpty(FarmerAddress))return "";
        return FarmerAddress;
    }

    public String getHarmAddress() {
        if (MTextUtils.isEmpty(HarmAddress))return "";
        return HarmAddress;
    }

    public String getArea() {
        if (MTextUtils.isEmpty(Area))return "";
        return Area;
    }

    @Override
    public LatLng getPosition() {
        // Parses the coordinates through getters that do not default. Double.valueOf throws
        // NullPointerException on null and NumberFormatException on text such as "" or "abc", so
        // both coordinates must hold decimal text before getPosition is called. For example,
        // "10.5" and "20.25" give LatLng(10.5, 20.25).
        double latitude=Double.valueOf(getLatitude());
        double longitude=Double.valueOf(getLongitude());
        return new LatLng(latitude,longitude);
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Stays 0 when Type is empty or names no constant; such a marker gets the plain pair.
        int index = 0;
        // TextUtils.isEmpty is true for both null and "", which skips the lookup and leaves index
        // at 0.
        if(!TextUtils.isEmpty(Type)){
            try {
                 // The enum's built-in valueOf(String) matches the constant's name, not its
                 // numeric code. Type "抗性反馈" finds that constant, while Type "1" throws
                 // IllegalArgumentException, which is caught below and leaves index at 0.
                 ResistanceTypeEnum rtEnum= ResistanceTypeEnum.valueOf(Type);
                // Only this constant gets the green pair; every other matched constant gets the
                // plain pair, the same one the fallback uses.
                if(rtEnum == ResistanceTypeEnum.抗性反馈){
                    // isSelect, inherited from BaseMarkEntity, chooses the plus drawable when true
                    // and the default drawable otherwise.
                    index = isSelect ? R.drawable.map_dian_green_plus : R.drawable.map_dian_green_default;
                }else{
                    index = isSelect ? R.drawable.map_dian_plus : R.drawable.map_dian_default;
                }

            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }

        }

        // Covers both the empty-Type case and the failed-lookup case; without this step
        // fromResource would receive 0, which is never a valid Android resource id.
        if(index == 0 ){
            index = isSelect ? R.drawable.map_dian_plus : R.drawable.map_dian_default;
        }


        // Builds a new descriptor from the chosen drawable on every call.
        return BitmapDescriptorFactory.fromResource(index);
    }

    // Equal when the ids match, or otherwise when both coordinates match
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResistanceModel that = (ResistanceModel) o;

        // Equal Ids, or two null Ids, make the records equal without checking coordinates. When
        // the Ids differ, equality falls through to the coordinates, so Ids "a" and "b" that both
        // have Latitude "10.5" and Longitude "20.25" compare equal.
        if (Id != null ? Id.equals(that.Id) : that.Id == null) return true;

        // Coordinates are compared as strings, so "10.5" and "10.50" differ, and null matches only
        // null.
        return (Longitude != null ? Longitude.equals(that.Longitude) : that.Longitude == null) && (Latitude != null ? Latitude.equals(that.Latitude) : that.Latitude == null);

    }

    @Override
    public int hashCode() {
        // equals may hold on the Id alone or on the coordinates alone, so no field can feed the
        // hash and stay consistent with it; every instance hashes alike.
        return 0;
    }

    /**
     * Returns the constant itself, while getSerialversionuid below returns a hand-copied string
     * that must be kept in step with it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static String getSerialversionuid() {
        return "4375617847360824970";
    }

    /**
     * The plain accessors from here on return the stored value, null included, and the setters
     * store whatever they receive without checks.
     */
    public String getBeginDate() {
        return BeginDate;
    }

    public String getCity() {
        return City;
    }

    public String getCopyFlag() {
        return CopyFlag;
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

    public String getDistrict() {
        return District;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    @Override
    public String getId() {
        return Id;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMyLatitude() {
        return MyLatitude;
    }

    public String getMyLongitude() {
        return MyLongitude;
    }

    /**
     * Returns the list the model holds, not a copy, so changes made through it show up in this
     * record.
     */
    public List<ResistancePicsModel> getPicList() {
        return PicList;
    }

    public String getProvince() {
        return Province;
    }

    public List<ResistanceDruglistModel> getResistDrugs() {
        return ResistDrugs;
    }

    public int getResistanceCount() {
        return ResistanceCount;
    }

    public String getRlevel() {
        return Rlevel;
    }

    public String getRlevelTitel() {
        return RlevelTitel;
    }

    public String getRoleType() {
        return RoleType;
    }

    public String getSortNo() {
        return SortNo;
    }

    public int getTStatistics() {
        return TStatistics;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCollectNum(String collectNum) {
        CollectNum = collectNum;
    }

    public void setCopyFlag(String copyFlag) {
        CopyFlag = copyFlag;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCurrentStatus(String currentStatus) {
        CurrentStatus = currentStatus;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setFarmerAddress(String farmerAddress) {
        FarmerAddress = farmerAddress;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public void setFarmerTel(String farmerTel) {
        FarmerTel = farmerTel;
    }

    public void setGatherArea(String gatherArea) {
        GatherArea = gatherArea;
    }

    public void setGatherCrops(String gatherCrops) {
        GatherCrops = gatherCrops;
    }

    public void setGatherNum(String gatherNum) {
        GatherNum = gatherNum;
    }

    public void setHarmAddress(String harmAddress) {
        HarmAddress = harmAddress;
    }

    public void setHarmCrops(String harmCrops) {
        HarmCrops = harmCrops;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    /**
     * No format check happens here; text that Double.valueOf cannot read fails only later, in
     * getPosition.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMyLatitude(String myLatitude) {
        MyLatitude = myLatitude;
    }

    public void setMyLongitude(String myLongitude) {
        MyLongitude = myLongitude;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPicList(List<ResistancePicsModel> picList) {
        PicList = picList;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setReplyNum(String replyNum) {
        ReplyNum = replyNum;
    }

    public void setResistDrugs(List<ResistanceDruglistModel> resistDrugs) {
        ResistDrugs = resistDrugs;
    }

    public void setResistanceCount(int resistanceCount) {
        ResistanceCount = resistanceCount;
    }

    public void setRlevel(String rlevel) {
        Rlevel = rlevel;
    }

    public void setRlevelTitel(String rlevelTitel) {
        RlevelTitel = rlevelTitel;
    }

    public void setRoleType(String roleType) {
        RoleType = roleType;
    }

    public void setSortNo(String sortNo) {
        SortNo = sortNo;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTStatistics(int TStatistics) {
        this.TStatistics = TStatistics;
    }

    /**
     * Type must hold a ResistanceTypeEnum constant name for getBitmapDescriptor to find that
     * constant; any other text falls back to the plain marker pair.
     */
    public void setType(String type) {
        Type = type;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setWeedCommonName(String weedCommonName) {
        WeedCommonName = weedCommonName;
    }

    public void setWeedName(String weedName) {
        WeedName = weedName;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }
}
