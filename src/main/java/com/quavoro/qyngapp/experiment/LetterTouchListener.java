package com.quavoro.qyngapp.experiment;

import com.quavoro.qyngapp.bean.SortModel;
import com.quavoro.qyngcom.ui.friends.SideBar;

/** A letter touched on {@link FriendsActivity}'s side bar: the list moves to the first person under it. */
class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {
    private final FriendsActivity activity;

    LetterTouchListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (activity.adapter == null) {
            return;
        }
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (((SortModel) activity.adapter.getItem(i)).getSortLetters().equals(s)) {
                activity.listView.setSelection(i);
                return;
            }
        }
    }
}
