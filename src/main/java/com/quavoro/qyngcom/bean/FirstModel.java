/*
 * Cached row for the xUtils DbUtils ORM, mapped to table FirstModel, recording a circle id, order
 * type and current-user flag. Its id is the primary key but is not auto-incremented, so the caller
 * must assign it before saving. The children field lazily loads the linked CircleCommonModel rows.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;

/***
 [缓存，记录CircleId、OrderType和IsCurrentUser]
 */

@Table(name = "FirstModel")
public class FirstModel {
    @Column(column="CircleId")
    private String CircleId;
    /**
     * Primary key supplied by the caller; with NoAutoIncrement, two rows given the same id refer
     * to one record instead of getting fresh keys.
     */
    @Id
    @NoAutoIncrement
    private int Id;
    @Column(column="OrderType")
    private String OrderType;
    @Column(column="IsCurrentUser")
    private String IsCurrentUser;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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
     * Queries CircleCommonModel rows whose parentId column equals this row's id column, only when
     * the loader is read.
     */
    @Finder(valueColumn = "id", targetColumn = "parentId")
    public FinderLazyLoader<CircleCommonModel> children;//获取CircleCommonModel

    public FinderLazyLoader<CircleCommonModel> getChildren() {
        return children;
    }

    public void setChildren(FinderLazyLoader<CircleCommonModel> children) {
        this.children = children;
    }
}
