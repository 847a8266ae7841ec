/*
 * A receiver record stored in the local database through xUtils annotations. The table is named
 * CommonReceiver and id is the primary key. It holds a name, address, leader contact, two data
 * ids, an order type and an update timestamp.
 */
package com.quavoro.qyngcom.bean.trace;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "CommonReceiver")
public class CommonReceiver{
    private String Address;
    /**
     * Package-private, so other classes in this package can write it directly.
     */
    int OrderType;
    /**
     * A separate column from DataId. The two are independent values.
     */
    private int cusDataId;
    private int DataId;
    @Id
    private int id;
    private String LeaderMobile;
    private String LeaderUserName;
    /**
     * Package-private. Its time unit is not fixed by this class.
     */
    long updateTime;
    private String Name;

    public String getAddress() {
        return Address;
    }

    public int getCusDataId() {
        return cusDataId;
    }

    public int getDataId() {
        return DataId;
    }

    public int getId() {
        return id;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public String getLeaderUserName() {
        return LeaderUserName;
    }

    public String getName() {
        return Name;
    }

    public int getOrderType() {
        return OrderType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }

    public void setDataId(int dataId) {
        DataId = dataId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeaderMobile(String leaderMobile) {
        LeaderMobile = leaderMobile;
    }

    public void setLeaderUserName(String leaderUserName) {
        LeaderUserName = leaderUserName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
