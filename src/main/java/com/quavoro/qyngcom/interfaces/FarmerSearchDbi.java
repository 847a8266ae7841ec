/*
 * Declares keyword search history storage: add one keyword, read all stored entries, or clear
 * them.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.FarmerSearchModel;

import java.util.List;

/**
 * 描述  农户搜索
 */
public interface FarmerSearchDbi extends BaseDaoI {

    void addSearchHistory(String keyword);

    List<FarmerSearchModel> getAllData();

    void deleteAllData();

}
