/*
 * Stores a region tree of provinces, cities and districts as flat FarmerCityModel rows linked by
 * parentCode, and reads back one level at a time. saveAllCity replaces the whole table inside one
 * transaction, compiling a single INSERT into the stmt field, which the private save method binds
 * and runs for each node. Top-level entries get the parentCode "province", which getProvinceList
 * filters on, while the city and district getters take the parent's code instead. The getters
 * always return a non-null list, empty on failure.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.quavoro.qyngcom.interfaces.FarmerSearchCityDbi;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FarmerSearchCityDbiMpl extends BaseDaoImpl implements FarmerSearchCityDbi {

    private static final String PROVINCE = "province";

    /**
     * Valid only during saveAllCity: compiled there, used by save, then closed and set to null in
     * the finally block.
     */
    private SQLiteStatement stmt;

    @Override
    public void saveAllCity(List<FarmerBaseDataTypeModel.FarmerCityModel> dataList) {
        try {
            // If the table cannot be created, the method returns without changing anything.
            dbUtils.createTableIfNotExist(FarmerBaseDataTypeModel.FarmerCityModel.class);
        } catch (DbException e) {
            return;
        }
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            // A null WHERE clause makes this delete every existing row, so a null dataList still
            // leaves the table empty once the transaction commits.
            SqlInfo deleteSql = SqlInfoBuilder.buildDeleteSqlInfo(dbUtils, FarmerBaseDataTypeModel.FarmerCityModel.class, null);
            dbUtils.execNonQuery(deleteSql);
            if (dataList != null) {
                String sql = "INSERT INTO FarmerCityModel (code,name,type,parentCode,primaryId,maxlat,maxlng,minlat,minlng) VALUES (?,?,?,?,?,?,?,?,?)";
                // Compiled once and reused for every node, so no SQL is built per row.
                stmt = db.compileStatement(sql);
                for (FarmerBaseDataTypeModel.FarmerCityModel province : dataList) {
                    province.setParentCode(PROVINCE);
                    save(province);
                    List<FarmerBaseDataTypeModel.FarmerCityModel> cityList = province.getChilds();
                    if (cityList != null) {
                        for (FarmerBaseDataTypeModel.FarmerCityModel city : cityList) {
                            // Each child points at its parent's code: a city under province code A
                            // is stored with parentCode A, and its districts get the city's code.
                            city.setParentCode(province.getCode());
                            save(city);
                            List<FarmerBaseDataTypeModel.FarmerCityModel> districtList = city.getChilds();
                            // A city without children ends that branch; nesting stops at three
                            // levels.
                            if (districtList == null) continue;
                            for (FarmerBaseDataTypeModel.FarmerCityModel district : districtList) {
                                district.setParentCode(city.getCode());
                                save(district);
                            }
                        }
                    }
                }
            }
            // Reached only if every insert succeeded; otherwise endTransaction rolls back,
            // restoring the earlier rows, including those deleted above.
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
            db.endTransaction();
        }
    }

    /**
     * Requires stmt to be compiled; the bind indexes follow the column order of the INSERT in
     * saveAllCity.
     */
    private void save(FarmerBaseDataTypeModel.FarmerCityModel cityModel) {
        // Strings pass through stringFormat because Android's bindString rejects null.
        stmt.bindString(1, stringFormat(cityModel.getCode()));
        stmt.bindString(2, stringFormat(cityModel.getName()));
        stmt.bindString(3, stringFormat(cityModel.getType()));
        stmt.bindString(4, stringFormat(cityModel.getParentCode()));
        // primaryId is a new random UUID for each row, so saving the same tree twice gives
        // different IDs.
        stmt.bindString(5, stringFormat(UUID.randomUUID().toString()));
        stmt.bindDouble(6, cityModel.getMaxlat());
        stmt.bindDouble(7, cityModel.getMaxlng());
        stmt.bindDouble(8, cityModel.getMinlat());
        stmt.bindDouble(9, cityModel.getMinlng());
        stmt.execute();
        // Clears the values so the next node starts with no leftover bindings.
        stmt.clearBindings();
    }

    /**
     * 去掉null
     *
     * @param s 字符串
     */
    private String stringFormat(String s) {
        return s == null ? "" : s;
    }


    @Override
    public List<FarmerBaseDataTypeModel.FarmerCityModel> getProvinceList() {
        List<FarmerBaseDataTypeModel.FarmerCityModel> modelList = new ArrayList<>();
        try {
            // Top-level rows are those saved with the "province" parentCode.
            List<FarmerBaseDataTypeModel.FarmerCityModel> list = dbUtils.findAll(Selector.from(FarmerBaseDataTypeModel.FarmerCityModel.class).where("parentCode", "=", PROVINCE));
            if (list != null) {
                modelList.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<FarmerBaseDataTypeModel.FarmerCityModel> getCityList(String parentCode) {
        List<FarmerBaseDataTypeModel.FarmerCityModel> modelList = new ArrayList<>();
        try {
            List<FarmerBaseDataTypeModel.FarmerCityModel> list = dbUtils.findAll(Selector.from(FarmerBaseDataTypeModel.FarmerCityModel.class).where("parentCode", "=", parentCode));
            if (list != null) {
                modelList.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<FarmerBaseDataTypeModel.FarmerCityModel> getDistrictList(String parentCode) {
        List<FarmerBaseDataTypeModel.FarmerCityModel> modelList = new ArrayList<>();
        try {
            // Same query as getCityList; the level returned depends only on which parent code is
            // passed.
            List<FarmerBaseDataTypeModel.FarmerCityModel> list = dbUtils.findAll(Selector.from(FarmerBaseDataTypeModel.FarmerCityModel.class).where("parentCode", "=", parentCode));
            if (list != null) {
                modelList.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return modelList;
    }
}
