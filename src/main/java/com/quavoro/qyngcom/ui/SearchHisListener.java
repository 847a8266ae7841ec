package com.quavoro.qyngcom.ui;

/** Told which row of a search history list is to be deleted. */
public interface SearchHisListener {
    void delete(int index);
}
