// Stand-in for xUtils 2 (not served by any registry): DbUtils as a small ORM over android.database.sqlite.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.db.sqlite.TableInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (once per file) the database in the app's databases directory. */
    public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
        return create(context, null, dbName, version, listener);
    }

    /**
     * Opens (once per file) the database in dbDir (the databases directory when null). When the stored
     * version (PRAGMA user_version) of an existing database differs from version, the listener runs in a
     * transaction before the new version is stored; a new database just gets the version.
     */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName, int version,
                                              DbUpgradeListener listener) {
        File file = dbDir == null ? context.getDatabasePath(dbName) : new File(dbDir, dbName);
        String key = file.getAbsolutePath();
        DbUtils db = INSTANCES.get(key);
        if (db == null || !db.database.isOpen()) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            INSTANCES.put(key, db);
        }
        int old = db.database.getVersion();
        if (old != version) {
            db.database.beginTransaction();
            try {
                // With no listener, an existing database of another version only gets the new
                // number here; xUtils 2 drops its tables in that case.
                if (old != 0 && listener != null) listener.onUpgrade(db, old, version);
                db.database.setVersion(version);
                db.database.setTransactionSuccessful();
            } finally {
                db.database.endTransaction();
            }
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- tables ----

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) execNonQuery(TableInfo.get(entityType).createSql());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor c = execQuery(new SqlInfo("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                TableInfo.get(entityType).table));
        try {
            return c.moveToFirst() && c.getLong(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            c.close();
        }
    }

    /** Drops the table; a missing table is not an error. */
    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + TableInfo.quote(TableInfo.get(entityType).table));
    }

    // ---- queries ----

    public <T> List<T> findAll(Selector selector) throws DbException {
        // A missing table is created here, so findAll gives an empty list; xUtils 2 returns null
        // from findAll when the table does not exist.
        createTableIfNotExist(selector.getEntityType());
        return readAll(selector.getEntityType(), selector.toSelectSql(false));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        createTableIfNotExist(selector.getEntityType());
        List<T> list = readAll(selector.getEntityType(), selector.toSelectSql(true));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findFirst(Selector.from(entityType).where(idName(entityType), "=", idValue));
    }

    public long count(Selector selector) throws DbException {
        createTableIfNotExist(selector.getEntityType());
        Cursor c = execQuery(selector.toCountSql());
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            c.close();
        }
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    private <T> List<T> readAll(Class<?> entityType, SqlInfo sql) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        List<T> result = new ArrayList<T>();
        Cursor c = execQuery(sql);
        try {
            while (c.moveToNext()) result.add(table.<T>read(c));
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            c.close();
        }
        return result;
    }

    // ---- writes ----

    /** Inserts the entity; an AUTOINCREMENT id gets the new row id. */
    public void save(Object entity) throws DbException {
        if (entity == null) return;
        TableInfo table = TableInfo.get(entity.getClass());
        // Unlike xUtils 2, where only the saveBindingId methods write the new row id back, save
        // fills an AUTOINCREMENT id here too, which is why saveBindingIdAll just calls saveAll.
        long rowId = run(SqlInfoBuilder.buildInsertSqlInfo(this, entity), true);
        if (table.autoId && rowId != -1) table.setId(entity, rowId);
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object e : entities) save(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveBindingIdAll(List<?> entities) throws DbException {
        saveAll(entities);
    }

    /** Inserts when an AUTOINCREMENT id is unset, otherwise INSERT OR REPLACE by id. */
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        TableInfo table = TableInfo.get(entity.getClass());
        if (table.autoId && table.idUnset(entity)) save(entity);
        else run(SqlInfoBuilder.buildReplaceSqlInfo(this, entity), false);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object e : entities) saveOrUpdate(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the named columns (all when none are named) of the row with the entity's id. */
    public void update(Object entity, String... columnNames) throws DbException {
        if (entity == null) return;
        createTableIfNotExist(entity.getClass());
        SqlInfo sql = TableInfo.get(entity.getClass()).updateSql(entity, columnNames);
        if (sql != null) run(sql, false);
    }

    public void updateAll(List<?> entities, String... columnNames) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object e : entities) update(e, columnNames);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- deletes ----

    public void delete(Object entity) throws DbException {
        if (entity == null) return;
        deleteById(entity.getClass(), TableInfo.get(entity.getClass()).requireId(entity));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        run(SqlInfoBuilder.buildDeleteSqlInfo(this, entityType, where), false);
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object e : entities) delete(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        delete(entityType, WhereBuilder.b(idName(entityType), "=", idValue));
    }

    private static String idName(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (table.id == null) throw new DbException("no id column in " + entityType.getName());
        return table.id.name;
    }

    // ---- raw SQL ----

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        run(sqlInfo, false);
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Runs the query with its arguments bound by type (null, integer, real, blob, text). */
    public Cursor execQuery(final SqlInfo sqlInfo) throws DbException {
        try {
            // Query arguments keep their Java types here, while xUtils 2 passes them to rawQuery
            // as strings.
            return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                    bind(query, sqlInfo.getBindArgs());
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sqlInfo.getSql(), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(new SqlInfo(sql));
    }

    /** Executes a statement; for an insert returns the new row id. */
    private long run(SqlInfo sqlInfo, boolean insert) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sqlInfo.getSql());
            bind(statement, sqlInfo.getBindArgs());
            if (insert) return statement.executeInsert();
            statement.execute();
            return 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) statement.close();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = TableInfo.toDb(args[i]);
            if (v == null) program.bindNull(i + 1);
            else if (v instanceof byte[]) program.bindBlob(i + 1, (byte[]) v);
            else if (v instanceof Double || v instanceof Float) program.bindDouble(i + 1, ((Number) v).doubleValue());
            else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte)
                program.bindLong(i + 1, ((Number) v).longValue());
            else program.bindString(i + 1, v.toString());
        }
    }
}
