/*
 * Displays a MyWebView that reports its loading events back through the WebViewLoadingListener
 * methods below. Those callbacks drive the refresh indicator, the title fallback and the error
 * notice. The url field keeps the address from the extras, and this address is what a reload
 * fetches. Back always closes the screen instead of stepping through web history.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavoro.qyngcom.interfaces.WebViewLoadingListener;
import com.quavoro.qyngcom.ui.MyWebView;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

import org.json.JSONObject;

/**
 * Shows one web page: extras URL (the address), TITEL (the title; without it the page's own title
 * is shown) and TYPE (the caller's kind of page, e.g. SysMsg, feedBack). Links open in the same
 * view; a failed load shows the error notice, whose button loads the page again.
 */
public class WebViewActivity extends ToolBarActivity implements WebViewLoadingListener {

    private MyWebView webView = null;
    private String url;
    private String type;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comom_webview);
        webView = (MyWebView) findViewById(R.id.webview);
        webView.setWebViewLoadingListener(this);
        // The page title can arrive before loading ends, so it is applied here as soon as it is
        // known, but only when no TITEL extra was given.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        // Runs after the listener and chrome client are attached, so the first load reports its
        // progress and title to them.
        readIntentArgs();
    }

    private void readIntentArgs() {
        Bundle extras = getIntent().getExtras();
        // With no extras nothing loads and url stays null, so the error notice's reload button
        // also does nothing.
        if (extras == null) {
            return;
        }
        url = extras.getString("URL");
        type = extras.getString("TYPE");
        title = extras.getString("TITEL");
        // An empty title is shown until the page supplies its own title.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void LoadingStarted() {
        setRefreshing(true);
    }

    @Override
    public void LoadingFinished() {
        setRefreshing(false);
        // Repeats the title fallback at the end of loading, for pages whose title did not reach
        // onReceivedTitle.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(webView.getTitle())) {
            setTitle(webView.getTitle());
        }
    }

    @Override
    public void OverrideUrlLoading(String url) {
        // 内部加载URL
        webView.loadUrl(url);
    }

    @Override
    public void LoadingError(int errorCode, String description, String failingUrl) {
        // Every load error gets the same notice; the code, description and failing address are not
        // used.
        setRefreshing(false);
        showEmptyView(EmptyLayout.LOAD_ERROR);
    }

    @Override
    public void JavaScript(String code, MyWebView.Jsmodel jsmodel, JSONObject json) {
        // 该页面不处理网页的JS调用
    }

    /**
     * The error notice's button: hides it and loads the page again.
     */
    @Override
    public void onRefreshData() {
        showEmptyView(EmptyLayout.HIDE);
        // Reloads the address from the extras, not the last link that was followed.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Clears the page before finishing; the event is consumed only on ACTION_DOWN, so
            // other back actions fall through to the default handling.
            webView.loadData("", "text/html; charset=UTF-8", null);// 清空内容
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the activity's pause and resume on to the WebView so its work stops and starts
        // with the screen.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
