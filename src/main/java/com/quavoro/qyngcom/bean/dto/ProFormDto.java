/*
 * Holds one product line of a locally saved order: the product and its spec, refund type, style,
 * price agreement, and several quantities, prices and totals as doubles. The values are stored as
 * given; nothing here computes totals from price and quantity. isAttrEmpty lets callers tell a
 * line the user never filled in from one they did.
 */
package com.quavoro.qyngcom.bean.dto;

import com.quavoro.qyngcom.bean.CirclePriceAgreementModel;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;

/**
 * 订单保存到本地model的DetailList model
 */
public class ProFormDto {
    private InventoryProductModel product;

    /**
     * Same InventoryProductModel type as product, so the two setters can be swapped without a
     * compile error.
     */
    private InventoryProductModel proSpecifications;

    private ConfigModel refundType;

    private CirclePriceAgreementModel circlePriceAgreementModel;

    private double inProPrice;
    private double inTotalAmount;
    private double inQuantity;
    /**
     * Capitalized unlike its neighbours; its accessors are still getPremiumQuantity and
     * setPremiumQuantity.
     */
    private double PremiumQuantity;

    private ConfigModel proStyle;

    public CirclePriceAgreementModel getCirclePriceAgreementModel() {
        return circlePriceAgreementModel;
    }

    public double getInProPrice() {
        return inProPrice;
    }

    public double getInQuantity() {
        return inQuantity;
    }

    public double getInTotalAmount() {
        return inTotalAmount;
    }

    public double getOrderQuantity() {
        return orderQuantity;
    }

    public double getPremiumQuantity() {
        return PremiumQuantity;
    }

    /**
     * Declared between the getters, which Java allows; it is part of the isAttrEmpty test.
     */
    private double orderQuantity;

    public double getProPrice() {
        return proPrice;
    }

    private double proPrice;

    public InventoryProductModel getProSpecifications() {
        return proSpecifications;
    }

    public ConfigModel getProStyle() {
        return proStyle;
    }

    public InventoryProductModel getProduct() {
        return product;
    }

    public ConfigModel getRefundType() {
        return refundType;
    }

    public double getStoreTotal() {
        return storeTotal;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * storeTotal is not checked by isAttrEmpty, while totalAmount is.
     */
    private double storeTotal;
    private double totalAmount;

    /**
     * True only when all four object fields are null and all seven listed numbers are exactly 0;
     * circlePriceAgreementModel and storeTotal are ignored, so a line with only storeTotal set to
     * 12.5 still counts as empty. The == 0 comparison is true for -0.0 but false for NaN.
     */
    public boolean isAttrEmpty(){
        return proStyle==null&&product==null&&proSpecifications==null&&refundType==null
                &&orderQuantity==0&&proPrice==0&&totalAmount==0&&
                inProPrice==0&&inTotalAmount==0&&inQuantity==0&&PremiumQuantity==0;
    }

    public void setCirclePriceAgreementModel(CirclePriceAgreementModel circlePriceAgreementModel) {
        this.circlePriceAgreementModel = circlePriceAgreementModel;
    }

    public void setInProPrice(double inProPrice) {
        this.inProPrice = inProPrice;
    }

    public void setInQuantity(double inQuantity) {
        this.inQuantity = inQuantity;
    }

    public void setInTotalAmount(double inTotalAmount) {
        this.inTotalAmount = inTotalAmount;
    }

    public void setOrderQuantity(double orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public void setPremiumQuantity(double premiumQuantity) {
        PremiumQuantity = premiumQuantity;
    }

    public void setProPrice(double proPrice) {
        this.proPrice = proPrice;
    }

    public void setProSpecifications(InventoryProductModel proSpecifications) {
        this.proSpecifications = proSpecifications;
    }

    public void setProStyle(ConfigModel proStyle) {
        this.proStyle = proStyle;
    }

    public void setProduct(InventoryProductModel product) {
        this.product = product;
    }

    public void setRefundType(ConfigModel refundType) {
        this.refundType = refundType;
    }

    public void setStoreTotal(double storeTotal) {
        this.storeTotal = storeTotal;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
