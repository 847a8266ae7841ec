/*
 * Shows a static page with a title bar whose back button finishes the activity. finish is
 * overridden so that every exit plays the slide-right-out animation.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

public class StudyActivity extends BaseActivity {

	static StudyActivity instance;
	TitleBar titleBar;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		instance = this;

		titleBar = new TitleBar(instance);
		titleBar.setTitle("抗联大学");
			titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				finish();
			}
		});

	}

}
