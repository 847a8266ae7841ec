package com.quavoro.qyngcom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.js.JSInterface;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyWebChromeClient;

/**
 * Base of the game / quiz web screens: a full-screen {@link #web} with JavaScript on, a chrome
 * client that shows the page's alert/confirm as dialogs, and the page's window.jj.JsCB(json)
 * calls handed to {@link #onJs(String)} on the UI thread. Subclasses set the WebViewClient and
 * load the page.
 */
public class RootWebActivity extends ToolBarActivity {
    protected WebView web;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        web = (WebView) findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        web.setWebChromeClient(new MyWebChromeClient());
        web.addJavascriptInterface(new JSInterface() {
            @Override
            @JavascriptInterface
            public void JsCB(final String json) {
                // Called on a WebView thread: the screen handles it on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            onJs(json);
                        }
                    }
                });
            }
        }, JSInterface.JJ);
    }

    /**
     * A call of window.jj.JsCB(json) from the page (json as {@link com.quavoro.qyngcom.js.JJP});
     * runs on the UI thread. The base only logs it.
     */
    public void onJs(String json) {
        Out.i("TKINFO", json);
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
    }

    @Override
    protected void onPause() {
        web.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        web.removeJavascriptInterface(JSInterface.JJ);
        web.stopLoading();
        super.onDestroy();
    }
}
