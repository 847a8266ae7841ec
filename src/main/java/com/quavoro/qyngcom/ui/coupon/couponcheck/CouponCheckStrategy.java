package com.quavoro.qyngcom.ui.coupon.couponcheck;

/**
 * What is done with a recognised coupon code (see CouponScanCheck).
 */
public interface CouponCheckStrategy {
    /**
     * Checks one coupon code; ends with listener.onFinish().
     */
    void check(String code, OnCouponCheckStrategyListener listener);
}
