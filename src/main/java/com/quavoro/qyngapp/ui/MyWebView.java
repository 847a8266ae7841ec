/*
 * WebView built from XML with JavaScript on, zoom controls and wide viewport off and no vertical
 * scrollbar; it installs its own MyWebViewClient and exposes a JsInterface object to page scripts.
 */
package com.quavoro.qyngapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.quavoro.qyngapp.callback.WebViewLoadingListener;

public class MyWebView extends WebView {

    Context context;
    WebViewLoadingListener loadingListener;

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setUseWideViewPort(false);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setSupportZoom(false);
        this.setVerticalScrollBarEnabled(false);
        this.setWebViewClient(new MyWebViewClient(this));
        // Page JavaScript reaches this object through the global name jj.
        this.addJavascriptInterface(new JsInterface(this), "jj");
    }

    /**
     * 设置网页加载数据过程的监听
     */
    public void setWebViewLoadingListener(WebViewLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }
}
