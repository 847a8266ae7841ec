package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavoro.jsbridge.JsBridgeManager;
import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.handlers.NavSetLeftHandler;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;
import com.quavoro.jsbridge.widget.JsBridgeWebView;
import com.quavoro.qyngcom.jsbridge.bridgehandler.mUploadAttachment;
import com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilOpenHandler;
import com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilUploadImageHandler;

/**
 * H5 container for the server's web pages (approvals, web menus, message links ...): loads the
 * "url" extra with the JS bridge (every default handler plus the app's biz.util.open,
 * biz.util.uploadImage and biz.util.uploadAttachment). The bar shows the "title_key" extra, or
 * the page's own title when that is empty. A screen opened from the page that returns with
 * BridgeReceiver.RELOAD reloads the page.
 */
public class CircleProcessActivity extends BridgeBaseActivity {
    public static final String EXTRA_TITLE = "title_key";
    public static final String EXTRA_URL = "url";

    private JsBridgeWebView webView;
    private JsBridgeManager bridgeManager;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_process);
        webView = (JsBridgeWebView) findViewById(R.id.jsbridgewebview);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);

        WebSettings settings = webView.getWebView().getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        webView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's title stands in only when the opener gave none; addresses (a page
                // without <title>) are not shown.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)
                        && !pageTitle.startsWith("http") && !pageTitle.startsWith("file:"))
                    setTitle(pageTitle);
            }
        });

        bridgeManager = new JsBridgeManager.Builder()
                .setContext(this)
                .setWebView(webView)
                .setUrl(getIntent().getStringExtra(EXTRA_URL))
                .AddBridgeHandler("biz.util.open", new mUtilOpenHandler(this))
                .AddBridgeHandler("biz.util.uploadImage", new mUtilUploadImageHandler(this))
                .AddBridgeHandler("biz.util.uploadAttachment", new mUploadAttachment(this))
                .build();
        bridgeManager.initBidgeView();
    }

    /** Shows or hides the page's loading spinner (used by the upload handlers). */
    public void setRefreshing(boolean refreshing) {
        webView.setRefreshing(refreshing);
    }

    /**
     * Back (bar button or key): a page that took over the back button (biz.navigation.setLeft
     * with control) is told; otherwise the page history goes back, and the screen closes at its
     * start.
     */
    @Override
    public void onback() {
        super.onback();
        if (webView.goBack())
            finish();
    }

    @Override
    public void onBackPressed() {
        MenuModle left = getBridgeToolBar().leftMenu;
        if (left != null && left.isControl() && left.getBridgeHandler() instanceof NavSetLeftHandler) {
            ((NavSetLeftHandler) left.getBridgeHandler()).backData(left.getText());
            return;
        }
        onback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(BridgeReceiver.RELOAD, false))
            webView.reload();
    }

    @Override
    protected void onDestroy() {
        if (bridgeManager != null)
            bridgeManager.unRegisterHandlers();
        super.onDestroy();
    }
}
