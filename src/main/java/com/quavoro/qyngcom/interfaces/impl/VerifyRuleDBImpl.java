/*
 * Stores and loads verification rules in two forms: flat VerifyRuleModel, VerifyProductItemModel
 * and VerifyItemModel tables, and a V2 form made of a VerifyV2 row plus its VerifyRuleV2 rows.
 * Each save empties its tables and rewrites them inside one SQLite transaction, so a failure rolls
 * back to the previous contents. Both save methods share the static isSaveing flag, so a save that
 * starts while another is marked as running is turned away. The readers call analyzeUrlBuilder on
 * the loaded models before returning them.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.sqlite.SQLiteDatabase;

import com.quavoro.qyngcom.interfaces.VerifyRuleDBI;
import com.quavoro.qyngcom.utils.BarCheck.VerifyItemModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyProductItemModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyRuleModel;
import com.quavoro.qyngcom.utils.BarCheck.VerifyRuleV2;
import com.quavoro.qyngcom.utils.BarCheck.VerifyV2;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class VerifyRuleDBImpl extends BaseDaoImpl implements VerifyRuleDBI {

    /**
     * This name is handed to the BaseDaoImpl constructor and selects the database these rule
     * tables are kept in.
     */
    private static final String VERIFYRULE_DB_NAME = "verifyrule.db";
    /**
     * The flag is static, so it spans every instance. Either save method sets it on entry, and
     * finally clears it even when the save fails.
     */
    private static boolean isSaveing = false;

    public VerifyRuleDBImpl() {
        super(VERIFYRULE_DB_NAME);
    }

    @Override
    public boolean saveVerifyRule(List<VerifyRuleModel> ruleModelList, List<VerifyProductItemModel> productItemList, List<VerifyItemModel> verifyItemModelList) {
        // A save begun while isSaveing is set returns false at once and leaves the stored rules as
        // they are.
        if (isSaveing) return false;
        isSaveing = true;
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            // DELETE runs only on tables that exist, because deleting from a missing table would
            // raise an error. The tables are then created if absent, so the inserts below always
            // have a target.
            if (dbUtils.tableIsExist(VerifyRuleModel.class)) {
                dbUtils.execNonQuery("DELETE FROM VerifyRuleModel");
            }
            if (dbUtils.tableIsExist(VerifyProductItemModel.class)) {
                dbUtils.execNonQuery("DELETE FROM VerifyProductItemModel");
            }
            if (dbUtils.tableIsExist(VerifyItemModel.class)) {
                dbUtils.execNonQuery("DELETE FROM VerifyItemModel");
            }

            dbUtils.createTableIfNotExist(VerifyRuleModel.class);
            dbUtils.createTableIfNotExist(VerifyProductItemModel.class);
            dbUtils.createTableIfNotExist(VerifyItemModel.class);

            SqlInfo sqlInfo;
            // SqlInfoBuilder builds a separate INSERT for each model. A null list throws
            // NullPointerException, which is not caught here, but finally still clears the flag
            // and ends the transaction without success.
            for (VerifyRuleModel model : ruleModelList) {
                sqlInfo = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, model);
                dbUtils.execNonQuery(sqlInfo);
            }
            for (VerifyProductItemModel model : productItemList) {
                sqlInfo = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, model);
                dbUtils.execNonQuery(sqlInfo);
            }
            for (VerifyItemModel model : verifyItemModelList) {
                sqlInfo = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, model);
                dbUtils.execNonQuery(sqlInfo);
            }

            // Without this mark, endTransaction in finally rolls back both the deletes and the
            // inserts.
            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
            // finally still runs after this return, so it clears the flag and the transaction
            // rolls back.
            return false;
        } finally {
            isSaveing = false;
            db.endTransaction();
        }
        return true;
    }

    @Override
    public List<VerifyRuleModel> getVerifyRule() {
        try {
            List<VerifyRuleModel> ruleModels = dbUtils.findAll(VerifyRuleModel.class);
            if (ruleModels != null) {
                for (VerifyRuleModel model : ruleModels) {
                    // Each loaded rule has its URL data rebuilt before use, and a null result from
                    // findAll is passed through unchanged.
                    model.analyzeUrlBuilder();
                }
            }
            return ruleModels;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<VerifyProductItemModel> getVerifyRuleProduct(String id) {
        try {
            // Product items are linked to their rule through the VerifyRuleModelId column, and the
            // id is compared as a string.
            return dbUtils.findAll(Selector.from(VerifyProductItemModel.class).where("VerifyRuleModelId", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<VerifyItemModel> getVerifyRuleItem(String id) {
        try {
            // Items are linked to a product item through VerifyProductItemModelId, and like rules
            // they get analyzeUrlBuilder applied.
            List<VerifyItemModel> verifyModels = dbUtils.findAll(Selector.from(VerifyItemModel.class).where("VerifyProductItemModelId", "=", id));
            if (verifyModels != null) {
                for (VerifyItemModel model : verifyModels) {
                    model.analyzeUrlBuilder();
                }
            }
            return verifyModels;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long verifyRuleModelCount() {
        try {
            // Counts rows of the VerifyV2 table. A DbException gives 0, the same result as an
            // empty table.
            return dbUtils.count(VerifyV2.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long verifyProductItemModelCount() {
        try {
            // Counts VerifyRuleV2 rows, and a DbException also gives 0.
            return dbUtils.count(VerifyRuleV2.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long verifyItemModelCount() {
        return 0;
    }

    @Override
    public void saveVerifyRuleV2(VerifyV2 verify) {
        // A rejected or failed save returns nothing here, so the caller cannot tell it from a
        // successful one.
        if (isSaveing) return;
        isSaveing = true;
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        try {
            if (dbUtils.tableIsExist(VerifyV2.class)) {
                dbUtils.execNonQuery("DELETE FROM VerifyV2");
            }
            if (dbUtils.tableIsExist(VerifyRuleV2.class)) {
                dbUtils.execNonQuery("DELETE FROM VerifyRuleV2");
            }
            dbUtils.createTableIfNotExist(VerifyV2.class);
            dbUtils.createTableIfNotExist(VerifyRuleV2.class);

            SqlInfo sqlInfo;
            // builderUrl runs on the verify, and saveConvert on each rule, before its INSERT is
            // built. A null SqlInfo is skipped and not executed.
            verify.builderUrl();
            sqlInfo = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, verify);
            if (sqlInfo != null)
                dbUtils.execNonQuery(sqlInfo);
            // A null rule list throws NullPointerException outside the catch. finally then rolls
            // back, so the old V2 data stays.
            List<VerifyRuleV2> ruleV2List = verify.getRules();
            for (VerifyRuleV2 ruleV2 : ruleV2List) {
                ruleV2.saveConvert();
                sqlInfo = SqlInfoBuilder.buildInsertSqlInfo(dbUtils, ruleV2);
                if (sqlInfo != null)
                    dbUtils.execNonQuery(sqlInfo);
            }

            db.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            isSaveing = false;
            db.endTransaction();
        }
    }

    @Override
    public VerifyV2 getVerifyV2() {
        try {
            // Only the first VerifyV2 row is read. When the tables were written by
            // saveVerifyRuleV2, they hold one verify, so all VerifyRuleV2 rows are attached to it
            // without a filter.
            VerifyV2 verify = dbUtils.findFirst(VerifyV2.class);
            if (verify != null) {
                verify.analyzeUrlBuilder();
                List<VerifyRuleV2> verifyRuleList = dbUtils.findAll(VerifyRuleV2.class);
                verify.setRules(verifyRuleList);
            }
            return verify;
        } catch (DbException e) {
            // A DbException gives null without a stack trace, the same result as an empty table.
            return null;
        }
    }

    @Override
    public boolean verifyHaveData() {
        try {
            // Both V2 tables must be non-empty. For example, one VerifyV2 row with zero
            // VerifyRuleV2 rows returns false.
            long count = dbUtils.count(VerifyV2.class);
            if (count == 0) return false;
            count = dbUtils.count(VerifyRuleV2.class);
            if (count == 0) return false;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
