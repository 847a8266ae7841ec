/*
 * Runs a WebView screen whose content and favourite button depend on the TYPE extra. onCreate
 * wires up the views, a WebViewClient that keeps links in place and mirrors loading into the
 * refresh indicator, and the zc bridge, then calls loadContent. loadContent either loads a URL at
 * once or first fetches a NewsModel or WeedStrategyModel, after which showNews or showWeed builds
 * the detail URL. Shared fields tie the steps together: type selects branches throughout, news and
 * weedStrategy hold the loaded model, the collected strings hold the favourite state, and hasTitle
 * stops page titles from replacing a chosen one. finish hands the news favourite state back as the
 * result.
 */
package com.quavoro.qyngcom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.NewsModel;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Web page screen for content opened from lists, banners and settings. Extra TYPE picks the page:
 * <ul>
 * <li>NEWSPPT, PRODUCTPPT, MAINPPT, WEEDPPT, PROTOCOL (and any other type given a LinkUrl): the
 * page at extra LinkUrl;</li>
 * <li>NEWS: a news article, from the NewsModel extra (key NewsModel.getSerialversionuid()) or
 * loaded by extra ID (News/GetById), with a 收藏 button;</li>
 * <li>EXPERIMENT: a weed strategy, loaded by extra ID (Weed/GetById; needs a login), titled by
 * extra WEEDNAME, with a 收藏 button;</li>
 * <li>PRODUCT: a product page by extra ID, or extra URL if given, titled by extra PRODUCTNAME;</li>
 * <li>USERLEVEL: the member level rules page.</li>
 * </ul>
 * For NEWS the screen returns the article with its new collect state (RESULT_OK) when it closes.
 * Pages may call window.zc.JsCB(json) to open a related weed or product page, or to close.
 */
public class AppWebViewActiviry extends ToolBarActivity implements View.OnClickListener {
    public static final String TYPE_NEWSPPT = "NEWSPPT";
    public static final String TYPE_PRODUCTPPT = "PRODUCTPPT";
    public static final String TYPE_MAINPPT = "MAINPPT";
    public static final String TYPE_WEEDPPT = "WEEDPPT";
    public static final String TYPE_NEWS = "NEWS";
    public static final String TYPE_EXPERIMENT = "EXPERIMENT";
    public static final String TYPE_PRODUCT = "PRODUCT";
    public static final String TYPE_USERLEVEL = "USERLEVEL";

    ImageView collectIcon;
    TextView collectText;
    String url = "";
    WebView webView;

    /**
     * String flags that only ever hold "true" or "false". setNewsCollected and setWeedCollected
     * write them; onClick and returnNewsResult compare them with equals("true").
     */
    String newsCollected = "false";
    String weedCollected = "false";

    /**
     * Stored from the TYPE extra by loadContent. When the extra is absent it is null, which sends
     * loadContent to its link branch and fails every news and weed check.
     */
    String type;
    WeedStrategyModel weedStrategy;
    NewsModel news;
    /**
     * The ID extra kept for EXPERIMENT and PRODUCT; the NEWS path reads ID straight from the
     * intent instead.
     */
    String id;
    RelativeLayout collectLayout;

    RelativeLayout webContainer;

    /**
     * True once a title came from the extras; otherwise the loaded page's own title is shown.
     */
    private boolean hasTitle = false;

