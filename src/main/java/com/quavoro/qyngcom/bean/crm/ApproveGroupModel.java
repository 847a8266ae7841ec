package com.quavoro.qyngcom.bean.crm;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of approval types the user may start (Approve/GetUserApproveGroupList, one per entry
 * of {@code datas}): the group's name and its approval types.
 */
public class ApproveGroupModel {
    public int Id;
    public String Name;
    public List<ApproveModel> ApproveList = new ArrayList<>();

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Never null: a group sent without the list reads as an empty one.
     */
    public List<ApproveModel> getApproveList() {
        if (ApproveList == null) {
            ApproveList = new ArrayList<>();
        }
        return ApproveList;
    }

    public void setApproveList(List<ApproveModel> approveList) {
        ApproveList = approveList;
    }
}
