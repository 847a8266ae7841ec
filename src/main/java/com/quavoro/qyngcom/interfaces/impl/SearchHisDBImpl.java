/*
 * addHis drops any earlier entry with the same key, inserts the new entry with the current time,
 * and then trims the type's list through getHis, which reads entries newest first. deleteHis
 * removes a single entry and clearHis removes a whole type. Rows are matched by comparing their
 * dataTypeStr column with type.toString().
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.dto.SearchHisDataType;
import com.quavoro.qyngcom.bean.dto.SearchHisModel;
import com.quavoro.qyngcom.interfaces.SearchHisDBI;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history in the SearchHisModel table of the user's database; at most MAX_COUNT entries
 * are kept per type.
 */
public class SearchHisDBImpl extends BaseDaoImpl implements SearchHisDBI {

    private static final int MAX_COUNT = 10;

    @Override
    public void addHis(SearchHisDataType type, String key) {
        // A null type or an empty key changes nothing.
        if (type == null || TextUtils.isEmpty(key)) return;
        try {
            dbUtils.createTableIfNotExist(SearchHisModel.class);
            // Deleting the equal key first moves a repeated search to the top instead of listing
            // it twice.
            dbUtils.delete(SearchHisModel.class, WhereBuilder.b("dataTypeStr", "=", type.toString())
                    .and("searchKey", "=", key));
            SearchHisModel model = new SearchHisModel();
            model.setDataType(type);
            model.setSearchKey(key);
            model.setCreateTime(System.currentTimeMillis());
            dbUtils.save(model);
            // getHis sorts newest first, so every index from MAX_COUNT on holds an older entry.
            // With 11 entries after the insert, only index 10 is deleted.
            List<SearchHisModel> all = getHis(type);
            for (int i = MAX_COUNT; i < all.size(); i++) {
                dbUtils.deleteById(SearchHisModel.class, all.get(i).getId());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<SearchHisModel> getHis(SearchHisDataType type) {
        List<SearchHisModel> list = new ArrayList<>();
        if (type == null) return list;
        try {
            List<SearchHisModel> found = dbUtils.findAll(Selector.from(SearchHisModel.class)
                    .where("dataTypeStr", "=", type.toString())
                    .orderBy("createTime", true));
            if (found != null) list.addAll(found);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes by id, whatever the entry's type.
     */
    @Override
    public void deleteHis(int id) {
        try {
            dbUtils.deleteById(SearchHisModel.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHis(SearchHisDataType type) {
        if (type == null) return;
        try {
            // Creating the table first lets clearing work before any entry has been added.
            dbUtils.createTableIfNotExist(SearchHisModel.class);
            dbUtils.delete(SearchHisModel.class, WhereBuilder.b("dataTypeStr", "=", type.toString()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
