package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

/**
 * Answer of the customer add and edit submits: how the server took the data
 * (an {@link OperationTypeEnum} code; OPERATION_TYPE_CAN_BY_CHECK means it went to approval).
 */
public class DataSubmitTypeModel implements Serializable {
    private int OperationType;

    public int getOperationType() {
        return OperationType;
    }
}
