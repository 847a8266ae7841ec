package com.quavoro.qyngcom.ui.coupon.couponcheck;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.ui.coupon.model.CouponModel;
import com.quavoro.qyngcom.utils.ToastUtil;

/**
 * 扫码识别优惠券
 * <p>
 * A coupon QR code is the link of its ticket page, API.Coupon.web_TICKET_DETIAL() with the coupon
 * code as parameter code, e.g. {@code http://doc.wxticket.company.example/Ticket/Index?code=XXXX}
 * (the page a phone camera opens; the test host testdoc.wxticket.company.example too). The scanner
 * asks isSupport first and then check, which hands the code to the strategy.
 */
public class CouponScanCheck {

    private static final String TICKET_PATH = "/Ticket/Index";

    private final RootActivity activity;
    private CouponCheckStrategy strategy;
    private OnCouponCheckStrategyListener listener;

    public CouponScanCheck(RootActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnCouponCheckStrategyListener listener) {
        this.listener = listener;
    }

    public void setStrategy(CouponCheckStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Whether text is a coupon code this check handles.
     */
    public boolean isSupport(String text) {
        return getCouponCode(text) != null;
    }

    /**
     * Checks the coupon of a supported text. A coupon is checked for a signed-in user only: without
     * one the login page opens. Unsupported text, no strategy or no user end the check at once.
     */
    public void check(String text) {
        String code = getCouponCode(text);
        if (code == null || strategy == null) {
            finish();
            return;
        }
        if (!MApplication.isLogon()) {
            ToastUtil.showShort("请先登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            finish();
            return;
        }
        strategy.check(code, new OnCouponCheckStrategyListener() {
            @Override
            public void onResult(CouponModel model) {
                if (listener != null) listener.onResult(model);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }

    /**
     * Ends one check: the scanner's busy indicator goes off and the listener hears it.
     */
    private void finish() {
        activity.setRefreshing(false);
        if (listener != null) listener.onFinish();
    }

    /**
     * The coupon code of a ticket page link (http or https, the ticket hosts, path /Ticket/Index,
     * parameter code or Code), or null when text is no such link.
     */
    public static String getCouponCode(String text) {
        if (TextUtils.isEmpty(text)) return null;
        Uri uri = Uri.parse(text.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) return null;
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return null;
        if (!isTicketHost(host)) return null;
        String path = uri.getPath();
        if (path == null || !path.equalsIgnoreCase(TICKET_PATH)) return null;
        String code = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) code = uri.getQueryParameter("Code");
        return TextUtils.isEmpty(code) ? null : code.trim();
    }

    private static boolean isTicketHost(String host) {
        if (host.equalsIgnoreCase("doc.wxticket.company.example")
                || host.equalsIgnoreCase("testdoc.wxticket.company.example")) {
            return true;
        }
        // The host of the ticket page in the current mode (training mode has its own).
        Uri page = Uri.parse(API.Coupon.web_TICKET_DETIAL());
        return page.getHost() != null && page.getHost().equalsIgnoreCase(host);
    }
}
