package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;

import com.quavoro.qyngcom.bean.crm.CustomerModel;

import java.util.List;

/**
 * Rows of the filter result list (SearchResultActivity): the plain customer rows of
 * {@link MyResponAdapter} in manage mode.
 */
public class SearchResultAdapter extends MyResponAdapter {

    public SearchResultAdapter(Context context, List<CustomerModel> datas) {
        super(context, datas, TYPE_MANAGE);
    }
}
