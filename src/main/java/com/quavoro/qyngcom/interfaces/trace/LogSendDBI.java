package com.quavoro.qyngcom.interfaces.trace;

import com.quavoro.qyngcom.bean.trace.LogSendModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

/**
 * The offline upload queue: orders that were scanned but not yet sent (LogSendModel rows).
 * LogSendService empties it; while an order is queued it must not be scanned again.
 */
public interface LogSendDBI extends BaseDaoI {
    /**
     * Removes the queue rows of this order, for any customer.
     */
    boolean delete(String orderNumber);

    /**
     * Rebuilds the current customer's queue from the scanned, unsent orders in the local order
     * tables.
     */
    boolean addLogSendTask();

    /**
     * True while the order is queued, for any customer.
     */
    boolean isUpLoading(String orderNumber);

    long getUpTaskCount();

    /**
     * Removes all queue rows of the current customer.
     */
    boolean clearTask();

    /**
     * True when the current customer has a row that has not been handed out yet.
     */
    boolean hasUpTask();

    /**
     * Hands out the next row of the current customer and marks it as uploading, so it is not
     * handed out again; null when there is none.
     */
    LogSendModel getNextTask();
}
