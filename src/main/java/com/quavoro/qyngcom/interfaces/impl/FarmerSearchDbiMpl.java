/*
 * Keeps a search history of FarmerSearchModel keys capped at ten entries, and moves a key that is
 * searched again to the newest position. addSearchHistory removes any existing row with the same
 * key, saves a new one, then trims the oldest through deleteLast, which relies on getAllData
 * returning rows oldest first.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.interfaces.FarmerSearchDbi;
import com.quavoro.qyngcom.ui.farm.model.FarmerSearchModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class FarmerSearchDbiMpl extends BaseDaoImpl implements FarmerSearchDbi {

    @Override
    public void addSearchHistory(String text) {
        try {
            // A key already in history is not duplicated: its row is written again so that it
            // becomes the latest entry.
            FarmerSearchModel model = getFirstByKey(text);
            if (model != null) {
                dbUtils.delete(model);
            }
            model = new FarmerSearchModel();
            model.setKey(text);
            dbUtils.save(model);
            deleteLast();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Oldest first.
     */
    @Override
    public List<FarmerSearchModel> getAllData() {
        try {
            return dbUtils.findAll(FarmerSearchModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null on failure, which makes deleteLast skip trimming.
        return null;
    }

    @Override
    public void deleteAllData() {
        try {
            dbUtils.deleteAll(FarmerSearchModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private FarmerSearchModel getFirstByKey(String text) {
        try {
            return dbUtils.findFirst(Selector.from(FarmerSearchModel.class).where("key", "=", text));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除最早
     */
    private void deleteLast() {
        List<FarmerSearchModel> all = getAllData();
        // Removing one entry per call is enough, since each add grows the list by at most one: 10
        // rows plus a new key gives 11, and dropping index 0 brings it back to 10.
        if (all != null && all.size() > 10) {
            try {
                dbUtils.delete(all.get(0));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


}
