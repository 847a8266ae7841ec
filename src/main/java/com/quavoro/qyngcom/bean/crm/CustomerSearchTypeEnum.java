package com.quavoro.qyngcom.bean.crm;

/**
 * Why SearchCustomerActivity is opened (extra "intent_key_search_type"):
 * <ul>
 * <li>SEARCH_TYPE_MANAGER: search the user's customers, a tapped row opens its detail;</li>
 * <li>SEARCH_TYPE_MANAGER_SELECTOR: the same search inside a customer selector, a tapped row is
 * returned;</li>
 * <li>SEARCH_TYPE_MANAGER_BASE_APP: basic app, search the customers under intent_key_customer_id,
 * a tapped row opens its detail;</li>
 * <li>SEARCH_TYPE_SELECTOR: pick a receiver among the customers under intent_key_customer_id;</li>
 * <li>SEARCH_TYPE_EDIT: pick a parent customer while adding or editing a customer of
 * intent_key_channel_type.</li>
 * </ul>
 */
public enum CustomerSearchTypeEnum {
    SEARCH_TYPE_MANAGER,
    SEARCH_TYPE_MANAGER_SELECTOR,
    SEARCH_TYPE_MANAGER_BASE_APP,
    SEARCH_TYPE_SELECTOR,
    SEARCH_TYPE_EDIT
}
