/*
 * Plain holder for one circle entry: address, type, id, head picture, name and three int flags,
 * with pass-through accessors over private fields. Unlike most beans here it does not implement
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.quavoro.qyngapp.bean;

public class CircleCommonModel {

    private String Address;
    private String CircleType;
    private int DataId;
    /**
     * HasNext, IsLeader and IsRoot are ints and read 0 when never set; the class gives no meaning
     * to any of their values.
     */
    private int HasNext;
    private String HeadPic;
    private int IsLeader;
    private int IsRoot;
    private String Name;

    public String getAddress() {
        return Address;
    }

    public String getCircleType() {
        return CircleType;
    }

    public int getDataId() {
        return DataId;
    }

    public int getHasNext() {
        return HasNext;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public int getIsLeader() {
        return IsLeader;
    }

    public int getIsRoot() {
        return IsRoot;
    }

    public String getName() {
        return Name;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setCircleType(String CircleType) {
        this.CircleType = CircleType;
    }

    public void setDataId(int DataId) {
        this.DataId = DataId;
    }

    public void setHasNext(int HasNext) {
        this.HasNext = HasNext;
    }

    public void setHeadPic(String HeadPic) {
        this.HeadPic = HeadPic;
    }

    public void setIsLeader(int IsLeader) {
        this.IsLeader = IsLeader;
    }

    public void setIsRoot(int IsRoot) {
        this.IsRoot = IsRoot;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
