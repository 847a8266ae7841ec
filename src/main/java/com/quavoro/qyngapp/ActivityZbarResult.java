/*
 * Takes a scanned code from the "INFO" extra, posts it with the user's token to the scan
 * trace-back endpoint and shows the result. onCreate stores the code and calls initViews, which
 * sends the request only when the code is non-empty and turns on the title bar's progress
 * indicator. The handler then shows either the text carried in message 0 or the failure icon and
 * text for message 1. The back button and the title bar's left button share
 * ZbarResultBackListener.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.http.RequestParams;

/**
 * 将扫描到的码提交到服务器查询, 并显示查询结果
 */
public class ActivityZbarResult extends BaseActivity implements
		View.OnClickListener {

	String code = "";
	ImageView resultImage = null;
	TextView resultText = null;
	Button backButton = null;

	TitleBar titleBar;

	/**
	 * These match the message codes the handler switches on: 0 for a result text, 1 for failure.
	 */
	private final int statusOk = 0;
	private final int statusError = 1;

	static ActivityZbarResult instance;

	private void postTrackBack(String code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", code);

		titleBar.showProgress();
		XutilHttpUtils.InfoByHttpPost(
				"http://203.0.113.10:8080/Service/Scan/TrackBack",
				null,
				params,
				null,
				MApplication.getToken(),
				new TrackBackCallback(this));
	}
	/**
	 * Created without an explicit Looper on the thread that builds the activity, so handleMessage
	 * runs there and can update the views. Each handled case hides the progress that postTrackBack
	 * turned on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				titleBar.hideProgress();
				resultText.setText((String) msg.obj);
				break;
			case 1:
				titleBar.hideProgress();
				resultImage.setImageResource(R.drawable.icon_fail);
				resultText.setText("查询失败");
				break;
			default:
				break;
			}
		};
	};

	private void initViews() {
		resultImage = (ImageView) findViewById(R.id.iv_result);
		resultText = (TextView) findViewById(R.id.tv_result);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ZbarResultBackListener(this));

		if (StringUtils.isNotEmpty(code)) {
			postTrackBack(code);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zbarresulat);
		instance = this;
		titleBar = new TitleBar(this);
		titleBar.setTitle("扫码结果");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ZbarResultBackListener(this));
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		code = getIntent().getExtras().getString("INFO");
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
}
