package com.quavoro.qyngcom.bean.dto;

import java.io.Serializable;

/**
 * One entry of OrgModle.CopyCircleArray sent with Circle/UpdateCircle: links a selected circle
 * (its root code as Pid) to the organisation being edited (RootCode).
 */
public class GroupCircleInfoDto implements Serializable {
    private static final long serialVersionUID = 4127730950211870653L;

    public String Pid;
    public String RootCode;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getRootCode() {
        return RootCode;
    }

    public void setRootCode(String rootCode) {
        RootCode = rootCode;
    }
}
