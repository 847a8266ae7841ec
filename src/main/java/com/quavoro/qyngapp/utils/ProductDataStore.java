package com.quavoro.qyngapp.utils;

/** The products a scan screen holds: a product found for a scanned code joins, a deleted one leaves. */
public interface ProductDataStore<T> {

    void add(T product);

    void remove(int position);
}
