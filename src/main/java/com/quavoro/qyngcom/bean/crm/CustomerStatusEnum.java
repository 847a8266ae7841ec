package com.quavoro.qyngcom.bean.crm;

/**
 * 客户状态. The constant names are the status texts shown in the filter screen (and stored in
 * CustomerSearchModel.status); {@link #code} is the value of the customer's StopFlag and of the
 * StopFlag / FilterStop request fields.
 * <p>
 * StopFlag 0 = 启用, 1 = 停用, so an unset int means an enabled customer. FilterStop is a 0/1 switch
 * ("leave out stopped customers"): CustomerSelectorParam sends 停用.code (1) and the basic-app list
 * sends 0 (no filter), 1 when only active customers may be picked. 全部 (-1) asks for every status.
 */
public enum CustomerStatusEnum {
    全部(-1),
    启用(0),
    停用(1);

    public final int code;

    CustomerStatusEnum(int code) {
        this.code = code;
    }
}
