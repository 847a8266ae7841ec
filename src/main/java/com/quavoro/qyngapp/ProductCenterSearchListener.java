package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

/** The search button of {@link ProductCenterActivity}'s title bar: the search of products opens. */
class ProductCenterSearchListener implements View.OnClickListener {
    private final ProductCenterActivity activity;

    ProductCenterSearchListener(ProductCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("TYPE", "PRODUCT");
        activity.startActivity(intent);
    }
}
