/*
 * Shows a web page picked by the launching intent's "type" extra, which also becomes the title.
 * onCreate compares that title with two string resources and loads the matching fixed page, or
 * loads nothing when neither matches. The activity keeps a static reference to itself while alive
 * and leaves with a slide-out animation.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

public class AboutActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older screen's teardown cannot clear a newer screen's reference.
	 */
	static AboutActivity instance;
	TitleBar titleBar;
	WebView webView;
	RelativeLayout webLayout;
	LinearLayout fileLayout;
	
	@Override
	public void finish(){
		super.finish();
		// The exit animation is applied right after finishing; 0 gives no enter animation for the
		// screen beneath.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new AboutBackListener(this));

		webView = (WebView)findViewById(R.id.web_about);
		
		if (getIntent() != null) {
			String topTitle = getIntent().getStringExtra("type");
			titleBar.setTitle(topTitle);
			if (getResources().getString(R.string.hui_yuan_ren_zheng).equals(topTitle)) {
				webView.loadUrl("http://203.0.113.10:8080/Service/Content/WebView?title=会员认证");
			}  else if (getResources().getString(R.string.guan_yu_kang_lian).equals(topTitle)) {
				webView
						.loadUrl("http://203.0.113.10:8080/Service/Content/WebView?title=关于我们");
			} 
		}
		
		fileLayout = (LinearLayout) findViewById(R.id.ll_file);
		webLayout = (RelativeLayout) findViewById(R.id.rl_web);
		webView.setWebViewClient(new AboutWebViewClient(this));
	}
}
