package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;

import java.io.Serializable;

public class ChooseTypeActivity extends BaseActivity implements View.OnClickListener {
	static ChooseTypeActivity instance;
	LinearLayout llPosition;
	TitleBar titleBar;
	RelativeLayout rlManager, rlMarketing, rlBusiness, rlOther, rlTest;
	TextView tvManager, tvMarketing, tvBusiness;
	ImageView imgManager, imgMarketing, imgBusiness, imgOther;
	EditText etOther;
	String type, value;
	boolean changed = false;

	String wheat = "小麦";
	String corn = "玉米";
	String extraA = "";
	String extraB = "";

	/**
	 * 种植结构预定义
	 */
	String[] cropNames = { "小麦", "玉米", "水稻" };

	// 干什么的
	private void showRole(String role) {

		if (StringUtils.isEmpty(role)) {// 职位无值
			imgManager.setVisibility(View.GONE);
			imgMarketing.setVisibility(View.GONE);
			imgBusiness.setVisibility(View.GONE);
			imgOther.setVisibility(View.GONE);
		} else if (role.equals("总经理")) {
			imgManager.setVisibility(View.VISIBLE);
			managerClicks = 1;
			imgMarketing.setVisibility(View.GONE);
			imgBusiness.setVisibility(View.GONE);
			imgOther.setVisibility(View.GONE);
		} else if (role.equals("营销总监")) {
			marketingClicks = 1;
			imgManager.setVisibility(View.GONE);
			imgMarketing.setVisibility(View.VISIBLE);
			imgBusiness.setVisibility(View.GONE);
			imgOther.setVisibility(View.GONE);
		} else if (role.equals("业务经理")) {
			businessClicks = 1;
			imgManager.setVisibility(View.GONE);
			imgMarketing.setVisibility(View.GONE);
			imgBusiness.setVisibility(View.VISIBLE);
			imgOther.setVisibility(View.GONE);
		} else {// 其他的话就给EditText赋值
			imgManager.setVisibility(View.GONE);
			imgMarketing.setVisibility(View.GONE);
			imgBusiness.setVisibility(View.GONE);
			imgOther.setVisibility(View.VISIBLE);
			etOther.setText(role);
			otherClicks = 1;
		}
	}

	// 种什么的
	private void showCrops(String crops) {

		if (StringUtils.isEmpty(crops)) {
			imgManager.setVisibility(View.GONE);
			imgMarketing.setVisibility(View.GONE);
			imgBusiness.setVisibility(View.GONE);
			imgOther.setVisibility(View.GONE);
		} else {
			String[] mStrings = crops.split(",");
			if (crops.contains("小麦")) {// 小麦
				imgManager.setVisibility(View.VISIBLE);// 小麦的勾
				managerClicks = 1;
			}
			if (crops.contains("玉米")) {// 玉米
				imgMarketing.setVisibility(View.VISIBLE);// 玉米的勾
				marketingClicks = 1;
			}
			if (crops.contains("水稻")) {// 水稻
				imgBusiness.setVisibility(View.VISIBLE);// 水稻的勾
				businessClicks = 1;
			}
			for (int i = 0; i < mStrings.length; i++) {
				if (!StringUtils.isEmpty(mStrings[i])
						&& !(mStrings[i].equals(cropNames[0]))
						&& !(mStrings[i].equals(cropNames[1]))
						&& !(mStrings[i].equals(cropNames[2]))) {
					imgOther.setVisibility(View.VISIBLE);// 如果存在小麦、玉米、水稻以外的其他品种的话，显示其他的勾
					etOther.setText(mStrings[i]);
					otherClicks = 1;
				}
			}
		}
	}

	/**
	 * 点击次数
	 */
	int managerClicks = 0, marketingClicks = 0, businessClicks = 0,
			otherClicks = 0;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		llPosition = (LinearLayout) findViewById(R.id.ll_position);
		rlManager = (RelativeLayout) findViewById(R.id.rl_manager);
		rlMarketing = (RelativeLayout) findViewById(R.id.rl_marketing);
		rlBusiness = (RelativeLayout) findViewById(R.id.rl_business);
		rlOther = (RelativeLayout) findViewById(R.id.rl_other);
		rlTest = (RelativeLayout) findViewById(R.id.rl_test);

		imgManager = (ImageView) findViewById(R.id.img_manager);
		imgMarketing = (ImageView) findViewById(R.id.img_marketing);
		imgBusiness = (ImageView) findViewById(R.id.img_business);
		imgOther = (ImageView) findViewById(R.id.img_other);
		etOther = (EditText) findViewById(R.id.et_other);
		tvBusiness = (TextView) findViewById(R.id.tv_business);
		tvManager = (TextView) findViewById(R.id.tv_manager);
		tvMarketing = (TextView) findViewById(R.id.tv_marketing);

