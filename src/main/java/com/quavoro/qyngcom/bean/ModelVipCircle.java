/*
 * In-memory view of a circle holding its numeric id, order type, current-user flag and a list of
 * CircleCommonModel entries, each with plain accessors. Four constants name the OrderType string
 * values "1" to "4".
 */
package com.quavoro.qyngcom.bean;

import java.util.List;

//专家圈子表(读)
public class ModelVipCircle {
    private int CircleId;
    private String OrderType;
    private String IsCurrentUser;

    public List<CircleCommonModel> getList() {
        return list;
    }

    public void setList(List<CircleCommonModel> list) {
        this.list = list;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getList.
     */
    private List<CircleCommonModel> list;


    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getIsCurrentUser() {
        return IsCurrentUser;
    }

    public void setIsCurrentUser(String isCurrentUser) {
        IsCurrentUser = isCurrentUser;
    }


    /**
     * Constants to compare with or assign to OrderType; setOrderType does not check that a value
     * is one of them.
     */
    public static final String OrderType_xjaji = "1";
    public static final String OrderType_shangji = "2";
    public static final String OrderType_other = "3";
    public static final String OrderType_me = "4";


}
