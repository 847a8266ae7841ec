// Stand-in for xUtils 2 (not served by any registry): WhereBuilder, a WHERE clause with bound arguments.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().add("AND", column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return add("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return add("OR", column, op, value);
    }

    /** Appends another builder as one parenthesized term. */
    WhereBuilder add(String joiner, WhereBuilder other) {
        if (other == null || other.sql.length() == 0) return this;
        join(joiner).append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private StringBuilder join(String joiner) {
        if (sql.length() > 0) sql.append(' ').append(joiner).append(' ');
        return sql;
    }

    private WhereBuilder add(String joiner, String column, String op, Object value) {
        String o = op.trim().toLowerCase(Locale.US);
        StringBuilder sb = join(joiner).append(TableInfo.column(column)).append(' ');
        if (value == null) {
            if (o.equals("=") || o.equals("==") || o.equals("is")) sb.append("IS NULL");
            else if (o.equals("!=") || o.equals("<>") || o.equals("is not")) sb.append("IS NOT NULL");
            else sb.append(op).append(" NULL");
        } else if (o.equals("in") || o.equals("not in")) {
            List<Object> values = new ArrayList<Object>();
            if (value instanceof Iterable) {
                for (Object v : (Iterable<?>) value) values.add(v);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) values.add(Array.get(value, i));
            } else {
                values.add(value);
            }
            sb.append(op).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sb.append(i == 0 ? "?" : ",?");
                args.add(TableInfo.toDb(values.get(i)));
            }
            sb.append(')');
        } else {
            // The value is bound as a ? argument kept in args, after conversion by TableInfo.toDb;
            // the xUtils 2 WhereBuilder instead writes the value into the clause as a literal,
            // quoting text values.
            sb.append(op).append(" ?");
            args.add(TableInfo.toDb(value));
        }
        return this;
    }

    /** The clause without the WHERE keyword; empty when no condition was added. */
    public String getSql() {
        return sql.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
