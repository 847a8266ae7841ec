/*
 * Builds a one-line text list of people-search results by copying each nickname into the adapter
 * once, when it is constructed; later changes to the given list are not seen.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quavoro.qyngapp.bean.FriendModel;

import java.util.List;

/** Rows of the people search's results: each person's nickname. */
public class SearchResultAdapter extends ArrayAdapter<String> {

    public SearchResultAdapter(Context context, List<FriendModel> friends) {
        super(context, android.R.layout.simple_list_item_1);
        for (FriendModel friend : friends) {
            add(friend.getNickName());
        }
    }
}
