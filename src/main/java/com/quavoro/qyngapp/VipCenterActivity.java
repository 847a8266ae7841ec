/*
 * Member-centre screen that shows the logged-in user's avatar, nickname, level and signature and
 * links to profile, order and stock screens. onCreate inflates the layout and stores the activity
 * in the static instance field, which the click handlers use as their Context. It then wires the
 * views. onResume reads the user model from the application each time and fills the views, or
 * opens the login screen when no user is stored.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.data.LevelIcons;
import com.quavoro.qyngcom.ui.RoundAndCircleImageView;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.UserDataActivity;
import com.quavoro.qyngcom.utils.HeadPicUtils;
import com.quavoro.uihelper.window.AlertHelper;

public class VipCenterActivity extends BaseActivity implements OnClickListener {
	RelativeLayout userLayout = null;// 用户数据布局
	RoundAndCircleImageView userAvatar = null;// 用户头像
	ImageView levelIcon = null;// 级别图标
	TextView nameText = null,// 名称
			signatureText = null,// 个性签名
			levelText = null;// 等级
	LinearLayout orderLayout = null,// 我的订单
			storageLayout = null,// 我的库存
			billLayout = null;// 月账单
	/**
	 * Set in onCreate before initViews runs; holds the most recently created instance and is the
	 * Context for every intent and alert here.
	 */
	static VipCenterActivity instance;
	TitleBar titleBar;

	private void initViews() {
		userLayout = (RelativeLayout) findViewById(R.id.rl_user);
		userAvatar = (RoundAndCircleImageView) findViewById(R.id.iv_user);
		levelIcon = (ImageView) findViewById(R.id.iv_level);
		nameText = (TextView) findViewById(R.id.tv_name);
		signatureText = (TextView) findViewById(R.id.tv_signature);
		levelText = (TextView) findViewById(R.id.tv_level);
		orderLayout = (LinearLayout) findViewById(R.id.ll_my_order);
		storageLayout = (LinearLayout) findViewById(R.id.ll_my_storage);
		billLayout = (LinearLayout) findViewById(R.id.ll_month_bill);
		orderLayout.setOnClickListener(this);
		storageLayout.setOnClickListener(this);
		billLayout.setOnClickListener(this);
		// The user row and the avatar both open the same profile data screen.
		userLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(instance, UserDataActivity.class));
			}
		});
		userAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(instance, UserDataActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id over the three entry rows registered in initViews; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.ll_my_order:// 我的订单
			startActivity(new Intent(instance, MyOrdersActivity.class));
			break;
		case R.id.ll_my_storage:// 我的库存
			startActivity(new Intent(instance, MyStorageActivity.class));
			break;
		case R.id.ll_month_bill:// 月账单
			AlertHelper.show(instance, "开发中......");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_center);
		instance = this;
		initViews();
		titleBar = new TitleBar(instance);
		titleBar.setTitle("会员中心");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the model is read on every resume, profile edits or a new login show up when the
		// user returns to this screen.
		UserModel model = MApplication.getUsermodel();
		if (model != null) {
			String userUrl = model.getHeadPic();// 用户头像地址
			// An empty head-picture address falls back to the bundled default avatar; otherwise
			// HeadPicUtils loads the picture into the view.
			if (TextUtils.isEmpty(userUrl))
				userAvatar.setImageDrawable(instance.getResources().getDrawable(
						R.drawable.img_login_head));
			else
				HeadPicUtils.getHeadPic(userUrl, userAvatar, instance);
			String name = model.getNickName();// 用户昵称
			String strLevel = model.getUserType();// 用户等级
			String level = model.getUserLevel();
			String signature = model.getIndividualSignature();// 用户签名
			// Empty nickname or signature is replaced with prompt text, so neither view is left
			// blank.
			name = (TextUtils.isEmpty(name)) ? "没有昵称，请完善个人资料" : name;
			signature = (TextUtils.isEmpty(signature)) ? "这个人很懒，什么都没填！"
					: signature;
			// 设置用户数据
			nameText.setText(name);
			levelText.setText(strLevel);
			signatureText.setText(signature);
			// The user type is shown as text, while the separate user level selects the icon
			// through LevelIcons.
			levelIcon.setBackgroundResource(LevelIcons.getLevelIcon(level));
		} else {
			// No finish call follows, so this screen stays underneath the login screen and
			// onResume fills it when the user comes back.
			startActivity(new Intent(instance, LoginActivity.class));
		}
	}
}
