/*
 * Builds a settings screen of five notification rows. Each row is tied to one message-type string
 * that serves as its type, its title and its key for PushNotifier.isEnabled, which sets the row's
 * checkbox. The rows are then hidden according to MApplication.getUserType(): all five stay for
 * one user type and three are hidden for another. For any other type every row and the top line
 * are hidden.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.ui.ViewNoticeSet;
import com.quavoro.qyngapp.utils.PushNotifier;

public class NoticeSetActivity extends BaseActivity {
	ViewNoticeSet feedbackSet, expertSet, surveySet, seedSet,demoSet;
	private static NoticeSetActivity instance;
	TitleBar titleBar;
	View topLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticeset);
		// instance is set before the title bar and setupNotices use it as their Context.
		instance = this;

	    titleBar = new TitleBar(instance);
		titleBar.setTitle("勿扰模式");
		titleBar.setLeftButtonImage(R.drawable.top_back_selector);
		titleBar.setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// bindViews must run first, because setupNotices writes to every bound view.
		bindViews();
		setupNotices();
	}

	private void bindViews() {
		feedbackSet = (ViewNoticeSet) findViewById(R.id.not_kxfk);
		expertSet = (ViewNoticeSet) findViewById(R.id.not_zjzx);
		surveySet = (ViewNoticeSet) findViewById(R.id.not_kxdc);
		seedSet = (ViewNoticeSet) findViewById(R.id.not_zzcj);
	    demoSet=(ViewNoticeSet)findViewById(R.id.not_sfsy);
	    topLine=(View)findViewById(R.id.line_top);
	}

	private void setupNotices() {
		feedbackSet.setMsgtype("抗性反馈");
		expertSet.setMsgtype("专家咨询");
		surveySet.setMsgtype("抗性调查");
		seedSet.setMsgtype("种子采集");
		demoSet.setMsgtype("示范实验");

		feedbackSet.setTitel("抗性反馈");
		expertSet.setTitel("专家咨询");
		surveySet.setTitel("抗性调查");
		seedSet.setTitel("种子采集");
		demoSet.setTitel("示范实验");

		// Each flag is read with the same string given to setMsgtype, so a row's checkbox and its
		// stored setting use the same key.
		boolean isfeedback = PushNotifier.isEnabled(instance, "抗性反馈");
		boolean isexport = PushNotifier.isEnabled(instance, "专家咨询");
		boolean issurvey= PushNotifier.isEnabled(instance, "抗性调查");
		boolean isseed = PushNotifier.isEnabled(instance, "种子采集");
		boolean isdemo = PushNotifier.isEnabled(instance, "示范实验");

		feedbackSet.setCb(isfeedback);
		expertSet.setCb(isexport);
		surveySet.setCb(issurvey);
		seedSet.setCb(isseed);
		demoSet.setCb(isdemo);

		applyVisibility();

	}

	/**
	 * Only exact matches of the three user-type strings are checked. The final branch hides the
	 * same views as the "普通用户" branch, so an unrecognised type sees no rows and no top line.
	 */
	private void applyVisibility() {
		if (MApplication.getUserType().equals("抗联会员")) {
			surveySet.setVisibility(View.GONE);
			demoSet.setVisibility(View.GONE);
			seedSet.setVisibility(View.GONE);

		} else if (MApplication.getUserType().equals("抗联专家")) {
			// experts see every notice setting
		} else if (MApplication.getUserType().equals("普通用户")) {
			feedbackSet.setVisibility(View.GONE);
			expertSet.setVisibility(View.GONE);
			surveySet.setVisibility(View.GONE);
			seedSet.setVisibility(View.GONE);
			demoSet.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
		} else {
			feedbackSet.setVisibility(View.GONE);
			expertSet.setVisibility(View.GONE);
			surveySet.setVisibility(View.GONE);
			seedSet.setVisibility(View.GONE);
			demoSet.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
		}

	}

}
