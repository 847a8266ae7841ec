package com.quavoro.qyngcom.interfaces.trace;

import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.trace.CommonReceiver;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

import java.util.List;

/**
 * Receivers the circle customer shipped to before ("常用收货机构"), per order type. Rows belong to
 * the circle customer of the moment the DAO was built.
 */
public interface CommonReceiverDBI extends BaseDaoI {

    /**
     * Records the receiver for the order type; a receiver already in the list is refreshed and
     * moves to the top.
     */
    void addReceiver(CustomerModel receiver, OrderType orderType);

    /**
     * The receivers of the order type, most recently used first; empty when there are none.
     */
    List<CommonReceiver> getDatas(OrderType orderType);

    /**
     * Drops the receiver (its customer id) from every order type's list.
     */
    void removeCommonReceiverByDataId(int dataId);
}
