package com.quavoro.qyngapp.experiment;

import android.text.Editable;
import android.text.TextWatcher;

/** The filter box of {@link FriendsActivity}: the list shows the people matching what is typed. */
class FilterTextWatcher implements TextWatcher {
    private final FriendsActivity activity;

    FilterTextWatcher(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.adapter != null) {
            activity.filterFriends(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
