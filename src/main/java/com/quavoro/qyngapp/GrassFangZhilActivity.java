/*
 * Shows the page whose address arrives in the "URL" extra in a WebView under a title bar with a
 * back button. onCreate sets the static instance and builds the title bar. It then calls
 * initWebView before loadPage, because loadPage uses the webView field that initWebView assigns.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

public class GrassFangZhilActivity extends BaseActivity  {
	
	static GrassFangZhilActivity instance;
	TitleBar titleBar;

	WebView webView;
	
	String url;
	
	private void initWebView() {
		this.webView = (WebView)this.findViewById(R.id.web_detail);
		
	}
	
	private void loadPage() {
		Intent it = getIntent();
		if(it != null) {
			Bundle bundle = it.getExtras();
			this.url = bundle.getString("URL");
		}
		
		
		// 设置此Loadurl会使用WebView打开网页，页面仍然在当前应用中打开
		webView.setWebViewClient(new FangZhiWebViewClient(this));
		
		webView.loadUrl(url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grass_fangzhi);
		instance = this;
		
		titleBar = new TitleBar(instance);
		titleBar.setTitle("示例防治");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new FangZhiBackListener(this));
		
		initWebView();
		loadPage();
	}

}
