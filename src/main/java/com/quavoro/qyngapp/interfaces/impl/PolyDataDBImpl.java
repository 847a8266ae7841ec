/*
 * Stores and queries map shape rows (PolyModel) and customer point rows (PolyCustomerModel)
 * through the inherited xUtils DbUtils instance dbUtils. Every write runs inside an Android SQLite
 * transaction that is marked successful only after all its statements succeed, so a DbException
 * leaves nothing committed and the method returns false. The save methods stamp each row with a
 * query type, and shape rows also with a poly type and province code; the read methods later
 * filter on these values. The province, city and district reads select poly types 1, 2 and 3, and
 * every read returns an empty list rather than null on error.
 */
package com.quavoro.qyngapp.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngapp.interfaces.PolyDataDBI;
import com.quavoro.qyngapp.model.PolyCustomerModel;
import com.quavoro.qyngapp.model.PolyModel;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PolyDataDBImpl extends BaseDaoImpl implements PolyDataDBI {

    @Override
    public boolean clear() {
        SQLiteDatabase db = dbUtils.getDatabase();
        // Once the transaction has begun it must reach endTransaction in the finally block;
        // without setTransactionSuccessful the deletes are rolled back.
        db.beginTransaction();
        try {
            // The existence checks let clear run before any save has created the tables, so a
            // missing table is skipped instead of raising an error.
            if (dbUtils.tableIsExist(PolyModel.class)) {
                dbUtils.execNonQuery("DELETE FROM " + PolyModel.class.getSimpleName());
            }
            if (dbUtils.tableIsExist(PolyCustomerModel.class)) {
                dbUtils.execNonQuery("DELETE FROM " + PolyCustomerModel.class.getSimpleName());
            }
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
            // Returning here still runs the finally block, which ends the transaction unmarked and
            // so discards any delete already done.
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    @Override
    public boolean clear(int queryType) {
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            if (dbUtils.tableIsExist(PolyModel.class)) {
                // queryType is an int, so concatenating it yields a plain number: queryType 2
                // gives "... WHERE mQueryType=2".
                String sql = "DELETE FROM " + PolyModel.class.getSimpleName() + " WHERE mQueryType=" + queryType;
                dbUtils.execNonQuery(sql);
            }
            if (dbUtils.tableIsExist(PolyCustomerModel.class)) {
                String sql = "DELETE FROM " + PolyCustomerModel.class.getSimpleName() + " WHERE mQueryType=" + queryType;
                dbUtils.execNonQuery(sql);
            }
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    @Override
    public boolean SaveUpdataPolyCustomerModel(int mQueryType, List<PolyCustomerModel> customers) {
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            // The table is created on the first save, which is why the reads and clear must
            // tolerate its absence.
            if (!dbUtils.tableIsExist(PolyCustomerModel.class))
                dbUtils.createTableIfNotExist(PolyCustomerModel.class);
            // A null list throws a NullPointerException that this catch does not handle, though
            // finally still ends the transaction unmarked. An empty list commits only the table
            // creation and returns true.
            for (PolyCustomerModel mCustomer : customers) {
                // The caller's objects are changed in place: the query type is written onto each
                // one before the insert is built from its fields.
                mCustomer.mQueryType = mQueryType;
                SqlInfo info = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, mCustomer);
                dbUtils.execNonQuery(info);
            }
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }finally {
            db.endTransaction();
        }
        return true;
    }

    @Override
    public boolean SaveUpdataPolyModel(int mQueryType, int mPolyType, String mProvinceCode, List<PolyModel> polys) {
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            if (!dbUtils.tableIsExist(PolyModel.class))
                dbUtils.createTableIfNotExist(PolyModel.class);
            for (PolyModel mPoly : polys) {
                // Every model in the batch gets the same province code, query type and poly type,
                // so one call saves one level of one province; nothing checks for rows already
                // stored with these values.
                mPoly.mProvinceCode = mProvinceCode;
                mPoly.mQueryType = mQueryType;
                mPoly.mPolyType = mPolyType;
                SqlInfo info = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, mPoly);
                dbUtils.execNonQuery(info);
            }
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }finally {
            db.endTransaction();
        }
        return true;
    }


    @Override
    public List<PolyModel> getProvinceDatas(int mQueryType) {
        List<PolyModel> all = new ArrayList<PolyModel>();
        try {
            // Only poly type 1 rows for this query type are read, with no bounding box applied.
            List<PolyModel> models = dbUtils.findAll(Selector.from(PolyModel.class)
                    .where("mQueryType", "=", mQueryType)
                    .and("mPolyType", "=", "1"));

            if (models != null)
                all.addAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    @Override
    public List<PolyModel> getCityDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes) {
        List<PolyModel> all = new ArrayList<PolyModel>();
        try {

            // Taking the min and max makes the box independent of corner order. For example,
            // leftBottom (31.0, 121.0) and rightTop (30.5, 120.2) still give latitude 30.5 to 31.0
            // and longitude 120.2 to 121.0. The x names hold latitudes and the y names hold
            // longitudes, and both corners must be non-null.
            double minx = Math.min(leftBottom.latitude, rightTop.latitude);
            double maxx = Math.max(leftBottom.latitude, rightTop.latitude);
            double miny = Math.min(leftBottom.longitude, rightTop.longitude);
            double maxy = Math.max(leftBottom.longitude, rightTop.longitude);

            // B/C are the latitude/longitude columns of PolyModel
            Selector where = Selector.from(PolyModel.class)
                    .where("mQueryType", "=", mQueryType)
                    .and("mPolyType", "=", "2")
                    .and("B", ">=", minx)
                    .and("B", "<=", maxx)
                    .and("C", ">=", miny)
                    .and("C", "<=", maxy);
            // A null or empty code list means no province filter, so every row inside the box is
            // returned.
            if (codes != null && codes.size() > 0) {
                where.and("mProvinceCode", "in", codes);
            }

            // The bounds are inclusive, so a row lying exactly on an edge is included.
            List<PolyModel> models = dbUtils.findAll(where);

            if (models != null)
                all.addAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    @Override
    public List<PolyModel> getDistrictDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes) {
        List<PolyModel> all = new ArrayList<PolyModel>();
        try {
            double minx = Math.min(leftBottom.latitude, rightTop.latitude);
            double maxx = Math.max(leftBottom.latitude, rightTop.latitude);
            double miny = Math.min(leftBottom.longitude, rightTop.longitude);
            double maxy = Math.max(leftBottom.longitude, rightTop.longitude);

            // This uses the same box and optional province filter as getCityDatas, but selects
            // poly type 3 rows.
            Selector where = Selector.from(PolyModel.class)
                    .where("mQueryType", "=", mQueryType)
                    .and("mPolyType", "=", "3")
                    .and("B", ">=", minx)
                    .and("B", "<=", maxx)
                    .and("C", ">=", miny)
                    .and("C", "<=", maxy);
            if (codes != null && codes.size() > 0) {
                where.and("mProvinceCode", "in", codes);
            }
            List<PolyModel> models = dbUtils.findAll(where);

            if (models != null)
                all.addAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    @Override
    public List<PolyCustomerModel> getCustomerDatas(int mQueryType, LatLng leftBottom, LatLng rightTop, List<String> codes) {
        List<PolyCustomerModel> all = new ArrayList<PolyCustomerModel>();
        try {
            // Customer rows carry no poly type, so only the query type, the box and the optional
            // code list filter them.
            double minx = Math.min(leftBottom.latitude, rightTop.latitude);
            double maxx = Math.max(leftBottom.latitude, rightTop.latitude);
            double miny = Math.min(leftBottom.longitude, rightTop.longitude);
            double maxy = Math.max(leftBottom.longitude, rightTop.longitude);


            // I/J are the latitude/longitude columns of PolyCustomerModel
            Selector where = Selector.from(PolyCustomerModel.class)
                    .where("mQueryType", "=", mQueryType)
                    .and("I", ">=", minx)
                    .and("I", "<=", maxx)
                    .and("J", ">=", miny)
                    .and("J", "<=", maxy);
            if (codes != null && codes.size() > 0) {
                where.and("k", "in", codes);
            }
            List<PolyCustomerModel> models = dbUtils.findAll(where);

            if (models != null)
                all.addAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    @Override
    public boolean hasPolyDatas(int mQueryType) {
        try {
            // Only the shape table is counted, so stored customer rows alone never make this true,
            // and any DbException yields false.
            long count = dbUtils.count(Selector.from(PolyModel.class).where("mQueryType", "=", mQueryType));
            return count > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
