package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.dto.SearchHisDataType;
import com.quavoro.qyngcom.bean.dto.SearchHisModel;

import java.util.List;

/**
 * The search keys a user entered, per search type, newest first.
 */
public interface SearchHisDBI extends BaseDaoI {

    /**
     * Records key as the newest search of this type; an empty key is ignored and an earlier
     * entry with the same key is replaced.
     */
    void addHis(SearchHisDataType type, String key);

    /**
     * The entries of this type, newest first; never null.
     */
    List<SearchHisModel> getHis(SearchHisDataType type);

    void deleteHis(int id);

    /**
     * Removes every entry of this type.
     */
    void clearHis(SearchHisDataType type);
}