    /**
     * A reply with data stores the article and calls showNews, which then takes its non-null
     * branch, so the two methods cannot loop. Otherwise a toast shows the server's info or a
     * default message. onFinished turns off the indicator set at the start.
     */
    private void loadNews(String newsId) {
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", newsId);
        new HttpManagerS.Builder().build().send(API.NewsController.GETBYID(), params,
                new RequestCallBack<NetBean<NewsModel, NewsModel>>() {
                    @Override
                    public void onSuccess(NetBean<NewsModel, NewsModel> result) {
                        if (result.isOk() && result.getData() != null) {
                            news = result.getData();
                            showNews();
                        } else {
                            ToastUtil.showShort(MTextUtils.isEmpty(result.getInfo()) ? "新闻加载失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        ToastUtil.showShort("新闻加载失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    private void loadContent() {
        type = getIntent().getStringExtra("TYPE");
        String linkUrl = getIntent().getStringExtra("LinkUrl");
        if (TYPE_NEWS.equals(type)) {
            // A missing or differently typed extra leaves news null, so showNews fetches the
            // article by the ID extra.
            Serializable extra = getIntent().getSerializableExtra(NewsModel.getSerialversionuid());
            news = extra instanceof NewsModel ? (NewsModel) extra : null;
            setPageTitle("新闻详情");
            showNews();
        } else if (TYPE_EXPERIMENT.equals(type)) {
            // Stays hidden until showWeed has a loaded strategy to favourite.
            collectLayout.setVisibility(View.GONE);
            String weedName = getIntent().getStringExtra("WEEDNAME");
            id = getIntent().getStringExtra("ID");
            if (MTextUtils.notEmpty(weedName)) {
                setPageTitle(weedName);
            }
            String token = MApplication.getToken();
            // Without a token the login screen opens and this screen closes without loading
            // anything. finish then sets no result, because the type is not NEWS.
            if (MTextUtils.isEmpty(token)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                loadWeedDetail(id);
            }
        } else if (TYPE_PRODUCT.equals(type)) {
            String productName = getIntent().getStringExtra("PRODUCTNAME");
            id = getIntent().getStringExtra("ID");
            String extraUrl = getIntent().getStringExtra("URL");
            if (MTextUtils.notEmpty(productName)) {
                setPageTitle(productName);
            }
            // When the URL extra is present it replaces the id-based detail URL. With neither, url
            // stays "", which load skips when MTextUtils.notEmpty rejects it.
            if (MTextUtils.notEmpty(id)) {
                url = HttpManagerS.getUrl(API.ProductsController.web_Detail(), idParam(id));
            }
            if (MTextUtils.notEmpty(extraUrl)) {
                url = extraUrl;
            }
            load(url);
        } else if (TYPE_USERLEVEL.equals(type)) {
            setPageTitle("等级规则");
            // The title text is appended as is, without URL encoding.
            url = API.WebUrl.mt_Content() + "?title=等级规则";
            load(url);
        } else {
            // The banner types (NEWSPPT, PRODUCTPPT, MAINPPT, WEEDPPT) and PROTOCOL show the link
            // as given.
            url = linkUrl;
            load(url);
        }
    }

    /**
     * One-entry map that HttpManagerS.getUrl uses to put the id into a detail URL, e.g. id "7"
     * gives {id=7}.
     */
    private static Map<String, String> idParam(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    /**
     * Setting hasTitle makes onPageFinished and showWeed keep this title instead of the page title
     * or the model's name.
     */
    private void setPageTitle(String title) {
        hasTitle = true;
        setTitle(title);
    }

    private void load(String pageUrl) {
        if (MTextUtils.notEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * With an article, builds its detail URL, shows the favourite button and its state: isCollect
     * "1" counts as collected, while "0", null or non-numeric text counts as not collected.
     */
    final void showNews() {
        if (news != null) {
            url = HttpManagerS.getUrl(API.NewsController.web_Detail(), idParam(news.getId()));
            collectLayout.setVisibility(View.VISIBLE);
            setNewsCollected(countOf(news.getIsCollect()) > 0);
            load(url);
        } else {
            loadNews(getIntent().getStringExtra("ID"));
        }
    }

    /**
     * Acts only for EXPERIMENT with a loaded strategy. The model's Chinese name becomes the title
     * only when no WEEDNAME extra already set one.
     */
    final void showWeed() {
        if (TYPE_EXPERIMENT.equals(type) && weedStrategy != null) {
            collectLayout.setVisibility(View.VISIBLE);
            if (!hasTitle && MTextUtils.notEmpty(weedStrategy.getChName())) {
                setPageTitle(weedStrategy.getChName());
            }
            url = HttpManagerS.getUrl(API.WeedController.web_Detail(), idParam(weedStrategy.getId()));
            load(url);
            // Concatenation turns a null isCollect into "null", and that case leaves the current
            // favourite state unchanged.
            String collect = weedStrategy.getIsCollect() + "";
            if (!collect.equals("null")) {
                setWeedCollected(countOf(collect) > 0);
            }
        }
    }

    private void setNewsCollected(boolean collected) {
        newsCollected = collected ? "true" : "false";
        showCollectState(collected);
    }

    private void setWeedCollected(boolean collected) {
        weedCollected = collected ? "true" : "false";
        showCollectState(collected);
    }

    /**
     * Changes only the icon and label; the callers keep the flag strings.
     */
    private void showCollectState(boolean collected) {
        collectIcon.setImageResource(collected ? R.drawable.bg_iscollectother_selector
                : R.drawable.bg_collectother_selector);
        collectText.setText(collected ? "已收藏" : "收藏");
    }

    /**
     * Collect flags and counts come as numeric strings; anything else counts as 0.
     */
    private static int countOf(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Called from finish. It writes the toggled state back into the article as "1" or "0" and
     * returns the article under the key it arrived with, so the opener can update its copy. It
     * sets no result for other types or when no article ever loaded.
     */
    final void returnNewsResult() {
        if (TYPE_NEWS.equals(type) && news != null) {
            Intent intent = new Intent();
            if (newsCollected.equals("true")) {
                news.setIsCollect("1");
            } else {
                news.setIsCollect("0");
            }
            intent.putExtra(NewsModel.getSerialversionuid(), news);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Adds (add=true) or removes the news article or weed strategy modelId from the user's
     * favourites: Collect/NewsAdd, NewsDelete (field newsId) or WeedAdd, WeedDelete (weedId).
     */
    protected void changeCollect(final String modelName, String modelId, final boolean add) {
        RequestParams params = HttpManagerS.params();
        String collectUrl;
        if (modelName.equals(TYPE_NEWS)) {
            params.addBodyParameter(API.CollectController.pr_newsId, modelId);
            collectUrl = add ? API.CollectController.mt_NewsAdd() : API.CollectController.mt_NewsDelete();
        } else {
            params.addBodyParameter(API.CollectController.pr_weedId, modelId);
            collectUrl = add ? API.CollectController.mt_WeedAdd() : API.CollectController.mt_WeedDelete();
        }
        Out.log("params", collectUrl + params.toString());
        // The button stays disabled until onFinished, so extra taps cannot send a second toggle
        // while one is in flight.
        collectLayout.setEnabled(false);
        setRefreshing(true);
        new HttpManagerS.Builder().build().send(collectUrl, params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // Local state changes only after the server confirms. The weed model
                            // is updated as well so its isCollect matches the new flag.
                            if (modelName.equals(TYPE_NEWS)) {
                                setNewsCollected(add);
                            } else {
                                setWeedCollected(add);
                                weedStrategy.setIsCollect(add ? "1" : "0");
                            }
                            ToastUtil.showShort(add ? "收藏成功" : "已取消收藏");
                        } else {
                            ToastUtil.showShort(MTextUtils.isEmpty(result.getInfo())
                                    ? (add ? "收藏失败" : "取消收藏失败") : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        ToastUtil.showShort(add ? "收藏失败" : "取消收藏失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        collectLayout.setEnabled(true);
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Follows the same pattern as loadNews: a reply with data stores the strategy and hands over
     * to showWeed. An error only shows a toast, and no page is loaded.
     */
    protected void loadWeedDetail(String weedId) {
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.WeedController.pr_id, weedId);
        new HttpManagerS.Builder().build().send(API.WeedController.GetById(), params,
                new RequestCallBack<NetBean<WeedStrategyModel, WeedStrategyModel>>() {
                    @Override
                    public void onSuccess(NetBean<WeedStrategyModel, WeedStrategyModel> result) {
                        if (result.isOk() && result.getData() != null) {
                            weedStrategy = result.getData();
                            showWeed();
                        } else {
                            ToastUtil.showShort(MTextUtils.isEmpty(result.getInfo()) ? "杂草信息加载失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        ToastUtil.showShort("杂草信息加载失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == collectLayout) {
            if (TYPE_EXPERIMENT.equals(type) && weedStrategy != null) {
                // add is the opposite of the current flag: with weedCollected "true" this sends
                // WeedDelete, otherwise WeedAdd. Taps before the model loads do nothing.
                changeCollect(TYPE_EXPERIMENT, weedStrategy.getId(), !weedCollected.equals("true"));
            } else if (TYPE_NEWS.equals(type) && news != null) {
                changeCollect(TYPE_NEWS, news.getId(), !newsCollected.equals("true"));
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appweb);
        // Clears the default title until loadContent or a loaded page supplies one.
        setTitle("");

        webView = (WebView) findViewById(R.id.web);
        collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
        collectLayout.setOnClickListener(this);
        collectIcon = (ImageView) findViewById(R.id.imgbtn_colect);
        // Only collectLayout has the click listener; the icon and label are made non-focusable,
        // and the icon is also disabled.
        collectIcon.setFocusable(false);
        collectIcon.setEnabled(false);
        collectText = (TextView) findViewById(R.id.tv_collect);
        collectText.setFocusable(false);
        webContainer = (RelativeLayout) findViewById(R.id.rl_web);

        // JavaScript must be on for pages to call the zc bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Links open in this page, not in a browser.
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                // The refresh indicator follows page loads: on when a load starts, off when it
                // finishes or fails.
                setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                setRefreshing(false);
                // A title from the page is used only when the extras and models gave none.
                if (!hasTitle && MTextUtils.notEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setRefreshing(false);
            }
        });

        // Registered before loadContent, so the first page loaded already sees window.zc.
        webView.addJavascriptInterface(new AppWebJsInterface(), "zc");
        loadContent();
    }

    @Override
    public void finish() {
        // Runs before super.finish so the result is in place as the activity closes. This also
        // covers the CODE_BACK bridge call and the login redirect.
        returnNewsResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity goes away.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * window.zc: pages call JsCB with {"code": ..., "info": ...}. CODE_RELATED opens the weed
     * strategy whose id is info, CODE_PRODUCT the product whose id is info, CODE_BACK closes the
     * screen; other codes are ignored.
     */
    final class AppWebJsInterface {
        @JavascriptInterface
        public void JsCB(String json) {
            // optString returns "" for a missing key, so a message without a code matches no
            // branch. Malformed JSON is logged and dropped.
            if (json == null) {
                return;
            }
            final String code;
            final String info;
            try {
                JSONObject object = new JSONObject(json);
                code = object.optString("code");
                info = object.optString("info");
            } catch (JSONException e) {
                Out.e("AppWebViewActiviry", "bad js message: " + json);
                return;
            }
            // Bridge calls arrive on a WebView background thread, so starting screens and finish
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("CODE_RELATED".equals(code)) {
                        // Each related link stacks a new instance of this screen, and that
                        // EXPERIMENT screen still needs a login token.
                        Intent intent = new Intent(AppWebViewActiviry.this, AppWebViewActiviry.class);
                        intent.putExtra("TYPE", TYPE_EXPERIMENT);
                        intent.putExtra("ID", info);
                        startActivity(intent);
                    } else if ("CODE_PRODUCT".equals(code)) {
                        Intent intent = new Intent(AppWebViewActiviry.this, AppWebViewActiviry.class);
                        intent.putExtra("TYPE", TYPE_PRODUCT);
                        intent.putExtra("ID", info);
                        startActivity(intent);
                    } else if ("CODE_BACK".equals(code)) {
                        finish();
                    }
                }
            });
        }
    }
}
