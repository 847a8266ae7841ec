package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.StockProModel;

import java.util.List;

/**
 * The circle customer's dealer products (经销产品, from Customer.getInCprListByCustomer), which
 * bound what a stock-taking (库存管理) may scan or pick for clearing. Filled by
 * ProductUpdataUtils.
 */
public interface StockProDBI extends BaseDaoI {

    /**
     * Returns the current customer's products, grouped by the upper-case first pinyin letter of
     * the name (A-Z, then "#"); never null.
     */
    List<StockProModel> getProducts();

    /**
     * Returns the current customer's product with this code, or null.
     */
    StockProModel searchProduct(String proCode);

    /**
     * Stores the products for the current customer.
     */
    boolean syncProduct(List<StockProModel> products);

    /**
     * Empties the whole table, for every customer.
     */
    boolean cleanAllData();
}
