// Stand-in for xUtils 2 (not served by any registry): Selector, a SELECT over one entity table.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    protected final Class<?> entityType;
    protected WhereBuilder where;
    protected final List<String> orderBy = new ArrayList<String>();
    protected int limit = -1;
    protected int offset = 0;

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        this.where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where == null) where = WhereBuilder.b();
        where.and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder other) {
        if (where == null) where = WhereBuilder.b();
        where.add("AND", other);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.add(TableInfo.column(column) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    private StringBuilder head(String what) {
        StringBuilder sb = new StringBuilder("SELECT ").append(what).append(" FROM ")
                .append(TableInfo.quote(TableInfo.get(entityType).table));
        // This clause keeps ? placeholders, so the statement needs the values from args() bound
        // with it; in xUtils 2 the Selector's SQL text carries the values itself.
        if (where != null && where.getSql().length() > 0) sb.append(" WHERE ").append(where.getSql());
        return sb;
    }

    private Object[] args() {
        return where == null ? new Object[0] : where.getArgs();
    }

    /** SELECT * with order, limit and offset; first limits it to one row. */
    public SqlInfo toSelectSql(boolean first) {
        StringBuilder sb = head("*");
        for (int i = 0; i < orderBy.size(); i++) sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        int n = first ? 1 : limit;
        if (n >= 0 || offset > 0) sb.append(" LIMIT ").append(n).append(" OFFSET ").append(offset);
        return new SqlInfo(sb.toString(), args());
    }

    public SqlInfo toCountSql() {
        return new SqlInfo(head("COUNT(*)").toString(), args());
    }
}
