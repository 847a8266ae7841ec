package com.quavoro.qyngapp.ui;

/**
 * Told which entry of a {@link TypeListView} menu was tapped, by its text.
 */
public interface OnTypeClickListener {
    void onTypeClick(String title);
}
