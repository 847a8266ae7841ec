package com.quavoro.qyngcom.model.entity;

import java.io.Serializable;

/**
 * 关联审批: an approval an apply order can be linked to (Order.APPROVE_CONNECT_VIEW). Its Id and
 * Title go into the order as RelatedApproval and RelatedApprovalTitle.
 */
public class RelateApproveModel implements Serializable {
    private static final long serialVersionUID = -2837465019283746501L;

    private String Id;
    private String Title;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
