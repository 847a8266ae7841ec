/*
 * Shows the 打药助手 screen: onCreate sets the study layout and builds a TitleBar whose back image
 * hands clicks to DayaoBackListener. finish() then plays a slide-right exit animation.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

public class DayaoAssistantActivity extends BaseActivity {
	TitleBar titleBar;// 标题栏
	/**
	 * Static reference to the latest created screen, passed to the TitleBar as its host.
	 */
	static DayaoAssistantActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("打药助手");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new DayaoBackListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
