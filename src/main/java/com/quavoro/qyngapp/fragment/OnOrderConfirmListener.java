package com.quavoro.qyngapp.fragment;

/**
 * Told when the user has confirmed the receipt of the order at a row (the row as ids and pos).
 */
public interface OnOrderConfirmListener {
    void onOrderConfirmed(String ids, int pos);
}
