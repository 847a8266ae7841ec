package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.TraceSearchHisModel;

import java.util.List;

/**
 * Keywords of the order search, per order type (OrderType code), newest first.
 */
public interface TraceSearchDBI extends BaseDaoI {

    /**
     * Records data as the newest keyword of the order type; an earlier equal keyword is replaced.
     */
    void saveSearchHis(int orderType, String data);

    /**
     * The keywords of the order type, newest first; never null.
     */
    List<TraceSearchHisModel> getSearchHis(int orderType);

    void deleteSearchHis(int id);

    /**
     * Removes every keyword.
     */
    void deleteSearchHisAll();
}
