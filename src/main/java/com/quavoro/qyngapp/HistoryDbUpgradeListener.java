package com.quavoro.qyngapp;

import com.lidroid.xutils.DbUtils;

/** {@link NavigationSearchActivity}'s database upgrade: the history is kept as it is. */
class HistoryDbUpgradeListener implements DbUtils.DbUpgradeListener {
    HistoryDbUpgradeListener(NavigationSearchActivity activity) {
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }
}
