// Stand-in for xUtils 2 (not served by any registry): FinderLazyLoader, only used as a field type; such fields are not stored.
package com.lidroid.xutils.db.sqlite;

public class FinderLazyLoader<T> {
}
