/*
 * Runs the quiz pages on the WebView and title bar inherited from BaseWebActivity and answers
 * messages the page sends as JSON. Each message is parsed into a JJP. Its code then closes the
 * activity, asks WebGameHandler to show or hide the top-right control, or opens another
 * WebGameActivity of type TEST on a path the page supplies. onCreate handles only the TEXT and
 * TEST types and needs a login token for both.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.js.JJP;
import com.quavoro.qyngapp.utils.JsonUtils;

public class WebGameActivity extends BaseWebActivity {

	String url = "";
	String type;// 类型
	/**
	 * Set in onCreate to the newest instance and used as the context for the intents started from
	 * here.
	 */
	static WebGameActivity instance;

	boolean confirmExit=false;//是否确认退出答题

	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("现在退出,答题将会结束,是否确定退出?")
				.setCancelable(false)
				.setPositiveButton("继续答题",new WebGameContinueListener(this))
				.setNegativeButton("结束答题", new WebGameEndListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@SuppressLint("HandlerLeak")
	Handler handler=new WebGameHandler(WebGameActivity.this);
	
	@Override
	public void handleJsMessage(String jsMessage) {
		// The base class sees every message first; this override only adds the code dispatch.
		super.handleJsMessage(jsMessage);
		if (jsMessage == null)
			return;
		// The type token tells the JSON parser to build a JJP; the code and info fields drive what
		// follows.
		JJP jjp = (JJP)JsonUtils.fromJson(jsMessage, new WebGameJJPTypeToken(WebGameActivity.this).getType());
		String code = jjp.getCode();
		if(code==null){
			Out.debug(getLocalClassName(), "there is no code in the js interface, pls contact the web programers!");
			return;
		}
		if(code.equals("CODE_BACK")){
		   WebGameActivity.this.finish(); 
		}
		else if(code.equals("CODE_TOP_RIGHT_SHOW")){
            // The show and hide requests become empty messages with what 2 and 3 for
            // WebGameHandler to act on.
            handler.sendEmptyMessage(2);
		}
		else if(code.equals("CODE_TOP_RIGHT_HIDE")){
            handler.sendEmptyMessage(3);
		}
		else if(code.equals("CODE_START_ACTIVITY")){
		   // The page's info value becomes the URL extra, which the new instance appends to the
		   // server host in its TEST branch.
		   Intent intent=new Intent(instance,WebGameActivity.class);
		   intent.putExtra("TYPE", "TEST");
		   intent.putExtra("URL",jjp.getInfo());
		   WebGameActivity.this.startActivity(intent);
		}
	}
	private void setupChromeClient(){
		webView.setWebChromeClient(new WebGameChromeClient(WebGameActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = WebGameActivity.this;

		type = getIntent().getStringExtra("TYPE");
		url = getIntent().getStringExtra("URL");
		if ("TEXT".equals(type)) {//疯狂答题
			titleBar.setTitle("疯狂答题");
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			url="http://203.0.113.10:8080/Service/ExamTest/ExamTestIndex?"+"token="+token;
			titleBar.setRightClickListener(new WebGameTextCallback(WebGameActivity.this));
		}else if ("TEST".equals(type)) {
			titleBar.setTitle("疯狂答题");
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			url="http://203.0.113.10:8080"+this.getIntent().getExtras().getString("URL");
			titleBar.setRightClickListener(new WebGameTestCallback(WebGameActivity.this));
		}
		// The chrome client is set only after super.onCreate, which is where the inherited webView
		// is expected to be ready.
		setupChromeClient();
		// Loads even when no branch matched, using the URL extra as it came.
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(confirmExit) {
					showExitDialog();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
