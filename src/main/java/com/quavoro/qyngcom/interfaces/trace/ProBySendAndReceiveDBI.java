package com.quavoro.qyngcom.interfaces.trace;

import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

import java.util.List;

/**
 * The products a sender may ship to one receiver (/Customer/GetCprListBySendAndReceiver), kept
 * locally while a shipping order is scanned. The table holds one sender/receiver pair at a time:
 * callers clear it before syncing the next pair.
 */
public interface ProBySendAndReceiveDBI extends BaseDaoI {

    /**
     * Removes every stored product.
     */
    void cleanAll();

    /**
     * Stores the products (a null list stores nothing); a product code already stored is
     * replaced.
     */
    void syncProduct(List<SendAndReceiveProModel> products);

    /**
     * The stored product with this code, or null when the receiver does not take it.
     */
    SendAndReceiveProModel searchProduct(String proCode);
}
