package com.quavoro.qyngcom.ui.coupon.couponcheck;

import com.quavoro.qyngcom.ui.coupon.model.CouponModel;

/**
 * 优惠券校验结果监听
 */
public interface OnCouponCheckStrategyListener {
    /**
     * A coupon was used (核销) with success; called before onFinish.
     */
    void onResult(CouponModel model);

    /**
     * The check of one scanned coupon is over, whatever its outcome (the scanner resumes).
     */
    void onFinish();
}
