// Stand-in for xUtils 2 (not served by any registry): SqlInfoBuilder builds INSERT/REPLACE/DELETE statements for entities.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class SqlInfoBuilder {
    private SqlInfoBuilder() { }

    /** INSERT of the entity (an unset AUTOINCREMENT id is left out); null for a null entity. */
    public static SqlInfo buildInsertSqlInfo(DbUtils db, Object entity) throws DbException {
        if (entity == null) return null;
        db.createTableIfNotExist(entity.getClass());
        return TableInfo.get(entity.getClass()).insertSql(entity, false);
    }

    /** INSERT OR REPLACE of the entity; null for a null entity. */
    public static SqlInfo buildReplaceSqlInfo(DbUtils db, Object entity) throws DbException {
        if (entity == null) return null;
        db.createTableIfNotExist(entity.getClass());
        return TableInfo.get(entity.getClass()).insertSql(entity, true);
    }

    /** DELETE of the rows matching the builder (all rows when it is null or empty). */
    public static SqlInfo buildDeleteSqlInfo(DbUtils db, Class<?> entityType, WhereBuilder where) throws DbException {
        db.createTableIfNotExist(entityType);
        String sql = "DELETE FROM " + TableInfo.quote(TableInfo.get(entityType).table);
        if (where == null || where.getSql().length() == 0) return new SqlInfo(sql);
        return new SqlInfo(sql + " WHERE " + where.getSql(), where.getArgs());
    }
}
