package com.quavoro.qyngapp.experiment;

import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngapp.bean.SortModel;

/** A person tapped in {@link FriendsActivity}: asks whether to hand the trial over to them. */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    private final FriendsActivity activity;

    FriendItemClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedId = ((SortModel) activity.adapter.getItem(position)).getUserId();
        activity.showDelegateDialog();
    }
}
