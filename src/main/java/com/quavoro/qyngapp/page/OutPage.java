package com.quavoro.qyngapp.page;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.quavoro.qyngcom.adapter.MyStorageAdapterOut;
import com.quavoro.qyngcom.base.API;

/**
 * The orders the user has sent out of the storage.
 */
public class OutPage extends StoreListPage {

    public OutPage(Activity activity) {
        super(activity, API.ME_MY_STORAGE_OUT_LIST);
    }

    @Override
    BaseAdapter createAdapter() {
        return new MyStorageAdapterOut(activity, stores);
    }
}
