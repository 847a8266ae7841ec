/*
 * Checks one scanned coupon code in two network steps: check sends the code to VerifyCode,
 * showCheckResult turns the answer into a dialog, and the dialog's 确认核销 button runs useCoupon
 * against BindTicketInfo. The host activity's loading overlay is switched on before each request
 * and off in that request's onFinished hook. Every path through the dialog and both requests ends
 * in listener.onFinish(), so the caller can wait for it before it scans again; listener.onResult
 * is called only after a successful bind.
 */
package com.quavoro.qyngcom.ui.coupon.couponcheck;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.CommWebActivity;
import com.quavoro.qyngcom.ui.coupon.model.CouponCheckModel;
import com.quavoro.qyngcom.ui.coupon.model.CouponModel;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码页面的优惠券校验: asks the coupon service about the code (Coupon.VerifyCode), shows its
 * answer, and on the user's word uses the coupon (Coupon.BindTicketInfo) or opens the ticket page.
 * <p>
 * The answer (CouponCheckModel): Code starting with "1" (or empty) = refused, Tip says why; else
 * Tip with the ticket (when ShowTicketInfo), the 确认核销 button when CanOp, the 查看详情 button when
 * DetailEnable.
 */
public class CouponMainCheckStrategy implements CouponCheckStrategy {

    private final RootActivity activity;

    public CouponMainCheckStrategy(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void check(final String code, final OnCouponCheckStrategyListener listener) {
        // Cleared in onFinished below, whichever way the request ends.
        activity.setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("code", code);
        new HttpManagerS.Builder().build().send(API.Coupon.VerifyCode(), params,
                new RequestCallBack<NetBean<CouponCheckModel, Object>>() {
                    @Override
                    public void onSuccess(NetBean<CouponCheckModel, Object> result) {
                        // A successful reply with no data is treated like a refusal: a toast, then
                        // onFinish with no dialog.
                        if (result.isOk() && result.getData() != null) {
                            showCheckResult(code, result.getData(), listener);
                        } else {
                            // The server's info text is shown when it has one; otherwise the fixed
                            // fallback message is used.
                            ToastUtil.showShort(TextUtils.isEmpty(result.getInfo()) ? "优惠券校验失败" : result.getInfo());
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        // A network failure gives no dialog, so the listener is released here.
                        listener.onFinish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        activity.setRefreshing(false);
                    }
                });
    }

    private void showCheckResult(final String code, CouponCheckModel model,
                                 final OnCouponCheckStrategyListener listener) {
        // A finishing activity cannot show the dialog, so the check ends at once and the listener
        // is still released.
        if (activity.isFinishing()) {
            listener.onFinish();
            return;
        }
        final CouponModel ticket = model.getTicket();
        // Not cancelable, so back or a tap outside cannot dismiss it; the user has to press a
        // button, and each button reaches onFinish.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.coupon_check_title)
                .setMessage(message(model))
                .setCancelable(false);
        // A refused code gets only 确定, so it offers neither the use button nor the details button.
        if (model.isError()) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFinish();
                }
            });
        } else {
            // onFinish is left to useCoupon's callbacks here, so the listener stays busy until the
            // bind request ends.
            if (model.isCanOp()) {
                builder.setPositiveButton(R.string.coupon_check_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        useCoupon(code, ticket, listener);
                    }
                });
            }
            // The details page is opened and the check counts as finished straight away; the web
            // screen is not waited on.
            if (model.isDetailEnable()) {
                builder.setNeutralButton(R.string.coupon_check_detail, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDetail(code);
                        listener.onFinish();
                    }
                });
            }
            // In the non-error branch this button is always added, so the dialog has a way out
            // even when neither CanOp nor DetailEnable is set.
            builder.setNegativeButton(R.string.coupon_check_close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFinish();
                }
            });
        }
        builder.show();
    }

    /**
     * Tip first, then the ticket's lines when the service says to show them.
     */
    private String message(CouponCheckModel model) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.getTip())) {
            sb.append(model.getTip());
        }
        CouponModel ticket = model.getTicket();
        // Example: Tip "可核销", ShowTicketInfo true, ticket name "A" and code "X", face value "10",
        // the other fields empty, gives "可核销\n名称：A\n券码：X\n面值：¥10".
        if (model.isShowTicketInfo() && ticket != null) {
            line(sb, "名称", ticket.getName());
            line(sb, "券码", ticket.getCode());
            // Because of the "¥" prefix this value is never empty, so the 面值 line always appears
            // when ticket lines are shown.
            line(sb, "面值", "¥" + ticket.getFaceValueFormat());
            line(sb, "状态", ticket.getState_Option_Text());
            line(sb, "有效期至", ticket.getExpire_Time());
            String farmer = join(ticket.getFarmer_Name(), ticket.getFarmer_Mobile());
            line(sb, "领取人", farmer);
            line(sb, "零售商", ticket.getLss_Name());
            line(sb, "说明", ticket.getIntro());
        }
        // When there is no tip and no ticket lines, a generic text based on isError keeps the
        // dialog from being blank.
        if (sb.length() == 0) {
            sb.append(model.isError() ? "优惠券不可用" : "优惠券可用");
        }
        return sb.toString();
    }

    /**
     * Empty values are skipped, and a newline goes in only after earlier text, so the message
     * never starts with a blank line.
     */
    private static void line(StringBuilder sb, String label, String value) {
        if (TextUtils.isEmpty(value)) return;
        if (sb.length() > 0) sb.append('\n');
        sb.append(label).append("：").append(value);
    }

    /**
     * When one part is empty the other is returned as it is; if both are empty, line() then drops
     * the 领取人 row.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) return b;
        if (TextUtils.isEmpty(b)) return a;
        return a + " " + b;
    }

    /**
     * 核销: binds the coupon to the signed-in user's sale. Success reports the ticket to the
     * listener.
     */
    private void useCoupon(String code, final CouponModel ticket,
                           final OnCouponCheckStrategyListener listener) {
        activity.setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("code", code);
        new HttpManagerS.Builder().build().send(API.Coupon.BindTicketInfo(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        // onResult gets the ticket from the verify answer, not from the bind
                        // reply; a refused bind only shows a toast.
                        if (result.isOk()) {
                            ToastUtil.showShort(TextUtils.isEmpty(result.getInfo()) ? "核销成功" : result.getInfo());
                            listener.onResult(ticket);
                        } else {
                            ToastUtil.showShort(TextUtils.isEmpty(result.getInfo()) ? "核销失败" : result.getInfo());
                        }
                        // Reached for both outcomes of a successful reply; the failure path
                        // releases the listener on its own.
                        listener.onFinish();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        listener.onFinish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        activity.setRefreshing(false);
                    }
                });
    }

    /**
     * The ticket page of the code (Coupon.web_TICKET_DETIAL with code, token and version).
     */
    private void openDetail(String code) {
        // Only the code is put in the map here; HttpManagerS.getUrl builds the address from the
        // endpoint and this map.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        Intent intent = new Intent(activity, CommWebActivity.class);
        intent.putExtra("intent_key_url", HttpManagerS.getUrl(API.Coupon.web_TICKET_DETIAL(), map));
        activity.startActivity(intent);
    }
}
