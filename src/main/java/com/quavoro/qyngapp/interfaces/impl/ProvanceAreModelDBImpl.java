/*
 * Keeps province area records in a local database under the app's external files directory. The
 * constructor opens the database before either method can run. Both methods catch database errors,
 * print them and return a fallback value instead of throwing.
 */
package com.quavoro.qyngapp.interfaces.impl;

import com.quavoro.qyngapp.interfaces.ProvanceAreModelDBI;
import com.quavoro.qyngapp.model.ProvanceAreModel;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ProvanceAreModelDBImpl extends BaseDaoImpl implements ProvanceAreModelDBI {
    public ProvanceAreModelDBImpl() {
        // Opens or creates the ProvinceAre database at version 1; the upgrade callback is empty.
        dbUtils = DbUtils.create(MApplication.getContext(),
                MApplication.getContext().getExternalFilesDir("").getAbsolutePath(),
                "ProvinceAre", 1, new DbUtils.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbUtils dbUtils, int i, int i1) {
                        // TODO: 升级数据库的时候在这里进行表处理
                    }
                });
    }

    @Override
    public boolean saveOrUpdate(ProvanceAreModel model) {
        try {
            // Inserts a new row or updates the existing row with the same name; false means the
            // write failed.
            dbUtils.saveOrUpdate(model);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<ProvanceAreModel> findAll() {
        // The result is never null: it stays empty when nothing is stored or the query fails.
        List<ProvanceAreModel> models = new ArrayList<>();
        try {
            List<ProvanceAreModel> temp = dbUtils.findAll(ProvanceAreModel.class);
            if (temp != null) {
                models.addAll(temp);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return models;
    }

}
