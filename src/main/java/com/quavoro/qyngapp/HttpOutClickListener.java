/*
 * Gathers the carton code of each scanned product and asks the scan-list screen to send them out
 * to its target user.
 */
package com.quavoro.qyngapp;

import android.view.View;

import com.quavoro.qyngapp.bean.IsProductModel;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/** 出库: sends the boxes listed to the person they go to. */
class HttpOutClickListener implements View.OnClickListener {
    private final MyStorageScanListActivity activity;

    HttpOutClickListener(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.products.isEmpty()) {
            AlertHelper.show(activity, "没有可出库的产品");
            return;
        }
        // The codes keep the list's order: boxes A then B give the list [A, B], which joinCodes
        // turns into one string.
        List<String> codes = new ArrayList<String>();
        for (IsProductModel product : activity.products) {
            codes.add(product.getCartonCode());
        }
        activity.outStock(activity.toUserId, activity.joinCodes(codes));
    }
}
