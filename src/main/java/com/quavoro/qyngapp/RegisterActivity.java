package com.quavoro.qyngapp;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.NonceUtils;
import com.quavoro.qyngapp.utils.PasswordRules;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class RegisterActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	static RegisterActivity activityInstance;
	TitleBar titleBar;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	CheckBox agreeCheckBox;
	TextView protocolText;
	Button getCodeButton;
	Button finishButton;
	String phone;
	String code;
	String password;
	String confirmPassword;
	String imei;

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

	boolean enabled = true;

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View view) {
		if (view == getCodeButton) {
			if (validatePhone()) {
				sendSms(phone, imei);
			}

		} else if (view == finishButton) {
			if (validateRegister()) {
				register(phone, password, phone, imei, code);
				titleBar.refreshProgress();
			}

		}
	}

	private void readInputs() {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = passwordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
	}

	private boolean validateRegister() {
		boolean b = true;
		readInputs();

		if (!StringUtils.isMobile(phone)) {
			AlertHelper.show(activityInstance, "请输入正确的手机号");
			b = false;
		}

		if (StringUtils.isEmpty(phone)) {
			AlertHelper.show(activityInstance, "请输入手机号");
			b = false;
		} else if (StringUtils.isEmpty(code)) {
			AlertHelper.show(activityInstance, "请输入验证码");
			b = false;
		} else if (StringUtils.isEmpty(password)) {
			AlertHelper.show(activityInstance, "请输入密码");
			b = false;
		} else if (password.length() < 6 || password.length() > 18) {
			AlertHelper.show(activityInstance, "请输入6--18位密码");
			b = false;
		} else if (PasswordRules.hasIllegalChars(password)
				|| !PasswordRules.hasLetterAndDigit(password)) {
			AlertHelper.show(activityInstance, "密码必须同时包含字母和数字");
			b = false;
		} else if (StringUtils.isEmpty(confirmPassword)) {
			AlertHelper.show(activityInstance, "请再次输入密码");
			b = false;
		} else if (!password.equals(confirmPassword)) {
			AlertHelper.show(activityInstance, "密码两次输入不一致");
			b = false;
		}
		return b;
	}

	private boolean validatePhone() {
		phone = phoneEdit.getText().toString();
		boolean b = true;
		if (StringUtils.isEmpty(phone)) {
			AlertHelper.show(activityInstance, "请输入手机号");
			b = false;
		}
		return b;
	}

	// 60 second countdown before another code may be requested
	final void startCountdown() {
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long time) {
				getCodeButton.setText("剩余" + time / 1000 + "秒");
				getCodeButton.setEnabled(false);
			}

			@Override
			public void onFinish() {
				getCodeButton.setText("重新获取");
				getCodeButton.setEnabled(true);
			}
		}.start();
		getCodeButton.setBackgroundResource(R.drawable.btn_code_press);
	}

	@Override
	protected void onResume() {
		super.onResume();
		protocolText.setEnabled(true);
	}

	protected void sendSms(String phone, String imei) {
		RequestParams params = new RequestParams();
		params.b("mobile", phone);
		params.b("imme", imei);
		params.b("registerFlag", "1");
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.1:8080/Service/User/SendSms";
		titleBar.refreshProgress();
		httpUtils
				.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException e, String s) {
								AlertHelper.show(activityInstance, "请求超时,请稍候再试");
								titleBar.refreshProgress();
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								JSONObject jsonObj = JSON.parseObject(info.result);
								String addCode = jsonObj.getString("addCode");
								if (addCode.equals("1")) {
									AlertHelper.show(activityInstance, "短信已发送");
									startCountdown();
								} else if (addCode.equals("0")) {
									AlertHelper.show(activityInstance, "用户名已存在");
								} else if (addCode.equals("2")) {
									AlertHelper.show(activityInstance, "该手机已经注册");
								} else {
									AlertHelper.show(activityInstance, "短信发送失败");
								}
							}
						});
	}

	protected void register(String userName, String password, String phone,
			String imei, String code) {
		RequestParams params = new RequestParams();
		params.b("LoginName", userName);
		params.b("mobile", phone);
		params.b("Password", password);
		params.b("imme", imei);
		params.b("verifyCode", code);
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.1:8080/Service/User/Register";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						AlertHelper.show(activityInstance, "请求超时,请稍候再试");
						titleBar.refreshProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject jsonObj = JSON.parseObject(info.result);
						String userId = jsonObj.getString("addCode");
						if (userId.equals("1")) {
							AlertHelper.show(activityInstance, "注册成功");
							finish();
						} else {
							AlertHelper.show(activityInstance, "注册失败,请稍后再试");
						}
						titleBar.refreshProgress();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		activityInstance = this;
		titleBar = new TitleBar(activityInstance);
		titleBar.setTitle("注册");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews();
		imei = NonceUtils.create();
	}

}
