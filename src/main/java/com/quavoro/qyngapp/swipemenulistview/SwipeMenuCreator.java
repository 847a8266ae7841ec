package com.quavoro.qyngapp.swipemenulistview;

/** Fills the menu that a row of a {@link SwipeMenuListView} shows when it is swiped left. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
