/*
 * Keeps a search keyword history for each order type. saveSearchHis removes an equal keyword
 * before saving it with the current time, and getSearchHis reads newest first, so a repeated
 * search shows once, at the top.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.TraceSearchHisModel;
import com.quavoro.qyngcom.interfaces.TraceSearchDBI;

import java.util.ArrayList;
import java.util.List;

/**
 * Order search keywords in the TraceSearchHisModel table of the user's database.
 */
public class TraceSearchDBImpl extends BaseDaoImpl implements TraceSearchDBI {

    @Override
    public void saveSearchHis(int orderType, String data) {
        // A null or empty keyword is not stored.
        if (TextUtils.isEmpty(data)) return;
        try {
            dbUtils.createTableIfNotExist(TraceSearchHisModel.class);
            // Dropping rows with the same OrderType and Data first keeps one row per keyword; for
            // example, searching "A", then "B", then "A" again lists A before B.
            dbUtils.delete(TraceSearchHisModel.class, WhereBuilder.b("OrderType", "=", orderType).and("Data", "=", data));
            TraceSearchHisModel model = new TraceSearchHisModel();
            model.setOrderType(orderType);
            model.setData(data);
            model.setCreateTime(System.currentTimeMillis());
            dbUtils.save(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<TraceSearchHisModel> getSearchHis(int orderType) {
        List<TraceSearchHisModel> list = new ArrayList<>();
        try {
            // The second orderBy argument asks for descending CreateTime, so the newest comes
            // first; an error or a null result gives an empty list, never null.
            List<TraceSearchHisModel> found = dbUtils.findAll(Selector.from(TraceSearchHisModel.class)
                    .where("OrderType", "=", orderType)
                    .orderBy("CreateTime", true));
            if (found != null) list.addAll(found);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void deleteSearchHis(int id) {
        try {
            dbUtils.deleteById(TraceSearchHisModel.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSearchHisAll() {
        try {
            // Clears the history of every order type, not only one.
            dbUtils.deleteAll(TraceSearchHisModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
