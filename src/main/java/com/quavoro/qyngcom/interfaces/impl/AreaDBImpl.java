/*
 * Keeps the table of parent-linked area rows. save replaces the whole table, upAreaDatas replaces
 * only the children of one parent, and findChildren and findtest read rows by parent code, with
 * "000000" as the fallback parent. Database errors are printed and turned into false or null.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.interfaces.AreaDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class AreaDBImpl extends BaseDaoImpl implements AreaDBI {


    /**
     * Passing DB_NAME as the name skips the per-user name built in BaseDaoImpl, so every user
     * opens "qyngapp", or "system_peixun_qyngapp" in training mode.
     */
    public AreaDBImpl() {
        super(DB_NAME);
    }

    @Override
    public boolean save(List<AreaModel> models) {
        SQLiteDatabase sqLiteDb = dbUtils.getDatabase();
        try {
            dbUtils.createTableIfNotExist(AreaModel.class);
            dbUtils.deleteAll(AreaModel.class);
            sqLiteDb.beginTransaction();
            SqlInfo info;
            if (models != null) {
                for (AreaModel area : models) {
                    info = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, area);
                    if (info != null) {
                        dbUtils.execNonQuery(info);
                    }
                }
            }
            sqLiteDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            sqLiteDb.endTransaction();
        }
        return true;
    }

    @Override
    public void upAreaDatas(String parentCode, List<AreaModel> result) {
        try {
            if (result != null) {
                if (dbUtils.tableIsExist(AreaModel.class)) {
                    dbUtils.delete(AreaModel.class, WhereBuilder.b("Parentcode", "=", parentCode));
                }
                dbUtils.saveOrUpdateAll(result);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<AreaModel> findChildren(String code) {
        // A null or empty code falls back to parent code "000000".
        if (TextUtils.isEmpty(code))
            code = "000000";
        try {
            dbUtils.createTableIfNotExist(AreaModel.class);
            return dbUtils.findAll(Selector.from(AreaModel.class).where("Parentcode", "=", code));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AreaModel findtest(String name) {
        try {
            dbUtils.createTableIfNotExist(AreaModel.class);
            // Appending "%" to the like pattern matches names starting with name; only the first
            // such row under parent "000000" is returned, or null when there is none or on error.
            return dbUtils.findFirst(Selector.from(AreaModel.class).where("Parentcode", "=", "000000").and("Name", "like", name + "%"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps null to "" and returns any other string as it is.
     */
    private String stringFormat(String s) {
        if (s == null)
            return "";
        else return s;
    }

}
