/*
 * Shows the 反馈意见 screen: onCreate sets the option-feedback layout and stores this activity in the
 * static instance. initViews looks up the feedback input and submit button, and then a TitleBar
 * gets the title and back image.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private static FeedbackActivity instance;
	TitleBar titleBar;// 标题栏
	EditText feedbackInput = null;// 输入框
	Button submitButton = null;// 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_feedback);
		instance = this;
		initViews();
		titleBar = new TitleBar(instance);
		titleBar.setTitle("反馈意见");
		titleBar.setLeftImage(R.drawable.top_back_selector);
	}

	private void initViews() {
		feedbackInput = (EditText) findViewById(R.id.et_feedback);
		submitButton = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void onClick(View v) {

	}
}
