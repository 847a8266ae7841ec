package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link ProductsActivity}'s title bar: closes the screen. */
class ProductsBackListener implements View.OnClickListener {
    private final ProductsActivity activity;

    ProductsBackListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
