package com.quavoro.qyngapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavoro.qyngcom.adapter.MyOrderAdapter;

/**
 * The orders on their way to the user; a row's receipt, once the server has it, is told to the
 * {@link OnOrderConfirmListener}.
 */
public class PendingOrdersFragment extends OrdersFragment {

    private OnOrderConfirmListener listener;

    public PendingOrdersFragment(Activity activity) {
        super(activity, "待收货");
    }

    public void setOnOrderConfirmListener(OnOrderConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter.setCallback(new MyOrderAdapter.confirmSuccess() {
            @Override
            public void success(int id) {
                if (listener != null)
                    listener.onOrderConfirmed(String.valueOf(id), id);
            }
        });
        return view;
    }
}
