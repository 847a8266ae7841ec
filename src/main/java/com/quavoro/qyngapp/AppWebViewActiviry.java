package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.NewsModel;
import com.quavoro.qyngapp.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class AppWebViewActiviry extends BaseActivity implements View.OnClickListener {
	static AppWebViewActiviry instance;
	ImageView collectIcon;
	TextView collectText;
	String url = "";
	TitleBar titleBar;
	WebView webView;

	String newsCollected = "false";
	String weedCollected = "false";

	String type;
	WeedStrategyModel weedStrategy;
	NewsModel news;
	String id;
	RelativeLayout collectLayout;

	RelativeLayout webContainer;

	private void loadNews(String newsId) {
		RequestParams params = new RequestParams();
		params.b("id", newsId);
		XutilHttpUtils.InfoByHttpPost(
				"http://203.0.113.10:8080/Service/News/GetById",
				null,
				params,
				null,
				MApplication.getToken(),
				new NewsDetailCallback(this));
	}

	private void loadContent() {
		type = getIntent().getStringExtra("TYPE");
		if ("NEWSPPT".equals(type)) {
			url = getIntent().getStringExtra("LinkUrl");
			webView.loadUrl(url);
		} else if ("PRODUCTPPT".equals(type)) {
			url = getIntent().getStringExtra("LinkUrl");
			webView.loadUrl(url);
		} else if ("MAINPPT".equals(type)) {
			url = getIntent().getStringExtra("LinkUrl");
			webView.loadUrl(url);
		} else if ("NEWS".equals(type)) {
			news = (NewsModel) getIntent().getExtras().getSerializable(
					NewsModel.getSerialversionuid());
			showNews();
		} else if ("WEEDPPT".equals(type)) {
			url = getIntent().getStringExtra("LinkUrl");
			webView.loadUrl(url);
		} else if ("EXPERIMENT".equals(type)) {

			collectLayout.setVisibility(View.GONE);
			String weedName = getIntent().getStringExtra("WEEDNAME");
			id = getIntent().getStringExtra("ID");
			titleBar.setTitle(weedName);
			String token = MApplication.getToken();
			if (StringUtils.isEmpty(token)) {
				startActivity(new Intent(instance, LoginActivity.class));
				instance.finish();
			} else {
				loadWeedDetail(id, token);
			}
			webView.loadUrl(url);
		} else if ("PRODUCT".equals(type)) {
			String productName = getIntent().getStringExtra("PRODUCTNAME");
			id = getIntent().getStringExtra("ID");
			String temp = getIntent().getStringExtra("URL");
			titleBar.setTitle(productName + "");
			if (StringUtils.isNotEmpty(id)) {
				url = "http://203.0.113.10:8080/Service/Product/Detail?id=" + id;
			}
			if (StringUtils.isNotEmpty(temp))
				url = temp;

			webView.loadUrl(url);
		} else if ("USERLEVEL".equals(type)) {
			titleBar.setTitle("等级规则");
			url = "http://203.0.113.10:8080/Service/Content/WebView?title=等级规则";
			
			webView.loadUrl(url);
		}
	}

	final void showNews() {
		if (news != null) {
			url = "http://203.0.113.10:8080/Service/News/Detail?id="
					+ news.getId() + "&token="
					+ MApplication.getToken();
			collectLayout.setVisibility(View.VISIBLE);
			if (Integer.parseInt(news.getIsCollect()) > 0) {
				collectIcon
						.setImageResource(R.drawable.bg_iscollectother_selector);
				newsCollected = "true";
			} else {
				collectIcon
						.setImageResource(R.drawable.bg_collectother_selector);
				newsCollected = "false";
			}
			webView.loadUrl(url);
		} else {
			news = new NewsModel();
			loadNews(getIntent().getExtras().getString("ID"));
		}
	}

	final void showWeed() {
		if ("EXPERIMENT".equals(type)) {
			collectLayout.setVisibility(View.VISIBLE);
			if (weedStrategy != null) {
				url = "http://203.0.113.10:8080/Service/Weed/Detail?id="
						+ weedStrategy.getId();
			}
			webView.loadUrl(url);

			String collect = weedStrategy.getIsCollect() + "";
			if (!collect.equals("null")) {
				if (Integer.parseInt(collect) > 0) {
					collectIcon
							.setImageResource(R.drawable.bg_iscollectother_selector);
					weedCollected = "true";
				} else {
					collectIcon
							.setImageResource(R.drawable.bg_collectother_selector);
					weedCollected = "false";
				}
			}
		}

	}

	final void returnNewsResult() {
		if ("NEWS".equals(type)) {
			Intent intent = new Intent();
			if (newsCollected.equals("true")) {
				news.setIsCollect("1");
			} else {
				news.setIsCollect("0");
			}
			intent.putExtra(NewsModel.getSerialversionuid(), news);
			setResult(RESULT_OK, intent);
		}
	}

	protected void addCollect(String modelName, String modelId) {
		titleBar.showLoading();
		RequestParams params = new RequestParams();
		String url = "";
		params.b("token", MApplication.getToken());
		if (modelName.equals("NEWS")) {
			params.b("newsId", modelId);
			url = "http://203.0.113.10:8080/Service/Collect/NewsAdd";
		} else if (modelName.equals("EXPERIMENT")) {
			params.b("weedId", modelId);
			url = "http://203.0.113.10:8080/Service/Collect/WeedAdd";
		}

		Out.log("params", url + params.toString());

		new HttpUtils().send(HttpMethod.POST, url, params, new CollectAddCallback(this));
	}

	protected void deleteCollect(String modelName, String modelId) {
		titleBar.showLoading();
		RequestParams params = new RequestParams();
		String url = "";
		params.b("token", MApplication.getToken());
		if (modelName.equals("NEWS")) {
			params.b("newsId", modelId);
			url = "http://203.0.113.10:8080/Service/Collect/NewsDelete";
		} else if (modelName.equals("EXPERIMENT")) {
			params.b("weedId", modelId);
			url = "http://203.0.113.10:8080/Service/Collect/WeedDelete";
		}
		new HttpUtils().send(HttpMethod.POST, url, params, new CollectDeleteCallback(this));
	}

	protected void loadWeedDetail(String id, String token) {
		titleBar.showLoading();
		RequestParams params = new RequestParams();
		params.b("token", token);
		params.b("id", id);
		new HttpUtils().send(HttpMethod.POST,
				"http://203.0.113.10:8080/Service/Weed/GetById", params,
				new WeedDetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == collectLayout) {
			if ("EXPERIMENT".equals(type)) {
				collectLayout.setEnabled(false);
				if (weedCollected.equals("true")) {
					deleteCollect("EXPERIMENT", weedStrategy.getId());
				} else {
					addCollect("EXPERIMENT", weedStrategy.getId());
				}
			} else if ("NEWS".equals(type)) {
				if (newsCollected.equals("true")) {
					deleteCollect("NEWS", news.getId());
				} else {
					addCollect("NEWS", news.getId());
				}
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appweb);
		instance = this;

		titleBar = new TitleBar(instance);
		titleBar.setLeftIcon(R.drawable.top_back_selector);
		titleBar.setOnBackListener(new AppWebBackListener(this));

		webView = (WebView) findViewById(R.id.web);
		collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
		collectLayout.setOnClickListener(this);
		collectIcon = (ImageView) findViewById(R.id.imgbtn_colect);
		collectIcon.setFocusable(false);
		collectIcon.setEnabled(false);
		collectText = (TextView) findViewById(R.id.tv_collect);
		collectText.setFocusable(false);
		webContainer = (RelativeLayout) findViewById(R.id.rl_web);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setWebViewClient(new AppWebViewClient(this));

		webView.addJavascriptInterface(new AppWebJsInterface(this), "zc");
		loadContent();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
}
