package com.quavoro.jsbridge.jsbridge;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavoro.jsbridge.utils.L;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

/**
 * Client of a {@link BridgeWebView}: takes the bridge's yy:// navigations, puts the bridge
 * script (assets/WebViewJavascriptBridge.js) into each loaded page, both only for pages of the
 * origin the app opened (a link elsewhere gets no bridge), opens other non-web schemes
 * (tel:, mailto:, app links) with the system, and shows the local error page when a page fails
 * to load.
 */
public class BridgeWebViewClient extends WebViewClient {

    /** Page events for the container. */
    public interface onBridgeWebViewClientListenr {
        /** A page starts loading; url is its address. */
        void onUpdataUrl(String url);

        void onPageFinished();
    }

    private final BridgeWebView webView;
    private onBridgeWebViewClientListenr listener;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public BridgeWebViewClient(BridgeWebView webView, onBridgeWebViewClientListenr listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrl(request.getUrl().toString());
    }

    private boolean overrideUrl(String url) {
        if (url == null)
            return false;
        if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            if (webView.isOwnPage(webView.getUrl()))
                webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            if (webView.isOwnPage(webView.getUrl()))
                webView.flushMessageQueue();
            return true;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("data:") || lower.startsWith("javascript:"))
            return false;
        // Other schemes cannot load in the web view: hand them to the app that handles them.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarted();
        if (listener != null && url != null)
            listener.onUpdataUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.isOwnPage(url)) {
            String script = BridgeUtil.assetFile2Str(view.getContext(), BridgeUtil.BRIDGE_JS_ASSET);
            if (script != null)
                view.evaluateJavascript(script, null);
            webView.dispatchStartupMessages();
        }
        if (listener != null)
            listener.onPageFinished();
    }

    /**
     * Called for main-frame load errors only (the default of the newer overload forwards those
     * here): shows the local error page, from which the container reloads the failed address.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        L.e("web error " + errorCode + " " + description + " " + failingUrl);
        view.loadUrl(JsBridgeWebView.errorUrl);
    }
}