		rlManager.setOnClickListener(this);
		rlMarketing.setOnClickListener(this);
		rlBusiness.setOnClickListener(this);
		rlOther.setOnClickListener(this);
		rlTest.setOnClickListener(this);

		type = getIntent().getStringExtra("type");
		value = getIntent().getStringExtra("str");

		if (StringUtils.isNotEmpty(type)) {
			if (type.equals(ActivityTypes.JOB_POSITION)) {
				titleBar.setTitle("职位选择");
				setRoleLabels();
				llPosition.setVisibility(View.VISIBLE);
				showRole(value);
			} else if (type.equals("FARM_CROPS")) {
				titleBar.setTitle("种植结构");
				setCropLabels();
				llPosition.setVisibility(View.VISIBLE);
				showCrops(value);
			}
		}
	}

	private void setRoleLabels() {
		tvManager.setText("总经理");
		tvMarketing.setText("营销总监");
		tvBusiness.setText("业务经理");
	}

	private void setCropLabels() {
		tvManager.setText("小麦");
		tvMarketing.setText("玉米");
		tvBusiness.setText("水稻");
	}

	@Override
	public void onClick(View v) {

		// 总经理的点击事件
		if (v == rlManager) {

			managerClicks++;
			Out.info("i rl_manager ", managerClicks + "");
			if (managerClicks % 2 == 0) {
				imgManager.setVisibility(View.GONE);
			} else {
				imgManager.setVisibility(View.VISIBLE);

				etOther.setHint("其它作物请输入");
				etOther.setCursorVisible(false);
			}

			// 营销总监的点击事件
		} else if (v == rlMarketing) {
			marketingClicks++;
			Out.info("i rl_marketing ", marketingClicks + "");
			if (marketingClicks % 2 == 0) {
				imgMarketing.setVisibility(View.GONE);
			} else {
				imgMarketing.setVisibility(View.VISIBLE);

				etOther.setHint("其它作物请输入");
				etOther.setCursorVisible(false);

			}

			// 业务经理的点击事件
		} else if (v == rlBusiness) {
			businessClicks++;
			Out.info("i rl_business ", businessClicks + "");
			if (businessClicks % 2 == 0) {
				imgBusiness.setVisibility(View.GONE);
			} else {
				imgBusiness.setVisibility(View.VISIBLE);

				etOther.setHint("其它作物请输入");
				etOther.setCursorVisible(false);
			}

			// 其他的点击事件
		} else if (v == rlTest) {
			otherClicks++;
			Out.info("i rl_other ", otherClicks + "");
			if (otherClicks % 2 == 0) {
				imgOther.setVisibility(View.GONE);
				etOther.setCursorVisible(false);
				etOther.setText("");
				etOther.setHint("其它作物请输入");

			} else {
				imgOther.setVisibility(View.VISIBLE);
				etOther.setCursorVisible(true);
				etOther.setFocusable(true);
				etOther.setHint("其它作物请输入");
			}
		}
	}

	String pendingValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosetype);
		instance = this;
		titleBar = new TitleBar(instance);
		initViews();
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setRightIcon(R.drawable.icon_user_go);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					instance.finish();
			}
		});

		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = ChooseTypeActivity.this.getIntent()
						.getStringExtra("type");// FARM_CROPS
				if (StringUtils.isNotEmpty(type)) {
					// 种植结构
					if (type.equals("FARM_CROPS")) {

						String zhongzhiMessage = "";
						// 判断显示什么，然后拼接汉字
						if (imgManager.getVisibility() == View.VISIBLE) {
							zhongzhiMessage += "小麦,";

						}
						if (imgMarketing.getVisibility() == View.VISIBLE) {
							zhongzhiMessage += "玉米,";

						}
						if (imgBusiness.getVisibility() == View.VISIBLE) {
							zhongzhiMessage += "水稻,";

						}
						zhongzhiMessage += etOther.getText() + ",";

						if (zhongzhiMessage != null) {

							Intent i = new Intent();
							i.putExtra("result", (Serializable) zhongzhiMessage);
							i.putExtra("RANK", type);
							i.putExtra("DATA", zhongzhiMessage);
							instance.setResult(Activity.RESULT_OK, i);
							instance.finish();
						}

						// 职位选择
					} else if (type.equals(ActivityTypes.JOB_POSITION)) {

						if (imgManager.getVisibility() == View.VISIBLE) {
							pendingValue = "总经理";
						} else if (imgMarketing.getVisibility() == View.VISIBLE) {
							pendingValue = "营销总监";
						}
						// 业务
						else if (imgBusiness.getVisibility() == View.VISIBLE) {
							pendingValue = "业务经理";

						}
						// 其他
						else {
							pendingValue = etOther.getText().toString();
						}

						if (pendingValue != null) {

							Intent i = new Intent();
							i.putExtra("result", (Serializable) pendingValue);
							instance.setResult(Activity.RESULT_OK, i);
							instance.finish();
						}
					}
				}
			}
		});
	}
}
