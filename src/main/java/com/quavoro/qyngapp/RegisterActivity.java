/*
 * Drives the registration form through two guarded network calls. Tapping the code button runs
 * validatePhone and then sendSms, whose success starts the 60-second countdown. Tapping finish
 * runs validateRegister, which first copies every input into the fields, and then register. The
 * random nonce made in onCreate is kept for the life of the screen, so the SMS request and the
 * registration carry the same value. Each button is disabled while its request is in flight, and
 * that is what stops duplicate sends.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.RSA;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.utils.PasswordRules;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.VerifyCodeUtils;

import java.util.UUID;

/**
 * 注册, opened from the login screen (which closes). The mobile gets an SMS code (SendSms,
 * registerFlag 1 = 注册); mobile, code, RSA-encrypted password and the same nonce (imme) then go to
 * RegisterCrypt, the mobile being the login name. On success the login screen opens with the
 * mobile filled in.
 */
public class RegisterActivity extends ToolBarActivity implements OnClickListener,
		OnCheckedChangeListener {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this instance, so
	 * destroying an older instance cannot wipe a newer one's reference.
	 */
	static RegisterActivity activityInstance;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	CheckBox agreeCheckBox;
	TextView protocolText;
	Button getCodeButton;
	Button finishButton;
	/**
	 * Filled by readInputs (all four) or validatePhone (phone only); phone and code are trimmed,
	 * the passwords are not, so spaces count toward length and must match exactly.
	 */
	String phone;
	String code;
	String password;
	String confirmPassword;
	/** Sent with the SMS request and the registration, so the server can pair them. */
	String imei;
	/**
	 * Kept so onDestroy can cancel it; otherwise ticks would keep updating the button after the
	 * screen is gone.
	 */
	private CountDownTimer countDownTimer;

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_reg_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		passwordEdit = (EditText) findViewById(R.id.et_pass);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_surepass);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		finishButton = (Button) findViewById(R.id.btn_finish);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		protocolText = (TextView) findViewById(R.id.tv_protocol);

		agreeCheckBox.setOnCheckedChangeListener(this);
		protocolText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
	}

	@Override
	public void onClick(View view) {
		if (view == getCodeButton) {
			if (validatePhone()) {
				sendSms(phone, imei);
			}

		} else if (view == finishButton) {
			if (validateRegister()) {
				// The phone is passed twice, once as the login name and once as the mobile.
				register(phone, password, phone, imei, code);
			}

		}
	}

	private void readInputs() {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
	}

	/** Checks in order; only the first failing rule's message is shown. */
	private boolean validateRegister() {
		// Re-reads every box here, because validatePhone refreshes only phone and the other fields
		// may be stale.
		readInputs();

		if (StringUtils.isEmpty(phone)) {
			ToastUtil.showShort("请输入手机号");
		} else if (!StringUtils.isMobile(phone)) {
			ToastUtil.showShort("请输入正确的手机号");
		} else if (StringUtils.isEmpty(code)) {
			ToastUtil.showShort("请输入验证码");
		} else if (StringUtils.isEmpty(password)) {
			ToastUtil.showShort("请输入密码");
		} else if (password.length() < 6 || password.length() > 18) {
			ToastUtil.showShort("请输入6--18位密码");
		} else if (PasswordRules.hasIllegalChars(password)
				|| !PasswordRules.hasLetterAndDigit(password)) {
			ToastUtil.showShort("密码必须同时包含字母和数字");
		} else if (StringUtils.isEmpty(confirmPassword)) {
			ToastUtil.showShort("请再次输入密码");
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showShort("密码两次输入不一致");
		} else if (!agreeCheckBox.isChecked()) {
			ToastUtil.showShort("请阅读并同意注册协议");
		} else {
			return true;
		}
		return false;
	}

	private boolean validatePhone() {
		phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			ToastUtil.showShort("请输入手机号");
			return false;
		}
		if (!StringUtils.isMobile(phone)) {
			ToastUtil.showShort("请输入正确的手机号");
			return false;
		}
		return true;
	}

	// 60 second countdown before another code may be requested
	final void startCountdown() {
		getCodeButton.setEnabled(false);
		// Runs 60000 ms with 1000 ms ticks; onTick gets the milliseconds left and integer division
		// shows e.g. 59999 as 59 seconds. The button stays disabled until onFinish.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long time) {
				getCodeButton.setText("剩余" + time / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				getCodeButton.setText("重新获取");
				getCodeButton.setEnabled(true);
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabled each time the screen comes back to the front.
		protocolText.setEnabled(true);
	}

	/** SendSms with registerFlag 1; the server's message is shown when it refuses. */
	protected void sendSms(String phone, String imei) {
		// Disabled before the request so a second tap cannot ask for another SMS. Only onFail
		// re-enables it; on success the countdown keeps it disabled until it ends.
		getCodeButton.setEnabled(false);
		new VerifyCodeUtils(this).getUnDecodeSendSms(phone, imei, VerifyCodeUtils.VerifyCodeEnum.注册,
				new VerifyCodeUtils.onVerifyCodeListener() {
					@Override
					public void onSuccess() {
						ToastUtil.showShort("短信已发送");
						startCountdown();
					}

					@Override
					public void onFail() {
						getCodeButton.setEnabled(true);
					}
				});
	}

	protected void register(String userName, String password, final String phone,
			String imei, String code) {
		RequestParams params = HttpManagerS.params();
		// The password is encrypted before anything else is added. If that throws, the method
		// returns before the finish button is disabled, so the user can tap again.
		try {
			params.addBodyParameter(API.UserController.pr_Password,
					RSA.encryptByPublicKey(password, RSA.loginPublicKey));
		} catch (Exception e) {
			//表单密码加密异常
			ToastUtil.showShort(getString(R.string.pass_error));
			return;
		}
		params.addBodyParameter(API.UserController.pr_LoginName, userName);
		params.addBodyParameter(API.UserController.pr_mobile, phone);
		params.addBodyParameter(API.UserController.pr_imme, imei);
		params.addBodyParameter(API.UserController.pr_verifyCode, code);
		// Disabled while the call runs. The not-ok branch and onFailure re-enable it; success does
		// not, because the screen closes.
		finishButton.setEnabled(false);
		setRefreshing(true);
		new HttpManagerS.Builder().setContext(this).build().send(API.UserController.mt_Register(), params,
				new RequestCallBack<NetBean<Object, Object>>() {
					@Override
					public void onSuccess(NetBean<Object, Object> netBean) {
						if (netBean.isOk()) {
							ToastUtil.showShort("注册成功");
							Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
							// The login screen reads the mobile from DATA_PHONE; finish removes
							// this screen from the back stack.
							intent.putExtra(LoginActivity.DATA_PHONE, phone);
							startActivity(intent);
							finish();
						} else {
							// The server's info is shown when non-empty, otherwise a generic
							// failure text.
							ToastUtil.showShort(MTextUtils.notEmpty(netBean.getInfo())
									? netBean.getInfo() : "注册失败,请稍后再试");
							finishButton.setEnabled(true);
						}
					}

					@Override
					public void onFailure(Exception e, String s) {
						super.onFailure(e, s);
						finishButton.setEnabled(true);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						// The refresh indicator is cleared here rather than in each outcome
						// branch.
						setRefreshing(false);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		activityInstance = this;
		setTitle("注册");
		initViews();
		// A fresh random UUID per created screen, reused by both sendSms and register.
		imei = UUID.randomUUID().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until the first successful SMS request has started a countdown.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

}
