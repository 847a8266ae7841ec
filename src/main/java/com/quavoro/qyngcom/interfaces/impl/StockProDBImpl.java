/*
 * Keeps the current circle customer's dealer products, tagging each row with cusDataId so that one
 * table can hold several customers' products. syncProduct adds rows under that id with a computed
 * sort letter. getProducts and searchProduct read only that customer's rows, and cleanAllData
 * empties the table for everyone. getProducts sorts in memory by sort letter and fills in a
 * missing letter first, so rows stored without one still land in the right group.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.utils.PinyinUtils;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.StockProDBI;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * cusDataId is read once at construction and stays 0 when there is no circle user.
 */
public class StockProDBImpl extends BaseDaoImpl implements StockProDBI {
    /**
     * Fixed for the life of the object, so a change of circle customer takes effect only in a new
     * instance.
     */
    private int cusDataId;

    public StockProDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
    }

    @Override
    public List<StockProModel> getProducts() {
        List<StockProModel> list = null;
        try {
            dbUtils.createTableIfNotExist(StockProModel.class);
            list = dbUtils.findAll(Selector.from(StockProModel.class)
                    .where("cusDataId", "=", cusDataId));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        if (list == null) {
            return new ArrayList<>();
        }
        for (StockProModel model : list) {
            // A row stored without a letter gets one computed here. The letter is set on the
            // returned object only and is not written back.
            if (TextUtils.isEmpty(model.getSortLetter())) {
                model.setSortLetter(sortLetter(model.getProName()));
            }
        }
        // Puts "#" after every letter, then orders by letter, then by name, with a null name
        // treated as empty. Letters "B", "#", "A" come out as "A", "B", "#".
        Collections.sort(list, new Comparator<StockProModel>() {
            @Override
            public int compare(StockProModel l, StockProModel r) {
                boolean lh = "#".equals(l.getSortLetter());
                boolean rh = "#".equals(r.getSortLetter());
                if (lh != rh) {
                    return lh ? 1 : -1;
                }
                int c = l.getSortLetter().compareTo(r.getSortLetter());
                if (c != 0) {
                    return c;
                }
                String ln = l.getProName() == null ? "" : l.getProName();
                String rn = r.getProName() == null ? "" : r.getProName();
                return ln.compareTo(rn);
            }
        });
        return list;
    }

    @Override
    public StockProModel searchProduct(String proCode) {
        if (TextUtils.isEmpty(proCode)) {
            return null;
        }
        try {
            dbUtils.createTableIfNotExist(StockProModel.class);
            return dbUtils.findFirst(Selector.from(StockProModel.class)
                    .where("cusDataId", "=", cusDataId)
                    .and("ProCode", "=", proCode));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Rows are added under the current customer with a fresh local id and their sort letter. A
     * null or empty list changes nothing.
     */
    @Override
    public boolean syncProduct(List<StockProModel> products) {
        if (products == null || products.isEmpty()) {
            return true;
        }
        try {
            List<StockProModel> rows = new ArrayList<>();
            for (StockProModel product : products) {
                if (product == null) {
                    continue;
                }
                // Resetting the id makes each product a new row. The objects passed in are changed
                // in place: owner, cleared check mark and sort letter.
                product.setId(0);
                product.setCusDataId(cusDataId);
                product.setChecked(false);
                product.setSortLetter(sortLetter(product.getProName()));
                rows.add(product);
            }
            dbUtils.createTableIfNotExist(StockProModel.class);
            dbUtils.saveAll(rows);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean cleanAllData() {
        try {
            dbUtils.createTableIfNotExist(StockProModel.class);
            dbUtils.deleteAll(StockProModel.class);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Upper-case first pinyin letter of the name, "#" when it is not A-Z.
     */
    private static String sortLetter(String name) {
        // Takes the first character of the pinyin string and upper-cases it. For example, "a"
        // gives "A", and a string starting with a digit gives "#".
        String pinyin = PinyinUtils.getPinyinFirstLetter(name);
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String letter = pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
