package com.quavoro.qyngcom.interfaces.impl;

import android.text.TextUtils;
import android.util.Log;

import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of the signed-in user's database; they are not scoped to a circle customer.
 */
public class TraceProductDBImpl extends BaseDaoImpl implements TraceProductDBI {

    @Override
    public InventoryProductModel getProductByCode(String proCode) {
        if (TextUtils.isEmpty(proCode)) {
            return null;
        }
        try {
            return dbUtils.findFirst(Selector.from(InventoryProductModel.class).where("ProCode", "=", proCode));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean isNeedScan(String proCode) {
        InventoryProductModel product = getProductByCode(proCode);
        return product != null && product.getNeedScan() == 1;
    }

    /**
     * Rows without an Id are skipped, because the Id is the key they are stored under. A null or
     * empty list changes nothing.
     */
    @Override
    public boolean syncProduct(List<InventoryProductModel> products) {
        if (products == null || products.isEmpty()) {
            return true;
        }
        try {
            List<InventoryProductModel> rows = new ArrayList<>();
            for (InventoryProductModel product : products) {
                if (product != null && !TextUtils.isEmpty(product.getId())) {
                    rows.add(product);
                }
            }
            dbUtils.createTableIfNotExist(InventoryProductModel.class);
            dbUtils.saveOrUpdateAll(rows);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
