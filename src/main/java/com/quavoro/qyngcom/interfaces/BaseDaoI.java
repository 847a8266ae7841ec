package com.quavoro.qyngcom.interfaces;

import com.lidroid.xutils.DbUtils;

/**
 * Base of the local-database DAOs.
 */
public interface BaseDaoI {

    /**
     * The DbUtils bound to this DAO's database file.
     */
    DbUtils getDbUtils();
}
