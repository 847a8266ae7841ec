/*
 * Holds one circle record read from the server and stored in a local xUtils table whose key is
 * DataId. Plain getters and setters expose the fields. getShowName, getUserQrName and
 * getShowContent each choose which of Name, LeaderUserName or Address the UI shows, and they
 * decide this from CircleGroupTypeId alone. ChildrenList and isParent are marked Transient, so the
 * tree links exist only in memory and have to be set again after a row is read back from the
 * table.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelSubtitle;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子模型
 */
@Table(name = "CircleCommonModel")
public class CircleCommonModel implements Serializable {

    private static final long serialVersionUID = 6612282510502595248L;

    //用户标识
    public static final String CIRCLE_TYPE_USER = "用户";

    //圈子标识
    public static final String CIRCLE_TYPE_CIRCLE = "圈子";

    //组织标识
    public static final String CIRCLE_TYPE_ORG = "组织";


    /**
     * 圈子类型— 大区经理类群
     */
    public static final int CIRCLE_GROUP_TYPE_DQ = 0;
    /**
     * 圈子类型— 经销商合作方类群
     */
    public static final int CIRCLE_GROUP_TYPE_JXS = 1;
    /**
     * 圈子类型— 零售商合作方类群
     */
    public static final int CIRCLE_GROUP_TYPE_LSS = 2;
    /**
     * 圈子类型— 农场主合作方类群
     */
    public static final int CIRCLE_GROUP_TYPE_NCZ = 3;


    /**
     * 圈子类型
     */
    private String CircleGroupType;

    /**
     * 微信绑定人数
     */
    private int WxBindnum;


    /**
     * 圈子类型ID
     */
    private int CircleGroupTypeId;
    /**
     * Id is public and separate from DataId; DataId, not Id, is the table's primary key.
     */
    public int Id;

    private String ChangeCode;
    private String CircleType;
    /**
     * 压缩层级
     */
    private int IsHighMode;


    /**
     * IsCurrentUser=1当前分享用户
     */
    private String IsCurrentUser;


    /**
     * 有下级 非父子关系 1有
     */
    private int HasNext;

    /**
     * 编码
     */
    private String Code;

    /**
     * 编码名称
     */
    private String CodeName;

    /**
     * 地址
     */
    private String Address;

    /**
     * 0否
     * 1按区域父子关系
     * 2按区域全部关系
     * 3按农资部门全部关系
     * 4按农资部门父子关系
     */
    private int IsRoot;

    /**
     * 树结构等级
     */
    private String structNav;

    /**
     * 是否有父节点
     */
    @Transient
    private boolean isParent;

    /**
     * 业务员数量
     */
    private String NextNum;

    /**
     * 子项列表
     */
    @Transient
    private List<CircleCommonModel> ChildrenList;


    /**
     * DataId is the primary key with auto-increment turned off, so the value set before saving is
     * itself the key, and two models with the same DataId address the same row; it also carries
     * SelectModelId.
     */
    @SelectModelId
    @Id
    @NoAutoIncrement
    private int DataId;//id

    public String getNextNum() {
        // NextNum is kept as text; a value that MTextUtils.isEmpty reports empty comes back as "",
        // so the result can be shown directly.
        if (MTextUtils.isEmpty(NextNum)) {
            return "";
        }

        return NextNum;
    }

    /**
     * 权限标签
     */
    protected List<CircleLevelMode> ColorLevelList;

    /**
     * 图片集合
     */
    public List<CircleBaseInfoPic> ImgList;


    /**
     * @return the serialversionuid
     */
    public static String getSerialVersionUID() {
        // Renders the serialVersionUID constant as a decimal string.
        return Long.toString(serialVersionUID);
    }

    /**
     * LeaderUserName carries SelectModelTitle while Name carries SelectModelSubtitle; the display
     * methods below pick between these two fields.
     */
    @SelectModelTitle
    private String LeaderUserName;

    private String LeaderUserId;

    private String HeadPic;

    /**
     * 圈子组成结构状态  子集id
     */
    private String OrderType;
    private String OrderType2;
    private String RootCode;
    /**
     * 拼音首字母
     */
    private String Firstpinyin;

    /**
     * 用户是否是组织负责人
     * IsLeader=1是负责人
     */
    private int IsLeader;
    private int IsManager;


    /**
     * 负责人手机号码
     */
    private String LeaderMobile;


    public int getIsManager() {
        return IsManager;
    }

    public void setIsManager(int IsManager) {
        this.IsManager = IsManager;
    }

    /**
     * Only the value 1 counts as a manager; 0 or any other number gives false.
     */
    public boolean hasManager() {
        return IsManager == 1;
    }

    public void setWxBindnum(int wxBindnum) {
        WxBindnum = wxBindnum;
    }

    public int getWxBindnum() {
        return WxBindnum;
    }

    public int getIsLast() {
        return IsLast;
    }

    public void setIsLast(int isLast) {
        IsLast = isLast;
    }

    private int IsLast;


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getChangeCode() {
        return ChangeCode;
    }

    public void setChangeCode(String changeCode) {
        ChangeCode = changeCode;
    }


    public String getStructNav() {
        return structNav;
    }

    public void setStructNav(String structNav) {
        this.structNav = structNav;
    }

    /**
     * isParent is Transient, so a model loaded from the table reports false here until setIsParent
     * runs again.
     */
    public boolean isParent() {
        return isParent;
    }

