package com.quavoro.qyngcom.ui.farm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.quavoro.qyngcom.utils.ToastUtil;

/**
 * Shows one SCRM (uniapp) page in a WebView: a farmer's or plot's detail, the sub-user picker of
 * the farmer filter, the add-customer page, the logistics page of a scanned code, the stock list.
 * <p>
 * The page talks to the app through {@link UniappBaseJsInterface} under the name kd_uniapp (it
 * asks for the token with JsToNativeInitializeData, returns picked users with
 * selectUserListBack, opens scans and other pages). The title bar shows the page's title; back
 * steps through the page history before it closes the screen.
 */
public class FarmerWebActivity extends ToolBarActivity {
    /**
     * int extra: which screen opened the page, {@link #FROM_FARMER_LIST} or {@link #FROM_OTHER}.
     */
    public static final String WEB_FARMER_FROM = "web_farmer_from";
    /**
     * String extra: the page's full URL, loaded as given.
     */
    public static final String WEB_TYPE = "web_type";

    /**
     * Opened from the farmer list: the screen closes with RESULT_OK, so the list fetches what the
     * page may have changed.
     */
    public static final int FROM_FARMER_LIST = 0;
    /**
     * Opened from any other screen.
     */
    public static final int FROM_OTHER = 1;

    private WebView webView;
    private ProgressBar progressBar;
    private UniappBaseJsInterface jsInterface;
    private int from;
    private String pageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_web);
        webView = findViewById(R.id.web_farmer);
        progressBar = findViewById(R.id.pb_farmer_web);

        from = getIntent().getIntExtra(WEB_FARMER_FROM, FROM_OTHER);
        String url = getIntent().getStringExtra(WEB_TYPE);
        if (from == FROM_FARMER_LIST) {
            setResult(Activity.RESULT_OK);
        }
        initWeb();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort("页面地址为空！");
            finish();
            return;
        }
        pageHost = Uri.parse(url).getHost();
        webView.loadUrl(url);
    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // uniapp pages keep their state in localStorage.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        jsInterface = new UniappBaseJsInterface(webView);
        webView.addJavascriptInterface(jsInterface, UniappBaseJsInterface.INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links of the page's own host stay in this view; other links (other hosts,
                // tel:, dingtalk:, ...) go to the app that handles them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    String host = Uri.parse(url).getHost();
                    if (host != null && host.equalsIgnoreCase(pageHost)) {
                        return false;
                    }
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShort("未找到可以打开此链接的应用");
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a title of its own reports (part of) its URL; that is not shown.
                String url = view.getUrl();
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")
                        && (url == null || !url.contains(title))) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results of screens the page opened (the scanner of getScanCode) go back to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsInterface != null && data != null) {
            jsInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(UniappBaseJsInterface.INTERFACE_NAME);
            webView.destroy();
        }
        super.onDestroy();
    }
}
