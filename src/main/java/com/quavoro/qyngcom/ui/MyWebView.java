/*
 * A WebView with JavaScript enabled and zoom and the vertical scrollbar turned off. It reports
 * page start, finish, errors and link navigation to a WebViewLoadingListener. It also exposes a
 * JavaScript bridge named "jj", whose JsCB messages are parsed into a code and a Jsmodel. The
 * listener must be set before any page loads, because every callback calls it without a null
 * check.
 */
package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.interfaces.WebViewLoadingListener;
import com.quavoro.qyngcom.js.JSInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebView extends WebView {
    Context context;
    WebViewLoadingListener webviewloadinglistenre;

    public void setWebViewLoadingListener(WebViewLoadingListener listener) {
        webviewloadinglistenre = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(false);
        // 不使用内置缩放控件
        getSettings().setBuiltInZoomControls(false);
        // 不支持缩放
        getSettings().setSupportZoom(false);
        // 不显示垂直滚动条
        setVerticalScrollBarEnabled(false);

        setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                webviewloadinglistenre.LoadingFinished();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                webviewloadinglistenre.LoadingStarted();
            }

            // Returning true stops the WebView from loading the URL itself, so each navigation is
            // handed to the listener to handle.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webviewloadinglistenre.OverrideUrlLoading(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webviewloadinglistenre.LoadingError(errorCode, description, failingUrl);
            }
        });
        // Pages see this object as window.jj, and only methods annotated with @JavascriptInterface
        // can be called from script.
        addJavascriptInterface(new JSInterface() {

            @JavascriptInterface
            public void JsCB(String jstr) {
                if (jstr == null) {
                    return;
                }
                JSONObject json = null;
                String code = "";
                Jsmodel msg = null;
                // On a JSONException, whatever was parsed so far is still passed on. For
                // {"code":"1"} the listener gets json, code "1" and a null msg. For text that is
                // not valid JSON it gets a null json, an empty code and a null msg.
                try {
                    json = new JSONObject(jstr);
                    code = json.getString("code");
                    // The text of the "info" member is parsed by GsonUtils into a Jsmodel.
                    msg = GsonUtils.parseJson(json.getString("info"), Jsmodel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webviewloadinglistenre.JavaScript(code, msg, json);
            }
        }, "jj");
    }

    /**
     * The "info" object of a page's JsCB call.
     */
    public static class Jsmodel implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized Jsmodel instances readable as long as the
         * fields stay compatible.
         */
        private static final long serialVersionUID = 7871115529062177678L;
        private String name;
        private String id;
        private String info;
        private String code;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
