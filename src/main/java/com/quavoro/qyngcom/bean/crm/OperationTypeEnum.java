package com.quavoro.qyngcom.bean.crm;

/**
 * What the user may do with a section of a customer (the OperationType of the GetEdit* answers
 * and of DataSubmitTypeModel): 0 nothing, 1 edit directly, 2 edit through an approval, 3 an
 * approval of an earlier change is running.
 */
public enum OperationTypeEnum {
    OPERATION_TYPE_NO(0),
    OPERATION_TYPE_NORMAL(1),
    OPERATION_TYPE_CAN_BY_CHECK(2),
    OPERATION_TYPE_CHECKING(3);

    public final int code;

    OperationTypeEnum(int code) {
        this.code = code;
    }
}