    public void setIsParent(boolean parent) {
        isParent = parent;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsRoot() {
        return IsRoot;
    }

    public void setIsRoot(int isRoot) {
        IsRoot = isRoot;
    }

    public String getCodeName() {
        return CodeName;
    }

    public void setCodeName(String codeName) {
        CodeName = codeName;
    }

    @SelectModelSubtitle
    private String Name;

    /**
     * 给UI用的展示名称
     */
    public String getShowName() {

        // LeaderUserName is used only when it is non-empty and the type is not
        // CIRCLE_GROUP_TYPE_DQ. An unset CircleGroupTypeId is 0, which equals
        // CIRCLE_GROUP_TYPE_DQ, so such a model always shows Name. Example: type 1 with
        // LeaderUserName "A" and Name "B" gives "A"; type 0 gives "B".
        if (!TextUtils.isEmpty(LeaderUserName) && CircleGroupTypeId != CircleCommonModel.CIRCLE_GROUP_TYPE_DQ) {
            return LeaderUserName;
        } else {
            return Name;
        }
    }

    /**
     * 给UI用的展示用户二维码名称
     */
    public String getUserQrName() {
        // For CIRCLE_GROUP_TYPE_JXS the order is Name first, then LeaderUserName; every other
        // type, including the default 0, tries LeaderUserName first, then Name. When the first
        // choice is empty, the second field is returned as it is, even if it is null or empty.
        if (CircleGroupTypeId == CircleCommonModel.CIRCLE_GROUP_TYPE_JXS) {

            if (TextUtils.isEmpty(Name)) {
                return LeaderUserName;
            } else {
                return Name;
            }
        } else {
            if (TextUtils.isEmpty(LeaderUserName)) {
                return Name;
            } else {
                return LeaderUserName;
            }
        }
    }

    /**
     * 给UI用的展示的名称
     */
    public String getShowContent() {
        // There is no fallback between fields: JXS returns Name, LSS and NCZ return Address, and
        // DQ or any unlisted id returns LeaderUserName. Example: type 2 with Address unset returns
        // null even when Name is filled.
        int id = CircleGroupTypeId;
        if (id == CircleCommonModel.CIRCLE_GROUP_TYPE_JXS)//经销商类群
        {
            return Name;
        } else if (id == CircleCommonModel.CIRCLE_GROUP_TYPE_LSS ||
                id == CircleCommonModel.CIRCLE_GROUP_TYPE_NCZ) {
            return Address;
        } else {
            return LeaderUserName;
        }
    }

    public String getLeaderUserId() {
        return LeaderUserId;
    }

    public void setLeaderUserId(String leaderUserId) {
        LeaderUserId = leaderUserId;
    }

    public int getIsHighMode() {
        return IsHighMode;
    }

    public void setIsHighMode(int isHighMode) {
        IsHighMode = isHighMode;
    }


    public int getDataId() {
        return DataId;
    }

    public void setDataId(int dataId) {
        DataId = dataId;
    }


    public String getCircleType() {
        return CircleType;
    }

    public void setCircleType(String circleType) {
        CircleType = circleType;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getOrderType2() {
        return OrderType2;
    }

    public void setOrderType2(String orderType2) {
        OrderType2 = orderType2;
    }

    public String getLeaderUserName() {
        return LeaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        LeaderUserName = leaderUserName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public int getHasNext() {

        return HasNext;
    }

    public void setHasNext(int hasNext) {
        HasNext = hasNext;
    }

    public String getIsCurrentUser() {
        return IsCurrentUser;
    }

    public void setIsCurrentUser(String isCurrentUser) {
        IsCurrentUser = isCurrentUser;
    }

    /**
     * ChildrenList is Transient, so after a load from the table it stays null until
     * setChildrenList is called; the held list itself is returned, so changes made by the caller
     * show through.
     */
    public List<CircleCommonModel> getChildrenList() {
        return ChildrenList;
    }

    public void setChildrenList(List<CircleCommonModel> childrenList) {
        ChildrenList = childrenList;
    }

    public List<CircleBaseInfoPic> getImgList() {
        return ImgList;
    }

    public void setImgList(List<CircleBaseInfoPic> imgList) {
        ImgList = imgList;
    }

    public String getFirstpinyin() {
        return Firstpinyin;
    }

    public void setFirstpinyin(String firstpinyin) {
        Firstpinyin = firstpinyin;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getIsLeader() {
        return IsLeader;
    }

    public void setIsLeader(int isLeader) {
        IsLeader = isLeader;
    }

    /**
     * All three display methods read this value on every call, so changing it changes their
     * results at once; nothing is cached.
     */
    public int getCircleGroupTypeId() {
        return CircleGroupTypeId;
    }

    public void setCircleGroupTypeId(int circleGroupTypeId) {
        CircleGroupTypeId = circleGroupTypeId;
    }

    /**
     * CircleGroupType is a separate text field, and the display methods never read it, so it can
     * disagree with CircleGroupTypeId without affecting them.
     */
    public String getCircleGroupType() {
        return CircleGroupType;
    }

    public void setCircleGroupType(String circleGroupType) {
        CircleGroupType = circleGroupType;
    }

    public List<CircleLevelMode> getColorLevelList() {
        return ColorLevelList;
    }

    public void setColorLevelList(List<CircleLevelMode> colorLevelList) {
        ColorLevelList = colorLevelList;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setRootCode(String rootCode) {
        RootCode = rootCode;
    }

    public String getRootCode() {
        return RootCode;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        LeaderMobile = leaderMobile;
    }

}
