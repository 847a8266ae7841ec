/*
 * Keeps country, province, city and district records as FarmerListModel.InfoModel rows in one
 * table, told apart by dataType 0, 1, 2 and 3. saveData replaces the whole table in one
 * transaction; the getters read one level each, and the province, city and district getters can
 * also limit rows to a screen box taken from points 0 and 2 of latLngs. DbException is caught and
 * printed, and getters then return null.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngcom.interfaces.FarmerZoneDataDbi;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class FarmerZoneDataDbiMpl extends BaseDaoImpl implements FarmerZoneDataDbi {

    @Override
    public void saveData(List<FarmerListModel.InfoModel> countryList, List<FarmerListModel.InfoModel> provinceList, List<FarmerListModel.InfoModel> cityList, List<FarmerListModel.InfoModel> districtList) {
        SQLiteDatabase db = dbUtils.getDatabase();
        // The transaction starts before the old rows are deleted, so a failure keeps the previous
        // data instead of leaving the table empty.
        db.beginTransaction();
        try {
            if (dbUtils.tableIsExist(FarmerListModel.InfoModel.class)) {
                // The raw statement names the InfoModel table, so it must match the table that
                // xUtils maps FarmerListModel.InfoModel to.
                dbUtils.execNonQuery("DELETE FROM InfoModel");
            }
            dbUtils.createTableIfNotExist(FarmerListModel.InfoModel.class);

            for (FarmerListModel.InfoModel infoModel : countryList) {
                // The dataType set here is the key the getters filter on: 0 country, 1 province, 2
                // city, 3 district.
                infoModel.setDataType(0);
                // modelDBConvert runs before the replace statement is built, because the SQL is
                // built from the model's fields.
                infoModel.modelDBConvert();
                SqlInfo sqlInfo = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, infoModel);
                dbUtils.execNonQuery(sqlInfo);
            }
            for (FarmerListModel.InfoModel infoModel : provinceList) {
                infoModel.setDataType(1);
                infoModel.modelDBConvert();
                SqlInfo sqlInfo = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, infoModel);
                dbUtils.execNonQuery(sqlInfo);
            }
            for (FarmerListModel.InfoModel infoModel : cityList) {
                infoModel.setDataType(2);
                infoModel.modelDBConvert();
                SqlInfo sqlInfo = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, infoModel);
                dbUtils.execNonQuery(sqlInfo);
            }
            for (FarmerListModel.InfoModel infoModel : districtList) {
                infoModel.setDataType(3);
                infoModel.modelDBConvert();
                SqlInfo sqlInfo = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, infoModel);
                dbUtils.execNonQuery(sqlInfo);
            }

            db.setTransactionSuccessful();
        } catch (DbException e) {
            // Without setTransactionSuccessful, endTransaction discards the delete and every
            // insert from this call.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAllData() {
        try {
            dbUtils.deleteAll(FarmerListModel.InfoModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every country-level row with no map bounds; null on DbException.
     */
    @Override
    public List<FarmerListModel.InfoModel> getCountryData() {
        List<FarmerListModel.InfoModel> list;
        try {
            list = dbUtils.findAll(Selector.from(FarmerListModel.InfoModel.class)
                    .where("dataType", "=", 0));
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<FarmerListModel.InfoModel> getProvinceData(List<LatLng> latLngs) {
        List<FarmerListModel.InfoModel> list;
        try {
            Selector selector = Selector.from(FarmerListModel.InfoModel.class)
                    .where("latitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                    .and("latitude", ">", latLngs.get(2).latitude)
                    .and("longitude", ">", latLngs.get(0).longitude)
                    .and("longitude", "<", latLngs.get(2).longitude)
                    .and("dataType", "=", 1);
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<FarmerListModel.InfoModel> getProvinceData() {
        List<FarmerListModel.InfoModel> list;
        try {
            list = dbUtils.findAll(Selector.from(FarmerListModel.InfoModel.class)
                    .where("dataType", "=", 1));
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<FarmerListModel.InfoModel> getCityData(List<LatLng> latLngs) {
        List<FarmerListModel.InfoModel> list;
        try {
            Selector selector = Selector.from(FarmerListModel.InfoModel.class)
                    .where("latitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                    .and("latitude", ">", latLngs.get(2).latitude)
                    .and("longitude", ">", latLngs.get(0).longitude)
                    .and("longitude", "<", latLngs.get(2).longitude)
                    .and("dataType", "=", 2);
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<FarmerListModel.InfoModel> getDistrictData(List<LatLng> latLngs) {
        List<FarmerListModel.InfoModel> list;
        try {
            Selector selector = Selector.from(FarmerListModel.InfoModel.class)
                    .where("latitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                    .and("latitude", ">", latLngs.get(2).latitude)
                    .and("longitude", ">", latLngs.get(0).longitude)
                    .and("longitude", "<", latLngs.get(2).longitude)
                    .and("dataType", "=", 3);
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

}
