/*
 * Signs the user in with a phone number and password. Taps on the login button go through
 * validateInput, which reads both fields and checks them in order. doLogin then calls LogInUtils
 * with a result listener that re-enables the button and, on success, stores the credentials, jumps
 * on and closes this screen. The phone field is prefilled from the DATA_PHONE extra or, without
 * it, from the stored login name.
 */
package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

public class LoginActivity extends RootActivity implements View.OnClickListener {
	/**
	 * Sent when the session ends, so open screens can drop what belongs to the user.
	 */
	public static final String BROADCAST_ACTION_LOGOUT = "com.quavoro.qyngcom.action.LOGOUT";
	/**
	 * Extra: the mobile to fill in, e.g. after a password change.
	 */
	public static final String DATA_PHONE = "data_phone";

	//控件声明
	EditText phoneEdit;
	EditText passwordEdit;
	Button loginButton;
	TextView forgotPassText;
	TextView backText;
	TextView registerText;
	ImageView headImage;
	ImageButton weixinButton;
	ImageButton qqButton;
	ImageButton xinlangButton;

	//用户输入
	String phone;
	String password;
	
	static LoginActivity instance;
	
	/**
	 *@Description     方法说明：    读取输入
	 */
	private void readInputs(){
		phone=phoneEdit.getText().toString();
		password=passwordEdit.getText().toString();
	}
	
	/**
	 *@Description     方法说明：    输入检查
	 */
	private boolean validateInput() {
		boolean valid = false;
		
		readInputs();

		if (MTextUtils.isEmpty(phone.trim())) {
			ToastUtil.showShort("请输入手机号");
		} else if (MTextUtils.isEmpty(password.trim())) {
			ToastUtil.showShort("请输入密码");
		} else if (password.length() < 2 || password.length() > 18) {
			ToastUtil.showShort("请输入6--18位密码");
		} else {
			valid = true;
		}

		return valid;
	}
	
	protected void doLogin() {
		// The result listener is registered before loginAction starts, so the reply always has a
		// handler.
		LogInUtils logInUtils = new LogInUtils(instance);
		logInUtils.setLogInResultListener(new LogInUtils.LogInResult() {
			@Override
			public void ForResult(boolean isok, String msg) {
				// Re-enabled on every reply, since onClick disabled it to stop a second login from
				// starting while one is pending.
				loginButton.setEnabled(true);
				if (isok) {
					// Kept for the automatic sign-in at the next start.
					MApplication.setLoginName(phone);
					MApplication.setPass(password);
					LogInUtils.Jump(instance);
					finish();
				} else {
					ToastUtil.showShort(msg);
				}
			}

			@Override
			public void onError(Exception e, String msg) {
				// An error re-enables the button but shows no message.
				loginButton.setEnabled(true);
			}
		});
		logInUtils.loginAction(phone, password);
	}
	
	@Override
	public void onClick(View lay) {
		if(lay==loginButton){
			if (validateInput()) {
				// Disabled before doLogin so repeated taps cannot send parallel logins; the
				// listener in doLogin turns it back on.
				loginButton.setEnabled(false);
				doLogin();
			}
		}else if(lay==registerText){
			Intent intent=new Intent(instance,com.quavoro.qyngapp.RegisterActivity.class);
			instance.startActivity(intent);
			// Registration replaces this screen, while forgot-password opens on top of it, so
			// going back from there returns here.
			instance.finish();//注册
		}else if(lay==forgotPassText){
			Intent intent=new Intent(instance,com.quavoro.qyngapp.GetPassActivity.class);
			instance.startActivity(intent);//找回密码
		}else if(lay==backText){
			instance.finish();//退出
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		instance=this;
		
		phoneEdit=(EditText)findViewById(R.id.et_phone);
		passwordEdit=(EditText)findViewById(R.id.et_password);
		loginButton=(Button)findViewById(R.id.btn_login);
		backText=(TextView)findViewById(R.id.tv_left);
		headImage=(ImageView)findViewById(R.id.img_head);
		weixinButton=(ImageButton)findViewById(R.id.imgbtn_weixin);
		qqButton=(ImageButton)findViewById(R.id.imgbtn_qq);
		xinlangButton=(ImageButton)findViewById(R.id.imgbtn_xinlang);

		loginButton.setOnClickListener(this);

		registerText=(TextView)findViewById(R.id.tv_reg);
		registerText.setOnClickListener(this);

		forgotPassText=(TextView)findViewById(R.id.tv_getpass);
		forgotPassText.setOnClickListener(this);

		backText.setOnClickListener(this);
		String dataPhone = getIntent().getStringExtra(DATA_PHONE);
		// An explicit DATA_PHONE extra wins over the stored login name.
		phoneEdit.setText(dataPhone != null ? dataPhone : MApplication.getLoginName());
	}
}
