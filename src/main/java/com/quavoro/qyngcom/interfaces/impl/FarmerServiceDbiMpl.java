/*
 * Stores, replaces, deletes and queries FarmerServiceDataModel rows through the inherited dbUtils,
 * creating the table on construction so later calls find it. saveAllData applies server deletions
 * and then replacements inside one SQLite transaction. The query methods build an xUtils Selector
 * in the same order: an optional screen bounding box or keyword match, then an OR group of types,
 * then an OR group built from fromType choices, then region codes, each joined with AND. Every
 * DbException is caught and printed, and the caller sees an empty list or null instead.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.interfaces.FarmerServiceDbi;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerServiceDataModel;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method works through the dbUtils field inherited from BaseDaoImpl and keeps no state of its
 * own.
 */
public class FarmerServiceDbiMpl extends BaseDaoImpl implements FarmerServiceDbi {


    /**
     * The table is created only when tableIsExist reports it missing, so building the object twice
     * does not recreate it. A DbException here is printed and the object is still built.
     */
    public FarmerServiceDbiMpl() {
        try {
            if (!dbUtils.tableIsExist(FarmerServiceDataModel.class)) {
                dbUtils.createTableIfNotExist(FarmerServiceDataModel.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAllData(List<FarmerServiceDataModel> data, List<FarmerListModel.DataDeleteModel> dataDelete) {
        // Only the commit and rollback are driven through this handle; the statements themselves
        // run through dbUtils.execNonQuery between beginTransaction and endTransaction.
        SQLiteDatabase db = dbUtils.getDatabase();

        try {
            //开始事务处理
            db.beginTransaction();

            //更新删除的数据
            if (dataDelete != null) {
                // Each delete entry removes every row whose idValue equals its id, so an id with
                // no stored row removes nothing. A null dataDelete skips this step.
                for (FarmerListModel.DataDeleteModel dataDeleteModel : dataDelete) {
                    SqlInfo sqlInfo = SqlInfoBuilder.buildDeleteSqlInfo(dbUtils, FarmerServiceDataModel.class, WhereBuilder.b("idValue", "=", dataDeleteModel.getIdValue()));

                    dbUtils.execNonQuery(sqlInfo);
                }
            }

            // Replacements run after deletions, so an idValue present in both lists is first
            // deleted and then written again, and the row ends up saved.
            if (data != null) {
                //更新修改的数据
                for (FarmerServiceDataModel farmerServiceDataModel : data) {
                    // dbSaveConvert runs before the replace statement is built, because
                    // buildReplaceSqlInfo reads the model's fields when it builds the SQL.
                    farmerServiceDataModel.dbSaveConvert();
                    SqlInfo sqlInfo = SqlInfoBuilder.buildReplaceSqlInfo(dbUtils, farmerServiceDataModel);
                    // A model for which no statement is built is skipped without failing the
                    // batch.
                    if (null != sqlInfo)
                        dbUtils.execNonQuery(sqlInfo);
                }

            }

            //事务处理成功
            db.setTransactionSuccessful();

        } catch (DbException e) {
            // On a DbException setTransactionSuccessful is never reached, so endTransaction rolls
            // back every delete and replace from this call; the caller is not told.
            e.printStackTrace();
        } finally {
            // Called in finally so the transaction is closed on success, on DbException and on any
            // other exception leaving the try block.
            db.endTransaction();
        }
    }

    /**
     * latLngs must hold at least three points: index 0 gives the upper latitude and lower
     * longitude bound, index 2 the lower latitude and upper longitude. With index 0 at (40, 116)
     * and index 2 at (39, 117), rows need 39 < centerLatitude < 40 and 116 < centerLongitude <
     * 117, and rows with a zero coordinate are dropped. All bounds are strict, so points exactly
     * on the edge are excluded.
     */
    @Override
    public List<FarmerServiceDataModel> searchData(List<LatLng> latLngs, String keyword, List<String> types,List<String> fromType,
                                                   List<UniappBaseJsInterface.SubUserInfo> peopleItems, String provinceCode, String cityCode, String districtCode) {
        List<FarmerServiceDataModel> dataModels = new ArrayList<>();

        Selector selector = Selector.from(FarmerServiceDataModel.class)
                .where("centerLatitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                .and("centerLatitude", ">", latLngs.get(2).latitude)
                .and("centerLongitude", ">", latLngs.get(0).longitude)
                .and("centerLongitude", "<", latLngs.get(2).longitude)
                .and("centerLatitude", "!=", 0)
                .and("centerLongitude", "!=", 0);
        // A null keyword becomes "%null%" through string concatenation. An empty keyword matches
        // every non-null searchValue. Any % or _ inside keyword acts as a wildcard.
        selector.and("searchValue", "like", "%" + keyword + "%");

        // Types form one OR group joined by AND, so ["1", "3"] adds AND (type = '1' OR type =
        // '3'); a null or empty list leaves type unrestricted.
        if (types != null && types.size() > 0) {
            WhereBuilder orwhere = WhereBuilder.b();
            for (int i = 0; i < types.size(); i++) {
                orwhere.or("type", "=", types.get(i));
            }
            selector.and(orwhere);
        }

        // Every fromType choice adds alternatives to one OR group, so a row needs to match only
        // one selected choice.
        if (fromType != null && fromType.size()>0){
            WhereBuilder builder = WhereBuilder.b();
            for (int i =0 ;i<fromType.size();i++){
                String choice = fromType.get(i);
                // "我负责的" matches rows whose dutyName equals the current user's id; with no
                // logged-in user this choice adds nothing.
                if (choice.equals("我负责的")){
                    UserModel user = MApplication.getUsermodel();
                    if (user != null) {
                        builder.or("dutyName", "=", user.getUserId());
                    }
                }else if(choice.equals("我下属的")){
                    // "我下属的" matches rows whose dutyName is any of the given SubUserInfo ids.
                    if( peopleItems!= null && !peopleItems.isEmpty()){
                        for (UniappBaseJsInterface.SubUserInfo info : peopleItems){
                            builder.or("dutyName","=",info.getUserId());
                        }
                    }else {
                        // Without subordinate entries the choice falls back to every row whose
                        // dutyName is not the current user's id.
                        UserModel user = MApplication.getUsermodel();
                        if (user != null) {
                            builder.or("dutyName", "!=", user.getUserId());
                        }
                    }

                }else{
                    // Any other choice is compared as-is against the fromType column.
                    builder.or("fromType", "=", choice);
                }
            }
            selector.and(builder);
        }
        // Each non-empty region code narrows the result with AND; province, city and district can
        // be combined.
        if (!MTextUtils.isEmpty(provinceCode)) {
            selector.and("provinceCode", "=", provinceCode);
        }
        if (!MTextUtils.isEmpty(cityCode)) {
            selector.and("cityCode", "=", cityCode);
        }
        if (!MTextUtils.isEmpty(districtCode)) {
            selector.and("districtCode", "=", districtCode);
        }

        try {
            // The found rows are copied into dataModels, so the method returns an empty list, not
            // null, when nothing matches or a DbException occurs.
            List<FarmerServiceDataModel> list = dbUtils.findAll(selector);
            if (list != null) {
                dataModels.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return dataModels;
    }
    /**
     * Applies the same keyword, type, fromType and region filters as searchData but with no map
     * bounds, and returns only the first matching row. Returns null when a DbException is caught.
     */
    @Override
    public FarmerServiceDataModel findFirst(String keyword, List<String> types, List<String> fromType, List<UniappBaseJsInterface.SubUserInfo> peopleItems, String provinceCode, String cityCode, String districtCode) {
        FarmerServiceDataModel dataModels;

        Selector selector = Selector.from(FarmerServiceDataModel.class)
                .where( "searchValue", "like", "%"+ keyword +"%");
        if (types != null && types.size() > 0) {
            WhereBuilder orwhere = WhereBuilder.b();
            for (int i = 0; i < types.size(); i++) {
                orwhere.or("type", "=", types.get(i));
            }
            selector.and(orwhere);
        }

        if (fromType != null && fromType.size()>0){
            WhereBuilder builder = WhereBuilder.b();
            for (int i =0 ;i<fromType.size();i++){
                String choice = fromType.get(i);
                if (choice.equals("我负责的")){
                    UserModel user = MApplication.getUsermodel();
                    if (user != null) {
                        builder.or("dutyName", "=", user.getUserId());
                    }
                }else if(choice.equals("我下属的")){
                    if( peopleItems!= null && !peopleItems.isEmpty()){
                        for (UniappBaseJsInterface.SubUserInfo info : peopleItems){
                            builder.or("dutyName","=",info.getUserId());
                        }
                    }else {
                        UserModel user = MApplication.getUsermodel();
                        if (user != null) {
                            builder.or("dutyName", "!=", user.getUserId());
                        }
                    }

                }else{
                    builder.or("fromType", "=", choice);
                }
            }
            selector.and(builder);
        }
        if (!MTextUtils.isEmpty(provinceCode)) {
            selector.and("provinceCode", "=", provinceCode);
        }
        if (!MTextUtils.isEmpty(cityCode)) {
            selector.and("cityCode", "=", cityCode);
        }
        if (!MTextUtils.isEmpty(districtCode)) {
            selector.and("districtCode", "=", districtCode);
        }

        try {
            dataModels = dbUtils.findFirst(selector);

        } catch (DbException e) {
            dataModels = null;
            e.printStackTrace();
        }

        return dataModels;
    }


    /**
     * Pages hold 20 rows: pageNum 1 gives offset 0, pageNum 3 gives offset 40 and so returns the
     * 41st to 60th matches. No ordering is set, so pages follow whatever row order the query
     * yields. Filters match the keyword search and no map bounds apply.
     */
    @Override
    public List<FarmerServiceDataModel> searchData(String keyword, List<String> types, List<String> fromType, List<UniappBaseJsInterface.SubUserInfo> peopleItems, String provinceCode, String cityCode, String districtCode, int pageNum) {
        List<FarmerServiceDataModel> dataModels = new ArrayList<>();

        Selector selector = Selector.from(FarmerServiceDataModel.class)
                .limit(20)//每页获取20个
                .offset((pageNum-1)*20)//跳过几个
                .where("searchValue", "like", "%"+ keyword +"%");
        if (types != null && types.size() > 0) {
            WhereBuilder orwhere = WhereBuilder.b();
            for (int i = 0; i < types.size(); i++) {
                orwhere.or("type", "=", types.get(i));
            }
            selector.and(orwhere);
        }

        if (fromType != null && fromType.size()>0){
            WhereBuilder builder = WhereBuilder.b();
            for (int i =0 ;i<fromType.size();i++){
                String choice = fromType.get(i);
                if (choice.equals("我负责的")){
                    UserModel user = MApplication.getUsermodel();
                    if (user != null) {
                        builder.or("dutyName", "=", user.getUserId());
                    }
                }else if(choice.equals("我下属的")){
                    if( peopleItems!= null && !peopleItems.isEmpty()){
                        for (UniappBaseJsInterface.SubUserInfo info : peopleItems){
                            builder.or("dutyName","=",info.getUserId());
                        }
                    }else {
                        UserModel user = MApplication.getUsermodel();
                        if (user != null) {
                            builder.or("dutyName", "!=", user.getUserId());
                        }
                    }

                }else{
                    builder.or("fromType", "=", choice);
                }
            }
            selector.and(builder);
        }
        if (!MTextUtils.isEmpty(provinceCode)) {
            selector.and("provinceCode", "=", provinceCode);
        }
        if (!MTextUtils.isEmpty(cityCode)) {
            selector.and("cityCode", "=", cityCode);
        }
        if (!MTextUtils.isEmpty(districtCode)) {
            selector.and("districtCode", "=", districtCode);
        }
        try {
            List<FarmerServiceDataModel> list = dbUtils.findAll(selector);
            if (list != null) {
                dataModels.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return dataModels;
    }

    /**
     * Returns the row whose id equals idValue, or null when a DbException is caught.
     */
    @Override
    public FarmerServiceDataModel getDataById(String idValue) {
        FarmerServiceDataModel dataModel;
        try {
            dataModel = dbUtils.findById(FarmerServiceDataModel.class, idValue);
        } catch (DbException e) {
            dataModel = null;
            e.printStackTrace();
        }
        return dataModel;
    }

    /**
     * Clears every FarmerServiceDataModel row; failures are only printed.
     */
    @Override
    public void deleteAllData() {
        try {
            dbUtils.deleteAll(FarmerServiceDataModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从表中查找处于屏幕范围内的农户数据
     */
    @Override
    public List<FarmerServiceDataModel> getDataInScreen(List<LatLng> latLngs) {
        try {
            // A negative east edge is replaced by 180, so with index 0 longitude 170 and index 2
            // longitude -175 the range becomes 170 < centerLongitude < 180 instead of a range no
            // value can satisfy.
            double maxLongitude = latLngs.get(2).longitude;
            if (maxLongitude < 0) {
                maxLongitude = 180;
            }
            // Only rows of type "1" inside the box are read, at most 10 of them, and zero
            // coordinates are not excluded here.
            List<FarmerServiceDataModel> list = dbUtils.findAll(Selector.from(FarmerServiceDataModel.class)
                    .where("centerLatitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                    .and("centerLatitude", ">", latLngs.get(2).latitude)
                    .and("centerLongitude", ">", latLngs.get(0).longitude)
                    .and("centerLongitude", "<", maxLongitude)
                    .and("type", "=", "1") //只查询类型为1的
                    .limit(10));//显示前10个
            return list;
        } catch (DbException e) {
            e.printStackTrace();
            // A DbException yields an empty list rather than null.
            return new ArrayList<>();
        }
    }

    /**
     * Combines the screen box (with the same 180 substitution for a negative east edge and zero
     * coordinates excluded) with the type, fromType and region filters, without a keyword. Returns
     * null when a DbException is caught.
     */
    @Override
    public List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngs, List<String> types,List<String> fromType,
                                                              List<UniappBaseJsInterface.SubUserInfo> peopleItems, String provinceCode, String cityCode, String districtCode) {
        double maxLongitude = latLngs.get(2).longitude;
        if (maxLongitude < 0) {
            maxLongitude = 180;
        }
        Selector selector = Selector.from(FarmerServiceDataModel.class)
                .where("centerLatitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                .and("centerLatitude", ">", latLngs.get(2).latitude)
                .and("centerLongitude", ">", latLngs.get(0).longitude)
                .and("centerLongitude", "<", maxLongitude)
                .and("centerLatitude", "!=", 0)
                .and("centerLongitude", "!=", 0);
        if (types != null && types.size() > 0) {
            WhereBuilder orwhere = WhereBuilder.b();
            for (int i = 0; i < types.size(); i++) {
                orwhere.or("type", "=", types.get(i));
            }
            selector.and(orwhere);
        }

        if (fromType != null && fromType.size()>0){
            WhereBuilder builder = WhereBuilder.b();
            for (int i =0 ;i<fromType.size();i++){
                String choice = fromType.get(i);
                if (choice.equals("我负责的")){
                    UserModel user = MApplication.getUsermodel();
                    if (user != null) {
                        builder.or("dutyName", "=", user.getUserId());
                    }
                }else if(choice.equals("我下属的")){
                    if( peopleItems!= null && !peopleItems.isEmpty()){
                        for (UniappBaseJsInterface.SubUserInfo info : peopleItems){
                            builder.or("dutyName","=",info.getUserId());
                        }
                    }else {
                        UserModel user = MApplication.getUsermodel();
                        if (user != null) {
                            builder.or("dutyName", "!=", user.getUserId());
                        }
                    }

                }else{
                    builder.or("fromType", "=", choice);
                }
            }
            selector.and(builder);
        }
        if (!MTextUtils.isEmpty(provinceCode)) {
            selector.and("provinceCode", "=", provinceCode);
        }
        if (!MTextUtils.isEmpty(cityCode)) {
            selector.and("cityCode", "=", cityCode);
        }
        if (!MTextUtils.isEmpty(districtCode)) {
            selector.and("districtCode", "=", districtCode);
        }

        List<FarmerServiceDataModel> list;
        try {
            // The list from findAll is returned directly, so callers must handle a null result.
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The paged form of the screen query: 20 rows per page with offset (pageNum - 1) * 20, so
     * pageNum 2 skips the first 20 matches. Returns null when a DbException is caught.
     */
    @Override
    public List<FarmerServiceDataModel> getDataInScreenByType(List<LatLng> latLngs, List<String> types, List<String> fromType,
                                                              List<UniappBaseJsInterface.SubUserInfo> peopleItems, String provinceCode, String cityCode, String districtCode, int pageNum) {
        double maxLongitude = latLngs.get(2).longitude;
        if (maxLongitude < 0) {
            maxLongitude = 180;
        }
        Selector selector = Selector.from(FarmerServiceDataModel.class)
                .limit(20)//每页获取20个
                .offset((pageNum - 1) * 20)//跳过几个
                .where("centerLatitude", "<", latLngs.get(0).latitude)//扣除不在屏幕范围内的数据
                .and("centerLatitude", ">", latLngs.get(2).latitude)
                .and("centerLongitude", ">", latLngs.get(0).longitude)
                .and("centerLongitude", "<", maxLongitude)
                .and("centerLatitude", "!=", 0)
                .and("centerLongitude", "!=", 0);
        if (types != null && types.size() > 0) {
            WhereBuilder orwhere = WhereBuilder.b();
            for (int i = 0; i < types.size(); i++) {
                orwhere.or("type", "=", types.get(i));
            }
            selector.and(orwhere);
        }

        if (fromType != null && fromType.size()>0){
            WhereBuilder builder = WhereBuilder.b();
            for (int i =0 ;i<fromType.size();i++){
                String choice = fromType.get(i);
                if (choice.equals("我负责的")){
                    UserModel user = MApplication.getUsermodel();
                    if (user != null) {
                        builder.or("dutyName", "=", user.getUserId());
                    }
                }else if(choice.equals("我下属的")){
                    // The subordinate ids join the fromType OR group, as in the unpaged queries.
                    if( peopleItems!= null && !peopleItems.isEmpty()){
                        for (UniappBaseJsInterface.SubUserInfo info : peopleItems){
                            builder.or("dutyName","=",info.getUserId());
                        }
                    }else {
                        UserModel user = MApplication.getUsermodel();
                        if (user != null) {
                            builder.or("dutyName", "!=", user.getUserId());
                        }
                    }
                }else{
                    builder.or("fromType", "=", choice);
                }
            }
            selector.and(builder);
        }
        if (!MTextUtils.isEmpty(provinceCode)) {
            selector.and("provinceCode", "=", provinceCode);
        }
        if (!MTextUtils.isEmpty(cityCode)) {
            selector.and("cityCode", "=", cityCode);
        }
        if (!MTextUtils.isEmpty(districtCode)) {
            selector.and("districtCode", "=", districtCode);
        }

        List<FarmerServiceDataModel> list;
        try {
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }
}
