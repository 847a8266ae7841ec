package com.quavoro.qyngcom.model;

import com.quavoro.qyngcom.bean.CirclePriceAgreementModel;

/**
 * Stock (库存) queries for a product; results come back through StoreCallBack.
 */
public interface StoreInteractorI {
    /**
     * Asks for the stock of the product over all stores; the sum goes to onGetStoreTotal.
     */
    void getStoreTotal(String proCode);

    interface StoreCallBack {
        /**
         * @param total the summed stock of the product
         */
        void onGetStoreTotal(double total);

        /**
         * @param model the price agreement of the circle for the product
         */
        void onGetCirclePriceAgreement(CirclePriceAgreementModel model);
    }
}
