package com.quavoro.qyngcom.ui.order;

import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CirclePriceAgreementModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.StoreInteractorI;
import com.quavoro.qyngcom.model.imp.StoreInteractorImpl;
import com.quavoro.qyngcom.widget.ProForm;
import com.quavoro.qyngcom.widget.ProFormLayout;

/**
 * 发货申请单: asks to ship products from a circle (发货机构) to a receiver. Each product row shows
 * the stock over all stores (Order.GETSTORELIST) and takes the receiver's agreed price
 * (Order.GETBYCIRCLEANDPRODUCT) when there is one. Submitted to Order.CREATE_PREV_SALE_ORDER.
 */
public class SendOutApplyActivity extends OrderApplyBaseActivity implements StoreInteractorI.StoreCallBack {

    private ProFormLayout proFormLayout;
    private StoreInteractorImpl storeInteractor;
    /**
     * Row whose stock was asked for last; the answer carries no row.
     */
    private int storePosition = -1;

    @Override
    protected OrderType getApplyType() {
        return OrderType.发货申请单;
    }

    @Override
    protected String getSubmitUrl() {
        return API.Order.CREATE_PREV_SALE_ORDER();
    }

    @Override
    protected String getMechanismLabel() {
        return "发货机构";
    }

    @Override
    protected String getReceiverLabel() {
        return "收货机构";
    }

    @Override
    protected String getProductsTitle() {
        return "发货明细";
    }

    @Override
    protected ProForm createProForm() {
        storeInteractor = new StoreInteractorImpl(this);
        proFormLayout = new ProFormLayout(this, OrderType.发货申请单);
        return proFormLayout;
    }

    @Override
    protected void onSpecificationsChosen(int position, InventoryProductModel spec) {
        if (spec == null || spec.getProCode() == null) {
            return;
        }
        storePosition = position;
        storeInteractor.getStoreTotal(spec.getProCode());
        if (receiver != null) {
            storeInteractor.getCirclePriceAgreement(String.valueOf(receiver.getDataId()), spec.getProCode());
        }
    }

    /**
     * Agreed prices belong to the receiver: ask again for every row with a product.
     */
    @Override
    protected void onReceiverChanged() {
        for (int i = 0; i < proFormLayout.getGroupCount(); i++) {
            proFormLayout.setCirclePriceAgreementModel(i, null);
            String proCode = proFormLayout.getProCode(i);
            if (proCode != null && receiver != null) {
                storeInteractor.getCirclePriceAgreement(String.valueOf(receiver.getDataId()), proCode);
            }
        }
    }

    @Override
    public void onGetStoreTotal(double total) {
        if (storePosition >= 0 && storePosition < proFormLayout.getGroupCount()) {
            proFormLayout.setStoreTotal(storePosition, total);
        }
    }

    /**
     * The agreement names its product; it goes to every row of that product.
     */
    @Override
    public void onGetCirclePriceAgreement(CirclePriceAgreementModel model) {
        if (receiver == null || model.getProCode() == null
                || (model.getCircleId() != null && !model.getCircleId().equals(String.valueOf(receiver.getDataId())))) {
            return;
        }
        for (int i = 0; i < proFormLayout.getGroupCount(); i++) {
            if (model.getProCode().equals(proFormLayout.getProCode(i))) {
                proFormLayout.setCirclePriceAgreementModel(i, model);
            }
        }
    }
}
