/*
 * Screen for entering a follow-up note on an experiment item. onCreate reads the INFO extra and
 * wires the back listener and the submit listener, each of which receives this activity.
 * submitFollow posts ExperienceItemId and Contact through XutilHttpUtils, and AssessFollowCallback
 * handles the response.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.widget.EditText;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.http.RequestParams;

public class AssessActivity extends BaseActivity {

	TitleBar titleBar;
	static AssessActivity currentActivity;

	EditText commentEdit;
	String info;
	
	boolean saved=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess);
		// Read with getExtras(), so the intent must carry an extras Bundle.
		info = getIntent().getExtras().getString("INFO");
		currentActivity = this;
		titleBar = new TitleBar(currentActivity);
		titleBar.setTitle("实验追踪");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new AssessBackListener(this));

		titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
		titleBar.setRightClickListener(new AssessSubmitListener(this));
		commentEdit = (EditText) findViewById(R.id.et_comment);
	}
	
	/**
	 * Package-private and final so the listener classes can call it; the id and the text are
	 * passed in, not read from fields.
	 */
	final void submitFollow(String id,String contact) {
		
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("ExperienceItemId", id);

		params.addBodyParameter("Contact", contact);
		
		
		
		String url = "http://203.0.113.10:8080/Service/Experience/AddFollow";
		
		// Here the token is a separate argument to InfoByHttpPost rather than a body parameter as
		// in AbandActivity.
		XutilHttpUtils.InfoByHttpPost(url, null, params, null, MApplication.getToken(), new AssessFollowCallback(this));
		
	}
}
