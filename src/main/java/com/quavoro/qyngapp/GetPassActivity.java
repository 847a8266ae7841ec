package com.quavoro.qyngapp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.RSA;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.utils.PasswordRules;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.VerifyCodeUtils;

import java.util.UUID;

/**
 * 找回密码, opened from the login screen. The mobile gets an SMS code (SendSms, registerFlag 2 =
 * 找回密码); mobile (login name), code, the RSA-encrypted new password and the same nonce (imme)
 * then go to FindPasswordCrypt. On success the screen closes back to the login screen.
 */
public class GetPassActivity extends ToolBarActivity implements View.OnClickListener{

	/**
	 * Cleared in onDestroy only while it still points at this screen, so destroying an older
	 * instance does not wipe a newer one.
	 */
	static GetPassActivity instance;

	EditText phoneEdit;
	EditText codeEdit;
	EditText passEdit;
	EditText surePassEdit;
	Button getCodeButton;
	Button finishButton;
	
	String phone;
	String code;
	String password;
	String confirmPass;
	/** Sent with the SMS request and the reset, so the server can pair them. */
	String nonce;
	private CountDownTimer countDownTimer;
	
	/**
	 * Phone and code are trimmed, but the passwords are not, so spaces count toward the length and
	 * the character rules.
	 */
	private void readInputs() {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		password = passEdit.getText().toString();
		confirmPass = surePassEdit.getText().toString();
	}
	
	/** Checks in order; only the first failing rule's message is shown. */
	private boolean checkRegisterInput() {
		readInputs();

		if(StringUtils.isEmpty(phone)) {
			ToastUtil.showShort("请输入手机号");

		} else if(StringUtils.isEmpty(code)) {
			ToastUtil.showShort("请输入验证码");

		} else if(StringUtils.isEmpty(password)) {
			ToastUtil.showShort("请输入密码");

		} else if(password.length() < 6 || password.length() > 18) {
			ToastUtil.showShort("请输入6--18位密码");

		} else if(PasswordRules.hasIllegalChars(password)
				|| !PasswordRules.hasLetterAndDigit(password)) {
			ToastUtil.showShort("密码必须同时包含字母和数字");

		} else if(StringUtils.isEmpty(confirmPass)) {
			ToastUtil.showShort("请再次输入密码");

		} else if(!password.equals(confirmPass)) {
			ToastUtil.showShort("密码两次输入不一致");

		} else {
			return true;
		}
        // Reached by every branch that showed a message.
        return false;
	}
	
	private boolean checkPhone() {
		phone = phoneEdit.getText().toString().trim();
		
		if(StringUtils.isEmpty(phone)) {
			ToastUtil.showShort("请输入手机号");

		} else {
			return true;
		}
        return false;
	}
	
	/** The code button stays disabled for 60 s, showing the seconds left. */
	final void startCountDown() {		
		getCodeButton.setEnabled(false);
		// Runs for 60 000 ms with a tick every 1000 ms. onTick gets the milliseconds left, so 59
		// 400 shows as 59 through integer division.
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long time) {
				getCodeButton.setText("剩余" + time / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				// The button comes back only after the full minute, so a new code cannot be asked
				// for sooner.
				getCodeButton.setText("重新获取");
				getCodeButton.setEnabled(true);
			}
		}.start();
	}
	
	/** Call service: Send SMS code */
	protected void sendSmsCode(String mobile, String nonce) {
		// Disabled before sending so repeated taps cannot send twice. On success the countdown
		// takes over, and on failure the button is re-enabled at once.
		getCodeButton.setEnabled(false);
		new VerifyCodeUtils(this).getUnDecodeSendSms(mobile, nonce, VerifyCodeUtils.VerifyCodeEnum.找回密码,
				new VerifyCodeUtils.onVerifyCodeListener() {
					@Override
					public void onSuccess() {
						ToastUtil.showShort("短信已发送");
						startCountDown();
					}

					@Override
					public void onFail() {
						getCodeButton.setEnabled(true);
					}
				});
	}
	
	protected void resetPassword(String mobile, String password, String nonce, String code) {
		RequestParams params = HttpManagerS.params();
		try {
			// The password is encrypted with the login public key. If encryption throws, a toast
			// shows and nothing is sent, with both buttons left as they were.
			params.addBodyParameter(API.UserController.pr_Password,
					RSA.encryptByPublicKey(password, RSA.loginPublicKey));
		} catch (Exception e) {
			//表单密码加密异常
			ToastUtil.showShort(getString(R.string.pass_error));
			return;
		}
		params.addBodyParameter(API.UserController.pr_LoginName, mobile);
		params.addBodyParameter(API.UserController.pr_imme, nonce);
		params.addBodyParameter(API.UserController.pr_verifyCode, code);
		// Stays off until the answer comes. On success the screen closes, while an error answer or
		// a failed request turns it back on.
		finishButton.setEnabled(false);
		setRefreshing(true);
		new HttpManagerS.Builder().setContext(this).build().send(API.UserController.mt_FindPassword(), params,
				new RequestCallBack<NetBean<Object, Object>>() {
					@Override
					public void onSuccess(NetBean<Object, Object> netBean) {
						if (netBean.isOk()) {
							ToastUtil.showShort("密码重置成功,请登录");
							finish();
						} else {
							// Shows the server's message when it is non-empty, otherwise the
							// fallback text.
							ToastUtil.showShort(MTextUtils.notEmpty(netBean.getInfo())
									? netBean.getInfo() : "密码重置失败,请稍后再试");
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
						// Hides the refresh indicator after success and failure alike.
						setRefreshing(false);
					}
				});
	}
	
	@Override
	public void onClick(View view) {
		if(view == getCodeButton) {
			if(checkPhone()) {
				sendSmsCode(phone, nonce);
			}

		} else if(view == finishButton) {
			if(checkRegisterInput()) {
				// Sends confirmPass, which checkRegisterInput has just proven equal to password.
				resetPassword(phone, confirmPass, nonce, code);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		instance = this;
		
		setTitle("找回密码");
		
		phoneEdit = (EditText)findViewById(R.id.et_get_phone);
		codeEdit = (EditText)findViewById(R.id.et_code);
		passEdit = (EditText)findViewById(R.id.et_pass);
		surePassEdit = (EditText)findViewById(R.id.et_surepass);
		getCodeButton = (Button)findViewById(R.id.btn_getcode);
		finishButton = (Button)findViewById(R.id.btn_finish);
		
		getCodeButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		
		// A fresh nonce for each onCreate, reused for the code request and the reset.
		this.nonce = UUID.randomUUID().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps pending ticks from writing to the button of a destroyed screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (instance == this) {
			instance = null;
		}
	}
	
}
