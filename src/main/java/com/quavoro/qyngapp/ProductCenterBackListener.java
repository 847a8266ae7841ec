package com.quavoro.qyngapp;

import android.view.View;

/** The back button of {@link ProductCenterActivity}'s title bar: closes the screen. */
class ProductCenterBackListener implements View.OnClickListener {
    private final ProductCenterActivity activity;

    ProductCenterBackListener(ProductCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
