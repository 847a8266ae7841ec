/*
 * Stores resistance-record drafts as a record row plus separate picture rows. saveData writes both
 * in one transaction and replaces the record's pictures wholesale. getSaveDatas reads back the
 * drafts of one type and reattaches their pictures through findPics, and deleteData removes a
 * record together with its pictures. Pictures are tied to their record only through the
 * ResistanceId column.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.interfaces.ResistanceDBI;

import java.util.ArrayList;
import java.util.List;

/**
 * Drafts of resistance records in the user's database: one ResistanceModel row per record (the
 * ORM leaves out the PicList field) and one ResistancePicsModel row per picture, linked by
 * ResistanceId and ordered by SortNo.
 */
public class ResistanceDBImpl extends BaseDaoImpl implements ResistanceDBI {

    /** Status of a record that is only on the device. */
    public static final String STATUS_DRAFT = "未提交";

    /**
     * Returns only rows of this type whose Status is STATUS_DRAFT, newest CreateTime first, each
     * with its pictures; type must not be null. A DbException while loading pictures ends the
     * loop, and the records gathered up to that point are returned.
     */
    @Override
    public List<ResistanceModel> getSaveDatas(ResistanceTypeEnum type) {
        List<ResistanceModel> result = new ArrayList<>();
        try {
            List<ResistanceModel> models = dbUtils.findAll(Selector.from(ResistanceModel.class)
                    .where("Type", "=", type.name())
                    .and("Status", "=", STATUS_DRAFT)
                    .orderBy("CreateTime", true));
            if (models == null) return result;
            for (ResistanceModel model : models) {
                model.setPicList(findPics(model.getId()));
                result.add(model);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sorts a record's pictures by SortNo as a number, so "2" comes before "10", where a text sort
     * would put "10" first. A record with no pictures gets an empty list.
     */
    private List<ResistancePicsModel> findPics(String resistanceId) throws DbException {
        List<ResistancePicsModel> pics = dbUtils.findAll(Selector.from(ResistancePicsModel.class)
                .where("ResistanceId", "=", resistanceId));
        if (pics == null) return new ArrayList<>();
        // SortNo is text; order it as a number.
        java.util.Collections.sort(pics, new java.util.Comparator<ResistancePicsModel>() {
            @Override
            public int compare(ResistancePicsModel a, ResistancePicsModel b) {
                return sortNo(a) - sortNo(b);
            }
        });
        return pics;
    }

    /**
     * A SortNo that is null or not an integer counts as 0, so that picture sorts among the first.
     */
    private static int sortNo(ResistancePicsModel pic) {
        try {
            return Integer.parseInt(pic.getSortNo());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The model must have an id. The record is saved or updated, its old pictures are deleted and
     * the paths are stored again in list order, all in one transaction, so a failure keeps the
     * earlier state. For id "R1" and two paths, the rows are "R1_0" and "R1_1", with SortNo "0"
     * and "1". A null list leaves the record with no pictures.
     */
    @Override
    public boolean saveData(ResistanceModel model, List<String> picPaths) {
        if (model == null || TextUtils.isEmpty(model.getId())) return false;
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            dbUtils.saveOrUpdate(model);
            // The table is created here so that the delete below has a table to work on at the
            // first save.
            dbUtils.createTableIfNotExist(ResistancePicsModel.class);
            dbUtils.delete(ResistancePicsModel.class, WhereBuilder.b("ResistanceId", "=", model.getId()));
            if (picPaths != null) {
                for (int i = 0; i < picPaths.size(); i++) {
                    ResistancePicsModel pic = new ResistancePicsModel();
                    pic.setId(model.getId() + "_" + i);
                    pic.setResistanceId(model.getId());
                    pic.setPicUrl(picPaths.get(i));
                    pic.setSortNo(String.valueOf(i));
                    pic.setCreateTime(model.getCreateTime());
                    pic.setDelFlag("0");
                    dbUtils.save(pic);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteData(String id) {
        if (TextUtils.isEmpty(id)) return;
        try {
            dbUtils.deleteById(ResistanceModel.class, id);
            // The check skips the picture delete when saveData has never created that table. The
            // record and its pictures are deleted without a transaction.
            if (dbUtils.tableIsExist(ResistancePicsModel.class)) {
                dbUtils.delete(ResistancePicsModel.class, WhereBuilder.b("ResistanceId", "=", id));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
