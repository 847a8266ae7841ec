package com.quavoro.qyngapp.base;

/** A row of {@link BaseListActivity}: the name it shows and the id of the person (or thing) it stands for. */
public interface ListItem {

    String getName();

    String getUserId();
}
