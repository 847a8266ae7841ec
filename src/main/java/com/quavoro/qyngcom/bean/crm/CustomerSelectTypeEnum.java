package com.quavoro.qyngcom.bean.crm;

/**
 * Which customers a selector offers (extra "intent_key_selector_type"): SELECT_ALL_SUB_STRUCT every
 * customer below the user; SELECT_CHANNEL_SUB_STRUCT only the sub-structure of one channel, so the
 * filter screen hides its channel-type row.
 */
public enum CustomerSelectTypeEnum {
    SELECT_ALL_SUB_STRUCT,
    SELECT_CHANNEL_SUB_STRUCT
}
