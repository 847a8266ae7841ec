package com.quavoro.qyngcom.bean.crm;

/**
 * What the customer lists are opened for (extra / argument "intent_key_action_type"):
 * ACTION_MANAGE opens a tapped customer's detail; ACTION_SELECT returns the tapped customer to the
 * caller through CustomerSelector.
 */
public enum CustomerActionTypeEnum {
    ACTION_MANAGE,
    ACTION_SELECT
}
