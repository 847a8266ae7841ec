package com.quavoro.qyngcom.bean.crm;

/**
 * 客户信息状态. The constant names are the texts of the filter screen's 信息状态 row (stored in
 * CustomerSearchModel.infoState); {@link #code} is the customer's ExceptionState and the value of
 * the ExceptionState request field: 0 正常, 1 异常, 2 警告; 全部 (-1) asks for every state.
 */
public enum CustomerInfoStatusEnum {
    全部(-1),
    正常(0),
    异常(1),
    警告(2);

    public final int code;

    CustomerInfoStatusEnum(int code) {
        this.code = code;
    }
}
