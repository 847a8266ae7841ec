// Stand-in for xUtils 2 (not served by any registry): TableInfo maps an entity class to its table, columns and id.
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/** Table mapping of one entity class: @Table name (or class name with '.' as '_'), stored fields, id. */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();
    private static final Pattern IDENT = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    public final Class<?> type;
    public final String table;
    public final List<Col> cols = new ArrayList<Col>();
    /** The id column, or null when the class has none. */
    public final Col id;
    /** True for an int/long id without @NoAutoIncrement: AUTOINCREMENT, left out of inserts, written back. */
    public final boolean autoId;

    public static TableInfo get(Class<?> type) {
        TableInfo t = CACHE.get(type);
        if (t == null) {
            t = new TableInfo(type);
            CACHE.put(type, t);
        }
        return t;
    }

    private TableInfo(Class<?> type) {
        this.type = type;
        Table t = type.getAnnotation(Table.class);
        table = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
        Col annotated = null, named = null;
        Set<String> seen = new HashSet<String>();
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null) {
                    continue;
                }
                Column c = f.getAnnotation(Column.class);
                String name = c != null && c.column().length() > 0 ? c.column() : f.getName();
                if (!seen.add(name.toLowerCase(Locale.US))) continue; // SQLite names ignore case
                f.setAccessible(true);
                Col col = new Col(name, f);
                cols.add(col);
                if (annotated == null && f.isAnnotationPresent(Id.class)) annotated = col;
                if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) named = col;
            }
        }
        id = annotated != null ? annotated : named;
        Class<?> it = id == null ? null : id.field.getType();
        autoId = id != null && !id.field.isAnnotationPresent(NoAutoIncrement.class)
                && (it == int.class || it == Integer.class || it == long.class || it == Long.class);
    }

    /** One stored field. */
    public static final class Col {
        public final String name;
        final Field field;

        Col(String name, Field field) {
            this.name = name;
            this.field = field;
        }

        /** The field's value as stored: Boolean as 1/0, Date as millis, char as String. */
        public Object get(Object entity) throws DbException {
            try {
                return toDb(field.get(entity));
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void read(Object entity, Cursor c, int i) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) field.set(entity, null);
                return;
            }
            Object v;
            if (t == String.class) v = c.getString(i);
            else if (t == int.class || t == Integer.class) v = c.getInt(i);
            else if (t == long.class || t == Long.class) v = c.getLong(i);
            else if (t == short.class || t == Short.class) v = c.getShort(i);
            else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(i);
            else if (t == boolean.class || t == Boolean.class) v = c.getLong(i) != 0;
            else if (t == float.class || t == Float.class) v = c.getFloat(i);
            else if (t == double.class || t == Double.class) v = c.getDouble(i);
            else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                v = s.length() > 0 ? s.charAt(0) : '\0';
            } else if (t == java.sql.Date.class) v = new java.sql.Date(c.getLong(i));
            else if (t == java.util.Date.class) v = new java.util.Date(c.getLong(i));
            else v = c.getBlob(i);
            field.set(entity, v);
        }
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class
                || t == java.util.Date.class || t == java.sql.Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /** Converts a Java value to what is stored/bound: Boolean as 1/0, Date as millis, char as String. */
    public static Object toDb(Object v) {
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
        if (v instanceof Character) return v.toString();
        return v;
    }

    /** Quotes a table or column name. */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Quotes a caller-given column name when it is a plain identifier, else leaves it as written. */
    static String column(String name) {
        return IDENT.matcher(name).matches() ? quote(name) : name;
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        for (int i = 0; i < cols.size(); i++) {
            Col c = cols.get(i);
            if (i > 0) sb.append(", ");
            sb.append(quote(c.name)).append(' ').append(sqlType(c.field.getType()));
            if (c == id) sb.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        return sb.append(')').toString();
    }

    /** True when the entity has no id value yet (null, or 0 for an AUTOINCREMENT id). */
    public boolean idUnset(Object entity) throws DbException {
        Object v = id == null ? null : id.get(entity);
        return v == null || (autoId && ((Number) v).longValue() == 0);
    }

    public Object requireId(Object entity) throws DbException {
        if (id == null) throw new DbException("no id column in " + type.getName());
        if (idUnset(entity)) throw new DbException("id is not set on " + type.getName());
        return id.get(entity);
    }

    public void setId(Object entity, long rowId) throws DbException {
        try {
            Class<?> t = id.field.getType();
            id.field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** INSERT (or INSERT OR REPLACE) of all columns; an unset AUTOINCREMENT id is left out. */
    public SqlInfo insertSql(Object entity, boolean replace) throws DbException {
        StringBuilder names = new StringBuilder(), marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        boolean skipId = autoId && (!replace || idUnset(entity));
        for (Col c : cols) {
            if (c == id && skipId) continue;
            if (args.size() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(c.name));
            marks.append('?');
            args.add(c.get(entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + quote(table)
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        return new SqlInfo(sql, args.toArray());
    }

    /** UPDATE of the named columns (matched to column or field names, ignoring case; all when none) by id, or null. */
    public SqlInfo updateSql(Object entity, String... names) throws DbException {
        Object idValue = requireId(entity);
        StringBuilder sb = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        for (Col c : cols) {
            if (c == id || !wanted(c, names)) continue;
            if (args.size() > 0) sb.append(", ");
            sb.append(quote(c.name)).append(" = ?");
            args.add(c.get(entity));
        }
        if (args.isEmpty()) return null;
        sb.append(" WHERE ").append(quote(id.name)).append(" = ?");
        args.add(idValue);
        return new SqlInfo(sb.toString(), args.toArray());
    }

    private static boolean wanted(Col c, String[] names) {
        if (names == null || names.length == 0) return true;
        for (String n : names) {
            if (n != null && (n.equalsIgnoreCase(c.name) || n.equalsIgnoreCase(c.field.getName()))) return true;
        }
        return false;
    }

    /** Builds an entity from the cursor's current row; columns missing from the cursor are left at their defaults. */
    @SuppressWarnings("unchecked")
    public <T> T read(Cursor cursor) throws DbException {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Col c : cols) {
                int i = cursor.getColumnIndex(c.name);
                if (i >= 0) c.read(entity, cursor, i);
            }
            return (T) entity;
        } catch (Exception e) {
            throw new DbException("cannot read " + type.getName(), e);
        }
    }
}
