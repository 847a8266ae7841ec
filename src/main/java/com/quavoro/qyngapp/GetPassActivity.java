package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.NonceUtils;
import com.quavoro.qyngapp.utils.PasswordRules;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class GetPassActivity extends BaseActivity implements View.OnClickListener{

	static GetPassActivity instance;
	TitleBar titleBar;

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
	String nonce;
	
	private void readInputs() {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = passEdit.getText().toString();
		confirmPass = surePassEdit.getText().toString();
	}
	
	private boolean checkRegisterInput() {
		readInputs();

		if(StringUtils.isEmpty(phone)) {
			AlertHelper.show(instance, "请输入手机号");

		} else if(StringUtils.isEmpty(code)) {
			AlertHelper.show(instance, "请输入验证码");

		} else if(StringUtils.isEmpty(password)) {
			AlertHelper.show(instance, "请输入密码");

		} else if(password.length() < 6 || password.length() > 18) {
			AlertHelper.show(instance, "请输入6--18位密码");

		} else if(PasswordRules.isTooSimple(password)) {
			AlertHelper.show(instance, "密码必须同时包含字母和数字");

		} else if(!PasswordRules.hasLettersAndDigits(password)) {
			AlertHelper.show(instance, "密码必须同时包含字母和数字");

		} else if(StringUtils.isEmpty(confirmPass)) {
			AlertHelper.show(instance, "请再次输入密码");

		} else if(!password.equals(confirmPass)) {
			AlertHelper.show(instance, "密码两次输入不一致");

		} else {
			return true;
		}
        return false;
	}
	
	private boolean checkPhone() {
		phone = phoneEdit.getText().toString();
		
		if(StringUtils.isEmpty(phone)) {
			AlertHelper.show(instance, "请输入手机号");

		} else {
			return true;
		}
        return false;
	}
	
	final void startCountDown() {		
		new SmsCountDownTimer(this, 60 * 1000, 1000).start();
		getCodeButton.setBackgroundResource(R.drawable.btn_code_press);
	}
	
	/** Call service: Send SMS code */
	protected void sendSmsCode(String mobile, String nonce) {
		RequestParams params = new RequestParams();	
		params.b("mobile", mobile);
		params.b("imme", nonce);
		params.b("registerFlag", "2");
		
		final HttpUtils httpUtils = new HttpUtils();
		titleBar.showLoading();
		
		httpUtils.send(HttpMethod.POST, "http://203.0.113.1:8080/Service/User/SendSms", params, new SmsCallback(this));
	}
	
	protected void resetPassword(String mobile, String password, String nonce, String code) {
		RequestParams params = new RequestParams();	
		
		params.b("LoginName", mobile);
		params.b("Password", password);
		params.b("imme", nonce);
		params.b("verifyCode", code);
		
		final HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpMethod.POST, "http://203.0.113.1:8080/Service/User/FindPassword", params, new ResetPassCallback(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	
	@Override
	public void onClick(View view) {
		if(view == getCodeButton) {
			if(checkPhone()) {
				sendSmsCode(phone, nonce);
			}

		} else if(view == finishButton) {
			if(checkRegisterInput()) {
				resetPassword(phone, confirmPass, nonce, code);
				titleBar.showLoading();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		instance = this;
		
		titleBar = new TitleBar(instance);
		titleBar.setTitle("找回密码");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftListener(new GetPassBackListener(this));
		
		phoneEdit = (EditText)findViewById(R.id.et_get_phone);
		codeEdit = (EditText)findViewById(R.id.et_code);
		passEdit = (EditText)findViewById(R.id.et_pass);
		surePassEdit = (EditText)findViewById(R.id.et_surepass);
		getCodeButton = (Button)findViewById(R.id.btn_getcode);
		finishButton = (Button)findViewById(R.id.btn_finish);
		
		getCodeButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		
		this.nonce = NonceUtils.create();
	}
	
}
