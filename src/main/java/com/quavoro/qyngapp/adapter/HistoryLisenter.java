package com.quavoro.qyngapp.adapter;

/**
 * Told which search keywords a {@link HistoryAdapter} deleted.
 */
public interface HistoryLisenter {
    void onDelete(String his);
}
