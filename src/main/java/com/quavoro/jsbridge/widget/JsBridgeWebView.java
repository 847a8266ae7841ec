/*
 * Compound view that wraps a BridgeWebView in a RefreshLayout, plus a hidden text input row. It
 * keeps the last real URL so refresh and reload can leave the error page. The web view client's
 * callbacks update that URL and switch pulling on or off, and page finish stops the spinner.
 * setShowInput shows the input row, and sending passes its text to OnSendInputLisenter and hides
 * the row. Bridge handlers are registered through registerHandler.
 */
package com.quavoro.jsbridge.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.utils.ToastUtils;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.BridgeWebView;
import com.quavoro.jsbridge.jsbridge.BridgeWebViewClient;
import com.quavoro.jsbridge.jsbridge.DefaultHandler;
import com.quavoro.jsbridgetlib.R;

import org.json.JSONArray;

import java.util.Arrays;

public class JsBridgeWebView extends LinearLayout implements RefreshLayout.OnRefreshListener,View.OnClickListener {
    BridgeWebView webView;
    RefreshLayout refreshLayout;
    Context context;
    RelativeLayout rl_input;
    EditText et_input;
    Button btn_send;
    /**
     * Last address loaded other than errorUrl; set by loadUrl and by page updates.
     */
    String URL;
    /**
     * The caller's pull-to-refresh choice, restored whenever a real page loads after the error
     * page.
     */
    boolean RefreshEnable=false;
    /**
     * Compared exactly against the web view's current URL to detect the error page.
     */
    public static final String errorUrl="file:///android_asset/web_error.html";
    OnSendInputLisenter onSendInputLisenter;

    public JsBridgeWebView(Context context) {
        super(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    public void onRefresh() {
        // A pull gesture goes through reload, so a pull on the error page also goes back to URL.
        reload();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.bridge_webview, this, true);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshlayout);
        webView = (BridgeWebView) view.findViewById(R.id.bridge_webview);
        rl_input= (RelativeLayout) view.findViewById(R.id.rl_input);
        et_input= (EditText) view.findViewById(R.id.et_input);
        btn_send= (Button) view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        webView.setDefaultHandler(new DefaultHandler());
        WebSettings ws =webView.getSettings();
        // LOAD_NO_CACHE makes each load and reload fetch from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new BridgeWebViewClient(webView, new BridgeWebViewClient.onBridgeWebViewClientListenr() {
            @Override
            public void onUpdataUrl(String url) {
                // The error page is never stored, so URL keeps the last real address for reload.
                // On the error page a pull always reloads that address.
                if(!url.equals(JsBridgeWebView.errorUrl)) {
                    URL = url;
                    refreshLayout.setRefresh(RefreshEnable);
                } else {
                    refreshLayout.setRefresh(true);
                }
            }
            @Override
            public void onPageFinished() {
                setRefreshing(false);
            }
        }));
        // A pull starts only when the web view is at its top. For example, scrollY 120 returns
        // true and the gesture scrolls the page instead.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {

            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return webView.getScrollY() > 0;
            }
        });
        // Pulling is off by default until setRefreshEnable(true).
        setRefreshEnable(false);

    }

    @Override
    public void onClick(View v) {
        if(v==btn_send){

            String input = et_input.getText().toString();
            // The field is cleared before the check. On empty input the toast shows and the row
            // stays visible.
            et_input.setText("");
            if(TextUtils.isEmpty(input)){
                ToastUtils.showShortToast(context,"输入内容为空");
                return;
            }
            if(onSendInputLisenter!=null)
                onSendInputLisenter.onSend(input);
            rl_input.setVisibility(GONE);
        }
    }



    public void loadUrl(String url) {
        // Stored before loading so reload from the error page can come back here.
        URL = url;
        webView.loadUrl(url);
        // Spinner stays on until onPageFinished turns it off.
        setRefreshing(true);

    }

    /** 刷新页面，错误页时重新加载原地址 */
    public void reload() {
        // Reloading the error page would only show it again, so the stored URL is loaded instead.
        if (errorUrl.equals(webView.getUrl())) {
            webView.loadUrl(URL);
        } else
            webView.reload();
        refreshLayout.setRefreshing(true);
    }

    /**
     * 返回上一页
     *
     * @return 不能返回上一页时true否则false
     */
    public boolean goBack() {
        // True means there was no navigation: either there is no history, or the current page is
        // the error page. For example, with history [A, error], it returns true and does not go
        // back to A.
        boolean isFinish = true;
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) {
            if (webView.getUrl().equals(errorUrl))
                isFinish = true;
            else {
                webView.goBack();
                isFinish = false;
            }
        }
        return isFinish;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        webView.registerHandler(handlerName, handler);
    }

    /**是否允许RefreshLayout的下拉刷新控制
     * @param enable*/
    public void setRefreshEnable(boolean enable){
        this.RefreshEnable=enable;
        // Also sets RefreshLayout's own flag, which decides whether move events may start a pull.
        refreshLayout.setRefresh(enable);
    }
    public void setRefreshing(boolean enable){
        refreshLayout.setRefreshing(enable);

    }

    public void setShowInput(String hint,String def){
        rl_input.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(hint))
            et_input.setHint(hint);
        if(!TextUtils.isEmpty(def))
            et_input.setText(def);
    }
    /**RefreshLayout 下拉动画的颜色
     * @param array colours as 0xAARRGGBB numbers or "#RRGGBB" texts; entries that are neither are
     *              skipped, and a null or empty result leaves the colours unchanged. */
    public void setColor(JSONArray array){
        if (array == null)
            return;
        // Sized for every entry, with count marking the valid ones, then trimmed by copyOf. For
        // example, [4278190335, "#00FF00", true] gives two colours: the large number keeps its low
        // 32 bits through intValue, and true is skipped.
        int[] colors = new int[array.length()];
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            try {
                if (value instanceof Number)
                    colors[count++] = ((Number) value).intValue();
                else if (value instanceof String) {
                    int color = Color.parseColor((String) value);
                    colors[count++] = color;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (count > 0)
            refreshLayout.setColorSchemeColors(Arrays.copyOf(colors, count));
    }
    public interface OnSendInputLisenter{
        void onSend(String txt);
    }

    public void setOnSendInputLisenter(OnSendInputLisenter onSendInputLisenter) {
        this.onSendInputLisenter = onSendInputLisenter;
    }

    public BridgeWebView getWebView() {
        return webView;
    }
}
