package com.quavoro.qyngapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.bean.VersionModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.VersionChecker;
import com.quavoro.qyngapp.utils.VersionListener;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * Settings screen: its rows open the password, notification and guide screens, check for updates
 * or clear the cache, and the button logs out. VersionChecker runs once on create to fill the
 * version label and reports back through onVersionChecked. updateRequested separates that
 * automatic check from one started from the update row. Logout clears the stored credentials and
 * the push alias, then changes MainActivity's static tab views before opening LoginActivity.
 */
public class SystemSettingActivity extends BaseActivity implements
		View.OnClickListener,VersionListener {

	static SystemSettingActivity instance;
	TitleBar titleBar;
	
	
	String cacheSize = null;

	// 更改登录密码
	LinearLayout changePasswdLayout = null;
	LinearLayout noticeLayout;
	// 新手引导
	LinearLayout guideLayout = null;
	// 版本更新
	LinearLayout updateLayout = null;
	TextView versionText = null;
	// 清除缓存
	LinearLayout clearLayout = null;
	TextView clearText = null;

	// 注销按钮
	Button cancelButton = null;

	long lastClickTime = 0L;
	
	VersionChecker updateChecker;
	/**
	 * Stays false until the update row is tapped and then stays true, so every later version
	 * result acts on the update.
	 */
	boolean updateRequested;

	private void initViews() {
		changePasswdLayout = (LinearLayout) findViewById(R.id.ll_change_passwd);
		guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
		updateLayout = (LinearLayout) findViewById(R.id.ll_update);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_wrms);
		versionText = (TextView) findViewById(R.id.tv_version);
		clearLayout = (LinearLayout) findViewById(R.id.ll_clear);
		clearText = (TextView) findViewById(R.id.tv_clear);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		changePasswdLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	/**
	 * Confirming shows a HintDialog. When that dialog reports close code 0, a second HintDialog
	 * follows. Cancel does nothing.
	 */
	private void showClearCacheDialog() {
		new AlertDialog.Builder(this).setMessage("清理软件缓存")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						HintDialog dialog1 = new HintDialog(instance);
						dialog1.setHint("清理缓存");
						dialog1.show();

						dialog1.setOnClosedListener(new HintDialog.DialogListener() {
							@Override
							public void onDialogClosed(int i) {
								if(i == 0){
									HintDialog dialog2 = new HintDialog(instance);
									dialog2.setHint("缓存清理成功");
									dialog2.show();
								}
							}
						});

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}
	
	/* Handler- 接受主线程消息*/
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);

		// instance is assigned before getCacheSize, initViews and the title bar, all of which use
		// it as their context.
		instance = this;
		cacheSize = getCacheSize(instance);
		initViews();

		titleBar = new TitleBar(instance);
		titleBar.setTitle("系统设置");
			titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setOnBackClickedListener(new TitleBar.OnBackClickedListener() {
			@Override
			public void onClicked() {
				finish();
			}
		});
		
		// Starts the first check. This activity is registered as the listener that receives the
		// result.
		updateChecker = new VersionChecker(instance);
		updateChecker.setVersionListener(this);
		updateChecker.check();
	}

	/**
	 * Always refreshes the version label. Only after the update row has been tapped does it start
	 * the update when a newer version exists, or show the version text in an alert.
	 */
	@Override
	public void onVersionChecked(VersionModel model) {

		boolean b = updateChecker.hasNewVersion();
		String s = updateChecker.getVersionText();
		versionText.setText(s);

		if(updateRequested){
			if(b){
				updateChecker.startUpdate();
			}
			else{
				AlertHelper.show(instance, s);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 更改登录密码
		case R.id.ll_change_passwd:
			Intent intent = new Intent(instance, ChangePasswdActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_wrms:
			Intent intent1 = new Intent(instance, NoticeSetActivity.class);
			startActivity(intent1);
			break;
		
		// 新手引导
		case R.id.ll_guide:
			Intent intent2 = new Intent(instance, FreshGuideActivity.class);
			startActivity(intent2);
			break;

		// 版本更新
		case R.id.ll_update:
			// The result arrives in onVersionChecked, which reads updateRequested to decide
			// whether to act.
			updateChecker.check();
			updateRequested = true;
			break;

		// 清除缓存
		case R.id.ll_clear:
			showClearCacheDialog();
			break;

		// 注销按钮
		case R.id.btn_cancel:
			// Clears the token, user, account and password, so a later launch skips both the
			// current-user load and the automatic login.
			MApplication.setToken(null);
			MApplication.setUser((UserModel) null);
			MApplication.setAccount("");
			MApplication.setPassword("");
			//注销极光推送
			JPushInterface.setAliasAndTags(instance, "", null);
			// Relies on MainActivity's static loginTab and tabLayout already being assigned. It
			// shows the login tab and sets the weight sum to 5.
			MainActivity.loginTab.setVisibility(View.VISIBLE);
			MainActivity.tabLayout.setWeightSum(5);
			Intent cancelIntent = new Intent(instance,LoginActivity.class);
			instance.startActivity(cancelIntent);
			instance.finish();
			break;

		default:
			break;
		}

	}

}
