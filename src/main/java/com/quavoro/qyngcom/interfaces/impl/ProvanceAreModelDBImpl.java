/*
 * Saves and lists ProvanceAreModel rows in its own database, "ProvinceAre", stored at
 * AppConfig.getAreFilePath() instead of the database chosen by BaseDaoImpl. saveOrUpdate reports
 * success as a boolean, and findAll always returns a list.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProvanceAreModel;
import com.quavoro.qyngcom.interfaces.ProvanceAreModelDBI;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ProvanceAreModelDBImpl extends BaseDaoImpl implements ProvanceAreModelDBI {

    public ProvanceAreModelDBImpl() {

        // Replaces the inherited dbUtils with one opened at version 1; the upgrade listener is
        // empty, so a version change runs no migration.
        dbUtils = DbUtils.create(MApplication.getContext(), AppConfig.getAreFilePath(), "ProvinceAre", 1, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            }
        });

    }

    @Override
    public boolean saveOrUpdate(ProvanceAreModel model) {
        try {
            dbUtils.saveOrUpdate(model);
            // true is returned only when saveOrUpdate completes; a DbException is printed and
            // gives false.
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public List<ProvanceAreModel> findAll() {
        // Rows are copied into a new list, so an empty list, not null, comes back when nothing is
        // stored or a DbException occurs.
        List<ProvanceAreModel> infoModelList = new ArrayList<>();
        try {
            List<ProvanceAreModel> list = dbUtils.findAll(ProvanceAreModel.class);
            if (list != null) {
                infoModelList.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoModelList;
    }
}
