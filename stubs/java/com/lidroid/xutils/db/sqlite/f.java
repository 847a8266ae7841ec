// Stand-in for xUtils 2 (not served by any registry): f, the obfuscated Selector name used by one old caller.
package com.lidroid.xutils.db.sqlite;

public class f extends Selector {
    protected f(Class<?> entityType) {
        super(entityType);
    }

    public static f a(Class<?> entityType) {
        return new f(entityType);
    }

    @Override
    public f a(String column, String op, Object value) {
        where(column, op, value);
        return this;
    }
}
