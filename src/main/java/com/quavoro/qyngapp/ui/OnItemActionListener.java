package com.quavoro.qyngapp.ui;

/** Told of a list row's delete and edit buttons (the row's position and name). */
public interface OnItemActionListener {

    void onDeleteItem(int position, String name);

    void onEditItem(int position, String name, String image);
}
