package com.quavoro.qyngapp.fragment;

import android.app.Activity;

/**
 * The orders the user has received.
 */
public class ReceivedOrdersFragment extends OrdersFragment {

    public ReceivedOrdersFragment(Activity activity) {
        super(activity, "已收货");
    }
}
