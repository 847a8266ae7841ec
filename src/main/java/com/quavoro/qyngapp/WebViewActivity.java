package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.callback.WebViewLoadingListener;
import com.quavoro.qyngapp.ui.ErrorView;
import com.quavoro.qyngapp.ui.MyWebView;
import com.quavoro.qyngapp.ui.MyWebView.Jsmodel;
import com.quavoro.qyngapp.ui.TitleBar;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements View.OnClickListener,
		WebViewLoadingListener {

	private MyWebView webView = null;
	private String url;
	private String type;
	RelativeLayout collectLayout;
	ImageView collectIcon;
	TextView collectText;
	String userToken = null;
	TitleBar titleBar;
	static WebViewActivity instance;
	private String title;

	private final int requestCode = 1000;

	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	private void bindViews() {
		webView = (MyWebView) findViewById(R.id.webview);
		collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
		collectIcon = (ImageView) findViewById(R.id.img_colect);
		collectText = (TextView) findViewById(R.id.tv_collect);
		collectIcon.setOnClickListener(this);
		webView.setWebViewLoadingListener(this);
		webView.setWebChromeClient(new WebViewChromeClient(this));
	}

	private void readIntentArgs() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getExtras().getString("URL");
			type = intent.getExtras().getString("TYPE");
			title = intent.getExtras().getString("TITEL");
			if (StringUtils.isNotEmpty(title))
				titleBar.setTitle(title);
			loadUrl(url);
		}
	}

	@Override
	public void onJsCall(String functionName, Jsmodel jsModel, JSONObject jsData) {
	}

	@Override
	public void onUrlLoad(String url) {
		// 内部加载URL
		webView.loadUrl(url);
	}

	@Override
	public void onLoadStarted() {
		titleBar.showLoading();
	}

	@Override
	public void onLoadError(int errorCode, String description, String failingUrl) {
		titleBar.hideLoading();
		titleBar.setTitle("");
		ErrorView errorView = new ErrorView(instance);
		webView.addView(errorView);
	}

	@Override
	public void onPageLoaded() {
		titleBar.setTitle(webView.getTitle());
		titleBar.hideLoading();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comom_webview);
		instance = WebViewActivity.this;
		bindViews();
		userToken = readToken(instance);
		titleBar = new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new WebViewTitleBackListener(
				WebViewActivity.this));
		readIntentArgs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			webView.loadData("", "text/html; charset=UTF-8", null);// 清空内容
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
