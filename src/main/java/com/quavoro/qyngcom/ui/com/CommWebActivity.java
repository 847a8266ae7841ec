package com.quavoro.qyngcom.ui.com;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavoro.qyngcom.R;

/**
 * A plain web page: loads the address in the extra intent_key_url and shows its title.
 */
public class CommWebActivity extends ToolBarActivity {
    public static final String INTENT_KEY_URL = "intent_key_url";
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        web.loadUrl(getIntent().getStringExtra(INTENT_KEY_URL));
    }

    /**
     * Back steps through the page's history before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
