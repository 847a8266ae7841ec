/*
 * Removes the search-history row at a given list index from both the database and the list shown,
 * then redraws the list.
 */
package com.quavoro.qyngapp;

import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.ui.SearchHisListener;

/** Deletes one row of {@link NavigationSearchActivity}'s history, from the list and the database. */
class HistoryDeleteListener implements SearchHisListener {
    private final NavigationSearchActivity activity;

    HistoryDeleteListener(NavigationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void delete(int index) {
        // A failed database delete is only printed, and the row is still removed from the list
        // shown.
        try {
            activity.dbManager.deleteById(com.quavoro.qyngapp.bean.NavigationHis.class, activity.histories.get(index).getId());
        } catch (DbException e) {
            e.printStackTrace();
        }
        activity.histories.remove(index);
        activity.historyAdapter.notifyDataSetChanged();
    }
}
