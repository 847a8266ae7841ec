// Stand-in for xUtils 2 (not served by any registry): CursorUtils reads an entity from a cursor row.
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class CursorUtils {
    private CursorUtils() { }

    /** Builds an entity from the cursor's current row, matching columns by name, or null when it stands on no row; findCacheSequence is unused. */
    public static <T> T getEntity(DbUtils db, Cursor cursor, Class<T> entityType, long findCacheSequence) throws DbException {
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) return null;
        return TableInfo.get(entityType).read(cursor);
    }
}
