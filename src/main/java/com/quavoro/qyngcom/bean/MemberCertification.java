package com.quavoro.qyngcom.bean;

/**
 * Choices of the member certification forms.
 */
public class MemberCertification {
    /**
     * 经销商公司职务 (the distributor's post in the company).
     */
    public static final String[] zw_jxs = {"总经理", "销售总监", "销售经理", "农艺师", "财务", "司机"};
}
