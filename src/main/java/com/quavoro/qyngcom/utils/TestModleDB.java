package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.qyngcom.bean.TestModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The exam answers the user has given, kept on the device until the paper is submitted. One row
 * per question of a paper (TestModel, keyed by TestModel.LocalId), in the paper's order
 * (SortNo), so that the answers can be sent in that order.
 */
public class TestModleDB {
    private static final String DB_NAME = "qyngapp_test";
    private final DbUtils dbUtils;

    public TestModleDB(Context context) {
        dbUtils = DbUtils.create(context, DB_NAME, 1, null);
    }

    /**
     * The stored questions of a paper in paper order, or null when they cannot be read.
     */
    public List<TestModel> getAllModels(String paperId) {
        try {
            return dbUtils.findAll(Selector.from(TestModel.class)
                    .where("PaperId", "=", paperId)
                    .orderBy("SortNo", false));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored row of one question of a paper, or null.
     */
    public TestModel getModel(String paperId, String questionId) {
        try {
            return dbUtils.findById(TestModel.class, TestModel.makeLocalId(paperId, questionId));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the stored questions of a paper with the given ones (PaperId and SortNo must be
     * set), so the table holds exactly the paper's current questions.
     */
    public boolean saveModels(String paperId, List<TestModel> models) {
        try {
            dbUtils.delete(TestModel.class, WhereBuilder.b("PaperId", "=", paperId));
            dbUtils.saveOrUpdateAll(models);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves one question's answer (inserts the row if it is not there yet).
     */
    public boolean update(TestModel model) {
        try {
            dbUtils.saveOrUpdate(model);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forgets the stored answers of one paper, as after it is submitted.
     */
    public void deleteModels(String paperId) {
        try {
            if (dbUtils.tableIsExist(TestModel.class)) {
                dbUtils.delete(TestModel.class, WhereBuilder.b("PaperId", "=", paperId));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forgets every stored answer, as on sign-out.
     */
    public void clearDb() {
        try {
            if (dbUtils.tableIsExist(TestModel.class)) {
                dbUtils.deleteAll(TestModel.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
