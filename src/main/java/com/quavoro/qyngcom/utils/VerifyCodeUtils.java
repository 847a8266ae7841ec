/*
 * Requests SMS verification codes in two ways. The encrypted way starts with getSmsKey. It fetches
 * a server key, decodes it with today's date and cuts an 8-character key from the result. It then
 * hands that key to getVerifyCode, which sends the phone and a date stamp as DES-encoded headers.
 * getUnDecodeSendSms instead sends the phone as plain body fields. The encrypted way reports
 * through the listener stored by setOnVerifyCodeListener, so that listener must be set before
 * getSmsKey; the plain way takes its listener on each call.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.util.Calendar;
import java.util.Date;

public class VerifyCodeUtils {


    /**
     * Only getUnDecodeSendSms uses this, for its progress display; it stays null when the
     * no-argument constructor is used.
     */
    Context context;
    /**
     * 1 注册
     * 2找回密码
     * 3 更改手机号码时
     */
    public static enum VerifyCodeEnum {
        注册(1),
        找回密码(2),
        更改手机号(3);

        private VerifyCodeEnum(int index) {
            code = index;
        }

        int code = 1;

        public int getCode() {
            return code;
        }
    }

    public VerifyCodeUtils(Context context) {
        this.context = context;
    }

    public VerifyCodeUtils() {

    }

    /**
     * First step of the encrypted way; phone is only carried through to getVerifyCode, and the key
     * request itself sends no parameters.
     */
    public void getSmsKey(final String phone) {
        final RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder().build().send(API.UserController.RegistSendSmsKey(), params, new RequestCallBack<NetBean<String, String>>() {
            @Override
            public void onSuccess(NetBean<String, String> result) {
                if (result.isOk()) {
                    String smsKey = result.getData();
                    // Passes today's date as yyyyMMdd and the returned key to Des.decode, so the
                    // decoded result depends on the device's current date.
                    String newSmsKey = Des.decode(MyTimeUtils.toString(new Date(System.currentTimeMillis()), "yyyyMMdd"), smsKey);
                    int day = Calendar.getInstance().get(Calendar.DATE);
                    // The day of the month picks where the slice starts: on the 23rd num is 3 and
                    // the key is characters 3 to 10, while on the 10th, 20th or 30th it starts at
                    // 0.
                    int num = day % 10;
                    num = (num < 0) ? 0 : num;
                    // A decoded value shorter than num + 8 would make substring throw, so it is
                    // handled as a failure.
                    if (newSmsKey == null || newSmsKey.length() < num + 8) {
                        // Not a key made with today's date (or not DES at all): no code can be asked for.
                        onVerifyCodeListener.onFail();
                        ToastUtil.showShort("获取验证码失败");
                        return;
                    }
                    // 按当天日期取 8 位作为加密手机号的密钥
                    String key = newSmsKey.substring(num, num + 8);
                    getVerifyCode(phone, key, newSmsKey);
                } else {
                    onVerifyCodeListener.onFail();
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                onVerifyCodeListener.onFail();
            }

        });

    }

    onVerifyCodeListener onVerifyCodeListener;

    /**
     * Sends the SMS request: key encodes the phone, and keyKey, the full decoded key, is encoded
     * under today's date written as MMddyyyy, a different order from the yyyyMMdd used when
     * decoding.
     */
    public void getVerifyCode(String phone, String key, String keyKey) {
        final RequestParams params = HttpManagerS.params();
        HttpManagerS httpManager  = new HttpManagerS.Builder().build();
        // Line breaks are stripped from the encoded values because an HTTP header value must fit
        // on one line.
        params.addHeader("mobile", Des.encode(key, phone).replace("\n", ""));
        params.addHeader("encrypt", Des.encode(MyTimeUtils.toString(System.currentTimeMillis(), "MMddyyyy"), keyKey).replace("\n", ""));

        httpManager.send(API.UserController.REGISTSENDSMSV2(), params, new RequestCallBack<NetBean<String, String>>() {
            @Override
            public void onSuccess(NetBean<String, String> result) {
                if (result.isOk()) {
                    onVerifyCodeListener.onSuccess();
                } else {
                    onVerifyCodeListener.onFail();
                }
                // Unlike getSmsKey, this shows the server message on success as well as on
                // failure.
                ToastUtil.showShort(result.getInfo());
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                onVerifyCodeListener.onFail();
            }
        });
    }

    /**
     * Plain way: mobile, imme and the enum code go as unencrypted body parameters, a progress
     * display is shown on context, and only failure messages are toasted.
     */
    public void getUnDecodeSendSms(String mobile, String imme, VerifyCodeEnum vce, final onVerifyCodeListener listener) {
        final RequestParams params = HttpManagerS.params();
        HttpManagerS httpManager  = new HttpManagerS.Builder().setShowProgress(context).build();
        params.addBodyParameter("registerFlag", String.valueOf(vce.getCode()));
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("imme", imme);

        httpManager.send(API.UserController.SendSms(), params, new RequestCallBack<NetBean<String, String>>() {
            @Override
            public void onSuccess(NetBean<String, String> result) {
                if (result.isOk()) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                listener.onFail();
            }
        });
    }


    /**
     * Must be called before getSmsKey or getVerifyCode, whose callbacks call this listener
     * directly.
     */
    public void setOnVerifyCodeListener(onVerifyCodeListener listener) {
        onVerifyCodeListener = listener;
    }

    public interface onVerifyCodeListener {
        void onSuccess();

        void onFail();
    }

}
