package com.quavoro.qyngcom.bean.activation;

import java.io.Serializable;

/**
 * One activation operation (激活记录) of Active/GetOperateList: a batch of codes submitted for a
 * customer. BillId is what Active/GetOperateByBilldId takes to list the batch's codes.
 */
public class ActivationOperateModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String BillId;
    /** 客户名称 */
    private String CustomerName;
    /** 激活码数量 */
    private int CodeCount;
    /** 获得积分 */
    private String Integral;
    /** 操作人 */
    private String CreateManName;
    /** 操作时间 */
    private String CreateTime;

    public String getBillId() {
        return BillId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public int getCodeCount() {
        return CodeCount;
    }

    public String getIntegral() {
        return Integral;
    }

    public String getCreateManName() {
        return CreateManName;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
