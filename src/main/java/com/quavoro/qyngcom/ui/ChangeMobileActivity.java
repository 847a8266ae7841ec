/*
 * Both buttons go through one click handler: sendCode checks the number, asks for an SMS code and
 * on success starts a countdown that holds the code button, while submit checks the number and
 * code and posts them. The nonce field is shared by both, so the code and the change must come
 * from the same instance of this screen. Each request disables its own button first and enables it
 * again only when the request is refused or fails, so a second tap cannot start a parallel
 * request.
 */
package com.quavoro.qyngcom.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.VerifyCodeUtils;

import java.util.UUID;

/**
 * 更换手机号, opened by UserDataActivity after the login password was verified. The new number
 * gets an SMS code (SendSms, registerFlag 3 = 更改手机号); the number, code and the same nonce
 * (imme) then go to UpdateLoginName, since the mobile is the login name. On success the stored
 * login name and user are updated and the screen closes.
 */
public class ChangeMobileActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnSubmit;
    /** Sent with the SMS request and the change, so the server can pair them. */
    private final String nonce = UUID.randomUUID().toString();
    /**
     * Kept only so onDestroy can cancel it; it stays null until a code has been sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        setTitle("更换手机号");
        TextView tvCurrent = (TextView) findViewById(R.id.tv_current_mobile);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        UserModel user = MApplication.getUsermodel();
        // A missing user or mobile leaves the label with nothing after it instead of showing
        // "null".
        tvCurrent.setText("当前手机号：" + (user == null || user.getMobile() == null ? "" : user.getMobile()));
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the two buttons; any other view routed here does nothing.
        if (v == btnGetCode) {
            sendCode();
        } else if (v == btnSubmit) {
            submit();
        }
    }

    private String mobile() {
        // Trimmed, so spaces typed around the number neither fail isPhone nor reach the server.
        return etMobile.getText().toString().trim();
    }

    private void sendCode() {
        final String mobile = mobile();
        if (!MTextUtils.isPhone(mobile)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        // Disabled before the request, so a second tap cannot ask for another code while this one
        // is pending; onFail turns it back on, and after a success only the countdown's onFinish
        // does.
        btnGetCode.setEnabled(false);
        new VerifyCodeUtils(this).getUnDecodeSendSms(mobile, nonce, VerifyCodeUtils.VerifyCodeEnum.更改手机号,
                new VerifyCodeUtils.onVerifyCodeListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showShort("验证码已发送");
                        startCountDown();
                    }

                    @Override
                    public void onFail() {
                        btnGetCode.setEnabled(true);
                    }
                });
    }

    /** The code button stays disabled for 60 s, showing the seconds left. */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 45800 ms left the button reads 45秒后重发.
                btnGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                btnGetCode.setEnabled(true);
            }
        }.start();
    }

    private void submit() {
        final String mobile = mobile();
        String code = etCode.getText().toString().trim();
        // The number is checked before the code, so when both are wrong only the number prompt
        // shows.
        if (!MTextUtils.isPhone(mobile)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        if (MTextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.UserController.pr_LoginName, mobile);
        params.addBodyParameter(API.UserController.pr_verifyCode, code);
        params.addBodyParameter(API.UserController.pr_imme, nonce);
        // The button is off and the refresh indicator on while the request runs; onFinished clears
        // the indicator whatever the outcome, and the button comes back only on a refused or
        // failed request, since success closes the screen.
        btnSubmit.setEnabled(false);
        setRefreshing(true);
        new HttpManagerS.Builder().build().send(API.UserController.UpdateLoginName(), params,
                new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> netBean) {
                        if (netBean.isOk()) {
                            // The local copy changes only after the server accepts; with no stored
                            // user that step is skipped, but the stored login name is still
                            // replaced.
                            UserModel user = MApplication.getUsermodel();
                            if (user != null) {
                                user.setMobile(mobile);
                                user.setLoginName(mobile);
                                MApplication.setUsermodel(user);
                            }
                            MApplication.setLoginName(mobile);
                            ToastUtil.showShort("手机号更换成功");
                            finish();
                        } else {
                            // The server's own message if it sent one, otherwise a generic failure
                            // text.
                            ToastUtil.showShort(MTextUtils.notEmpty(netBean.getInfo()) ? netBean.getInfo() : "更换失败");
                            btnSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        // Re-enabled after the base handler runs, so the user can try again with
                        // the same nonce.
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
