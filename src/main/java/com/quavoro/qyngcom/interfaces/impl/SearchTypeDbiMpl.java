/*
 * Caches two kinds of type records in one local table and reads them back. saveSearchTypeData
 * replaces the whole table inside one transaction, tagging every record from the first list with
 * dataType 0 and every record from the second with dataType 1. getDataTypeList and
 * getContentTypeList then select by that tag, and getDataByType looks up a single record by its
 * type column. All access goes through the dbUtils instance inherited from BaseDaoImpl.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;

import com.quavoro.qyngcom.interfaces.SearchTypeDbi;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类型数据库实现类
 */

public class SearchTypeDbiMpl extends BaseDaoImpl implements SearchTypeDbi {
    /**
     * Clears and refills the table in one transaction. setTransactionSuccessful is reached only
     * when every step succeeds, so a DbException ends the transaction without it and Android's
     * SQLiteDatabase rolls back both the delete and any inserts made so far.
     */
    @Override
    public void saveSearchTypeData(List<FarmerBaseDataTypeModel.DataTypeModel> dataTypes, List<FarmerBaseDataTypeModel.DataTypeModel> contentTypes) {
        SQLiteDatabase sqLiteDatabase = dbUtils.getDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // The DELETE runs only when the table already exists; the create call below then makes
            // sure a table is there for the inserts on a first run.
            if(dbUtils.tableIsExist(FarmerBaseDataTypeModel.DataTypeModel.class)){
                dbUtils.execNonQuery("DELETE FROM DataTypeModel");
            }
            dbUtils.createTableIfNotExist(FarmerBaseDataTypeModel.DataTypeModel.class);

            for (FarmerBaseDataTypeModel.DataTypeModel dataTypeModel : dataTypes) {
                // Tag 0 marks rows from the first list, and getDataTypeList reads back exactly
                // these rows.
                dataTypeModel.setDataType(0);
                dataTypeModel.setTypeId(dataTypeModel.getId());
                SqlInfo sql = SqlInfoBuilder.buildInsertSqlInfo(dbUtils,dataTypeModel);
                if (sql != null) {
                    dbUtils.execNonQuery(sql);
                }
            }

            for (FarmerBaseDataTypeModel.DataTypeModel contentType : contentTypes) {
                // Tag 1 marks rows from the second list, read back by getContentTypeList.
                contentType.setDataType(1);
                contentType.setTypeId(contentType.getId());
                SqlInfo sql = SqlInfoBuilder.buildInsertSqlInfo(dbUtils,contentType);
                if (sql != null) {
                    dbUtils.execNonQuery(sql);
                }
            }

            sqLiteDatabase.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public List<FarmerBaseDataTypeModel.DataTypeModel> getDataTypeList() {
        List<FarmerBaseDataTypeModel.DataTypeModel> list = new ArrayList<>();
        try {
            List<FarmerBaseDataTypeModel.DataTypeModel> types = dbUtils.findAll(Selector
                    .from(FarmerBaseDataTypeModel.DataTypeModel.class)
                    .where("dataType","=",0));
            if(types!=null){
                list.addAll(types);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first row whose type column equals the argument, searching rows of both tags. It
     * returns null when nothing matches or when the query throws.
     */
    @Override
    public FarmerBaseDataTypeModel.DataTypeModel getDataByType(String type) {
        FarmerBaseDataTypeModel.DataTypeModel dataType = null;
        try {
            dataType = dbUtils.findFirst(Selector.from(FarmerBaseDataTypeModel.DataTypeModel.class)
                    .where("type","=",type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dataType;
    }

    @Override
    public List<FarmerBaseDataTypeModel.DataTypeModel> getContentTypeList() {
        List<FarmerBaseDataTypeModel.DataTypeModel> list = new ArrayList<>();
        try {
            List<FarmerBaseDataTypeModel.DataTypeModel> types = dbUtils.findAll(Selector
                    .from(FarmerBaseDataTypeModel.DataTypeModel.class)
                    .where("dataType","=",1));
            if(types!=null){
                list.addAll(types);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
