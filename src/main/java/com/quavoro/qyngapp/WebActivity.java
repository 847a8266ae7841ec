/*
 * Shows a server page in a WebView whose title and address depend on the TYPE intent extra, with
 * JavaScript enabled and a bridge object the page reaches as window.jj. onCreate wires the title
 * bar, the WebView clients and the bridge, then walks a chain of TYPE checks. Some types build the
 * address from the ID extra, some need a login token and hand off to LoginActivity without one,
 * and others keep the URL extra as it came. The static instance, the handler and the listener
 * objects all receive this activity. Back opens the exit dialog while confirmExit is set.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.WebChromeClientImpl;

public class WebActivity extends BaseActivity {

	WebView webView;
	TitleBar titleBar;
	String url = "";
	String type;// 类型
	RelativeLayout webLayout;
	String itemId;
	/**
	 * Set in onCreate to the activity created most recently, and passed from there to the title
	 * bar listener, the WebView client and the bridge.
	 */
	static WebActivity instance;


	boolean backEnabled = true;
	boolean confirmExit=false;//是否确认退出答题

	String savedUrl;

	/**
	 * View.post queues the task on the UI thread, so scripts can be started from other threads,
	 * such as bridge callbacks.
	 */
	public void runScript(String jsContent) {
		webView.post(new RunJsTask(this, jsContent));
	}

	protected void showExitDialog() {
		// The dialog cannot be cancelled, so the user must pick one of the two buttons; each
		// listener gets this activity to act on.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("现在退出,答题将会结束,是否确定退出?")
				.setCancelable(false)
				.setPositiveButton("继续答题",new ExitContinueListener(this))
				.setNegativeButton("结束答题", new ExitEndListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	Handler handler=new WebActivityHandler(WebActivity.this);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Assigned before the title bar, clients and bridge are built, since all of them take this
		// reference.
		instance = WebActivity.this;
		titleBar = new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new TitleBackListener4(WebActivity.this));
		webView = (WebView) findViewById(R.id.web);
		webLayout = (RelativeLayout) findViewById(R.id.rl_web);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		webView.setWebViewClient(new WebViewClientImpl(instance));
		webView.setWebChromeClient(new WebChromeClientImpl());

		//添加js接口，页面中以 window.jj 调用
		webView.addJavascriptInterface(new JsBridge(instance), "jj");

		// url starts as the URL extra; a branch below may replace it, and an unmatched TYPE keeps
		// it unchanged.
		type = getIntent().getStringExtra("TYPE");
		url = getIntent().getStringExtra("URL");
		if ("NEWS".equals(type)) {
			titleBar.setTitle("新闻详情");
			itemId = getIntent().getStringExtra("ID");
			// An empty or missing ID keeps the URL extra; for example, ID "42" gives the
			// News/Detail address ending in id=42.
			if (StringUtils.isNotEmpty(itemId)) {
				url = "http://203.0.113.10:8080/Service/News/Detail?id="
						+ itemId;
			}
		} else if ("CROPS".equals(type)) {
			titleBar.setTitle("实验记录");
		} else if ("TEXT".equals(type)) {//疯狂答题
			titleBar.setTitle("疯狂答题");
			// Without a token, the user is sent to login and this activity finishes; the return
			// skips loading.
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			url="http://203.0.113.10:8080/Service/ExamTest/ExamTestIndex?"+"token="+token;
			titleBar.setRightClickListener(new TextExamCallback(WebActivity.this));
		}else if ("TEST".equals(type)) {
			titleBar.setTitle("疯狂答题");
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			// Here the URL extra is only a path, which is appended to the server host and port.
			url="http://203.0.113.10:8080"+this.getIntent().getExtras().getString("URL");
			titleBar.setRightClickListener(new TestExamCallback(WebActivity.this));
		}
		else if ("PIC".equals(type)) {
			titleBar.hide();
			// PIC hides the title bar and needs a full URL extra; without one it logs and leaves
			// the page blank.
			if (StringUtils.isEmpty(url)) {
				Out.log("url is null!");
				return;
			}
		} else if ("GRASS".equals(type)) {
			titleBar.setTitle("杂草图谱");
			itemId = getIntent().getStringExtra("ID");
			if (StringUtils.isNotEmpty(itemId)) {
				url = "http://203.0.113.10:8080/Service/Weed/Detail?id="
						+ itemId;
			}
		} else if ("EXPERIMENT".equals(type)) {
			String weedName = getIntent().getStringExtra("WEEDNAME");
			itemId = getIntent().getStringExtra("ID");
			// Concatenating with "" turns a missing name into the text "null" rather than a null
			// title.
			titleBar.setTitle(weedName + "");
			if (StringUtils.isNotEmpty(itemId)) {
				url = "http://203.0.113.10:8080/Service/Weed/Detail?id="
						+ itemId;
			}
		} else if("PRODUCT".equals(type)){
			String weedName = getIntent().getStringExtra("PRODUCTNAME");
			itemId = getIntent().getStringExtra("ID");
			titleBar.setTitle(weedName + "");
			if (StringUtils.isNotEmpty(itemId)) {
				url = "http://203.0.113.10:8080/Service/Product/Detail?id="
						+ itemId;
			}
		}
		else if("USERLEVEL".equals(type)) {
			titleBar.setTitle("等级规则");
			url="http://203.0.113.10:8080/Service/Content/WebView?"+"title"+"=等级规则";
		}
		else if("QS".equals(type)) {
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			titleBar.setTitle("前三排名");
			url="http://203.0.113.10:8080/Service/WildGrass/Top3ListView?"+"token="+token;
		}
		else if("GAMESRORE".equals(type)) {
			if(StringUtils.isEmpty(token)) {
				Intent intent=new Intent(instance,LoginActivity.class);
				instance.startActivity(intent);
				instance.finish();
				return;
			}
			titleBar.setTitle("积分排行");
			url="http://203.0.113.10:8080/Service/WildGrass/RankListView?"+"token="+token;
		}
		// Loading happens only when an address is known, so an empty result leaves the WebView
		// blank.
		if (StringUtils.isNotEmpty(url)) {
			webView.loadUrl(url);
		}
	}
    //返回键：需要确认时弹出退出答题对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
				// While confirmExit is true, the back key is consumed and the dialog decides
				// whether to leave; otherwise the default back handling applies.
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

	@Override
	protected void onPause() {
		// Refreshes token from MApplication before pausing, so checks made later through this
		// field see the current login.
		token=MApplication.getToken();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
