/*
 * Screen where the user enters a reason to drop the record whose id arrives as the EXID extra. The
 * title bar's back and submit listeners each receive this activity. updateStatus sends Id, Status,
 * DropReason and the session token as body parameters through XutilHttpUtils, and
 * AbandStatusCallback receives the response.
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

public class AbandActivity extends BaseActivity {

	TitleBar titleBar;
	/**
	 * Static reference set in onCreate; setupTitleBar builds the TitleBar from it, so it must be
	 * assigned first.
	 */
	static AbandActivity currentActivity;

	EditText reasonEdit;
	String exId;
	String statusText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aband);
		// Must precede setupTitleBar, which reads currentActivity rather than this.
		currentActivity = this;
		setupTitleBar();
		reasonEdit = (EditText)findViewById(R.id.et_aband);
		
		// Null if the caller omitted EXID; nothing here checks it.
		exId = getIntent().getStringExtra("EXID");
		
	}
	
	/**
	 * Package-private and final so the listener classes can call it; the status and reason come
	 * from the caller, not from the fields.
	 */
	final void updateStatus(String id,String status,String drop){
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", id); 
		params.addBodyParameter("Status", status);
		params.addBodyParameter("DropReason", drop);
		
		// The token from MApplication is sent in the body together with the form values.
		params.addBodyParameter("token", MApplication.getToken());
		
		String url = "http://203.0.113.10:8080/Service/Experience/UpdateStatus";
		
		// The second argument is null; the response is handled by AbandStatusCallback, which holds
		// this activity.
		XutilHttpUtils.InfoByHttpGet(url, null, params, new AbandStatusCallback(this));
		
	}
	private void setupTitleBar() {
		titleBar = new TitleBar(currentActivity);
		titleBar.setTitle("弃档");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new AbandBackListener(this));

		titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
		titleBar.setRightClickListener(new AbandSubmitListener(this));
	}
}
