/*
 * Keeps MyStorageScanListActivity's products list, its cartonCodes and the visible list in step;
 * both changes end by refreshing the adapter and the box count.
 */
package com.quavoro.qyngapp;

import com.quavoro.qyngapp.bean.IsProductModel;
import com.quavoro.qyngapp.utils.ProductDataStore;

/** The scan list's products: each change shows in the list and in the count of boxes. */
class ScanListController implements ProductDataStore<IsProductModel> {
    private final MyStorageScanListActivity activity;

    ScanListController(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void add(IsProductModel product) {
        activity.products.add(product);
        changed();
    }

    @Override
    public void remove(int position) {
        // The removed product's carton code is also taken out of cartonCodes, so the two lists
        // shrink together.
        activity.cartonCodes.remove(activity.products.remove(position).getCartonCode());
        changed();
    }

    private void changed() {
        activity.listAdapter.notifyDataSetChanged();
        // The count is the products size, e.g. 4 products show as 共4箱.
        activity.countView.setText("共" + activity.products.size() + "箱");
    }
}
