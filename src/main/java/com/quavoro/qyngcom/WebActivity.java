/*
 * Shows a server page in a WebView, choosing its address and title from the intent's TYPE extra,
 * and lets the page drive native UI through a JavaScript bridge named jj. onCreate builds URL:
 * several types first need a login token, and without one they open LoginActivity and finish. The
 * WebViewClient keeps later navigations in the same view and records the current address. Page
 * messages reach onJsCB on the UI thread as JSON with a code. A code may show dialogs, start
 * screens or toggle answer feedback, or post to handler, which shows or hides the top-right item
 * and arms the back-key exit confirmation.
 */
package com.quavoro.qyngcom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngcom.bean.WeedPptModel;
import com.quavoro.qyngcom.dialog.ShareDialog;
import com.quavoro.qyngcom.js.JJP;
import com.quavoro.qyngcom.js.JSConfirmDialog;
import com.quavoro.qyngcom.js.JSInterface;
import com.quavoro.qyngcom.js.JSRADialog;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyWebChromeClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WebActivity extends ToolBarActivity{
    public static final String QS = "QS";
    public static final String GAMESRORE = "GAMESRORE";
    public static final String USERLEVEL = "USERLEVEL";

    public static final String WEBTYPE_NEWS = "NEWS";
    public static final String WEBTYPE_PRODUCT = "PRODUCT";
    public static final String WEBTYPE_INFO_CROPS = "CROPS";
    public static final String WEBTYPE_INFO_TEXT = "TEXT";
    public static final String WEBTYPE_INFO_TEST = "TEST";
    public static final String WEBTYPE_INFO_PIC = "PIC";
    public static final String WEBTYPE_INFO_GRASS = "GRASS";

    public static final String WEBTYPE_HISTORY_EXPERIMENT = "EXPERIMENT";
    /**
     * Address loaded on create and on refresh; every in-view navigation in
     * shouldOverrideUrlLoading replaces it.
     */
    String URL  = "";
    WebView web;
    private WebActivity me;
    /**
     * When true, a correct answer shows the result dialog first; the page's CODE_SHOW_OFF and
     * CODE_SHOW_ON codes switch it.
     */
    boolean isshow =  true;
    /**
     * Set by handler message 2 and cleared by message 3; while it is true, the back key asks for
     * confirmation before leaving.
     */
    boolean hide_back = false;
    String type;
    String id;
    RelativeLayout rl_web;
    /**
     * Only created for the TEXT and TEST types, so it stays null otherwise, which is why handler
     * checks it.
     */
    MenuItem menuItemRight;
    WeedPptModel weedPptModel;
    ProductModel productModel;
    /**
     * Last address the page navigated to; sharing prefers it over URL, and it is null until the
     * first navigation.
     */
    String overloadurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        me = this;
        web = (WebView) findViewById(R.id.web);
        rl_web = (RelativeLayout) findViewById(R.id.rl_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        // Page start and finish drive the refresh indicator, so a load or reload shows progress
        // until the page completes.
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setRefreshing(false);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setRefreshing(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both fields track the current page, so refresh reloads it and sharing sends it.
                // Loading it here and returning true keeps links inside this WebView instead of
                // handing them to another app.
                overloadurl = url;
                URL = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the title is cleared and the no-network view is shown;
                // onRefreshData reloads URL and hides that view again.
                setTitle("");
                showEmptyView(EmptyLayout.NO_NETWORK);
            }
        });
        web.setWebChromeClient(new MyWebChromeClient());
        web.addJavascriptInterface(new JSInterface(){
            @Override
            @JavascriptInterface
            public void JsCB(final String json) {
                // Called on a WebView thread: handled on the UI thread (dialogs, screens, menu).
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Callbacks that arrive after the activity began finishing are dropped, so
                        // no dialog or screen is opened on a closing activity.
                        if (!isFinishing()) {
                            onJsCB(json);
                        }
                    }
                });
            }
        },"jj");
        // TYPE selects the title and how URL is built; a type that matches no branch keeps the URL
        // extra as given and leaves the title unchanged.
        type = getIntent().getStringExtra("TYPE");
        URL = getIntent().getStringExtra("URL");
        if (WEBTYPE_NEWS.equals(type))
        {
            setTitle("新闻详情");
            id = getIntent().getStringExtra("ID");
            // Without an ID the URL extra is kept; with ID 42 the address becomes the news detail
            // address followed by ?id=42.
            if (MTextUtils.notEmpty(id))
            {
                URL = API.NewsController.web_Detail() + "?id=" + id;
            }

        }else if (WEBTYPE_INFO_CROPS.equals(type)){
            setTitle("试验记录");
        } else if (WEBTYPE_INFO_TEXT.equals(type)) {
            setTitle("疯狂答题");
            // When no token is stored, token-gated types open LoginActivity and finish without
            // loading anything; TEST, QS and GAMESRORE repeat the same check.
            if (MTextUtils.isEmpty(MApplication.getToken())){
                Intent intent = new Intent(me,LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            URL =  API.TestAPI.web_examTestIndex() + "?token=" + MApplication.getToken();

        }else if(WEBTYPE_INFO_TEST.equals(type)) {
            setTitle("疯狂答题");
            if (MTextUtils.isEmpty(MApplication.getToken())){
                Intent intent = new Intent(me,LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            // For TEST the URL extra is a path on the server and is appended to API.getIP();
            // CODE_START_ACTIVITY passes such paths.
            URL =  API.getIP()+getIntent().getExtras().getString("URL");
        }
        else if(WEBTYPE_INFO_PIC.equals(type)) {
            hideBar();
            // The PIC type hides the toolbar and returns before loading when no URL was passed.
            if (MTextUtils.isEmpty(URL)){
                Out.e("url is null!");
                return;
            }
        }
        else if(WEBTYPE_INFO_GRASS.equals(type)) {
            setTitle("杂草图谱");
            id = getIntent().getStringExtra("ID");
            if (MTextUtils.notEmpty(id))
            {
                URL = API.WeedController.web_Detail() + "?id=" + id;
            }
        } else if (WEBTYPE_HISTORY_EXPERIMENT.equals(type))

        {
            String weedName = getIntent().getStringExtra("WEEDNAME");
            id = getIntent().getStringExtra("ID");

            // Appending an empty string turns a missing WEEDNAME extra into the text null instead
            // of passing null to setTitle.
            setTitle( weedName  + "");
            if (MTextUtils.notEmpty(id))
            {
                URL = API.WeedController.web_Detail() + "?id=" + id;
            }
        }
        else if (WEBTYPE_PRODUCT.equals(type))

        {
            String productName = getIntent().getStringExtra("PRODUCTNAME");
            id = getIntent().getStringExtra("ID");

            setTitle( productName  + "");
            if (MTextUtils.notEmpty(id))
            {
                URL = API.ProductsController.web_Detail() + "?id=" + id;
            }
        } else if (USERLEVEL.equals(type)) {
            setTitle("等级规则");
            URL = API.WebUrl.mt_Content() + "?title=" + "等级规则";
        } else if(QS.equals(type)) {
            if (MTextUtils.isEmpty(MApplication.getToken())){
                Intent intent = new Intent(me,LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            setTitle("前三排名");
            URL = API.Game.web_top3ListView() + "?token=" + MApplication.getToken();
        }else if(GAMESRORE.equals(type)) {
            if (MTextUtils.isEmpty(MApplication.getToken())){
                Intent intent = new Intent(me,LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            setTitle("积分排行");
            URL = API.Game.web_rankListView() + "?token=" + MApplication.getToken();
        }
        // An empty or null URL, such as an unknown type with no URL extra, leaves the WebView
        // blank.
        if (MTextUtils.notEmpty(URL)) {
            web.loadUrl(URL);
        }
    }

    /**
     * A call of window.jj.JsCB(json) from the page ({@link JJP}: code and info), on the UI thread.
     */
    private void onJsCB(String json) {
        Out.i("TKINFO",json);
        if (json == null)
            return;
        Type jsonType = new TypeToken<JJP>() {
        }.getType();
        // A null parse result and a missing code are both logged and ignored, since every branch
        // below keys on the code.
        JJP jjp = (JJP) GsonUtils.parseJson(json,jsonType);
        String code = jjp == null ? null : jjp.getCode();
        if (code == null)
        {
            Out.e(getLocalClassName(), "there is no code in the js interface, pls contact the web programers!");
            return;
        }
        if (code.equals("CODE_RIGHT_ANSWER"))//答对了
        {
            // When the page has turned feedback off, the quiz advances straight to the next
            // question.
            if (isshow){
                Drawable drawable =null;
                // JSConfirmDialog.help is static state shared with that dialog class; it picks the
                // alternate image and is reset here, so it applies to one correct answer only.
                if (JSConfirmDialog.help){
                    drawable= getResources().getDrawable(R.drawable.game_text_10);
                }else{
                    drawable= getResources().getDrawable(R.drawable.game_text_3);
                }
                JSConfirmDialog.help = false;
                JSRADialog dialog =new JSRADialog(WebActivity.this,drawable);
                dialog.setOnEventListener(new JSRADialog.OnEventListener() {

                    @Override
                    public void onInformation(Dialog dialog) {
                        // Information runs the page's jj_related(); continue and cancel both run
                        // jj_next().
                        goJsMethod("javascript:jj_related();");
                    }

                    @Override
                    public void onContinue(Dialog dialog) {
                        goJsMethod("javascript:jj_next();");
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        goJsMethod("javascript:jj_next();");
                    }
                });
                dialog.show();
            }
            else
            {
                goJsMethod("javascript:jj_next();");
            }
        }
        else if (code.equals("CODE_RELATED"))//相关
        {
            // info carries the record ID, which is opened as an EXPERIMENT entry in
            // AppWebViewActiviry.
            String related = jjp.getInfo();
            Intent contentIntent = new Intent(me,AppWebViewActiviry.class);
            contentIntent.putExtra("TYPE","EXPERIMENT");
            contentIntent.putExtra("ID", related);
            me.startActivity(contentIntent);
        }
        else if (code.equals("CODE_START_ACTIVITY"))//下一页
        {
            // info is a server path; the new screen has the TEST type, so its onCreate requires a
            // token and prefixes API.getIP().
            String newurl = jjp.getInfo();
            Intent intent = new Intent(me,WebActivity.class);
            intent.putExtra("TYPE",WEBTYPE_INFO_TEST);
            intent.putExtra("URL",newurl);
            startActivity(intent);
        }

        else if(code.equals("CODE_SHOW_OFF")){
            isshow = false;
        }
        else if(code.equals("CODE_SHOW_ON")){
            isshow =  true;
        }else if(code.equals("CODE_USE_HELP")){
            // JSConfirmDialog.about is a static flag left set for other code to read; the help
            // page address is a fixed server path.
            JSConfirmDialog.about = true;
            Intent intent = new Intent(WebActivity.this,WebViewActivity.class);
            intent.putExtra("TYPE","feedBack");
            intent.putExtra("TITEL","识草帮助");
            intent.putExtra("URL",API.getIP()+"/Service/Content/WebView?title=识草帮助");
            startActivity(intent);
        }
        else if(code.equals("CODE_BACK")){
            me.finish();
        }
        else if (code.equals("CODE_TOP_RIGHT_HIDE"))
        {
            // Message 3 hides the top-right item and disarms the back confirmation; message 2
            // shows the item and arms the confirmation.
            handler.sendEmptyMessage(3);
        } else if (code.equals("CODE_TOP_RIGHT_SHOW")){
            handler.sendEmptyMessage(2);
        } else if(code.equals("CODE_SHARE")){
            // Shares the last navigated address, or the start URL before any navigation, with the
            // token removed; for example, .../top3?token=abc&x=1 becomes .../top3?x=1.
            ShareDialog dialog = new ShareDialog(me, withoutToken(MTextUtils.notEmpty(overloadurl) ? overloadurl : URL), "疯狂识草");
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialog);
            dialog.show();
            // The width is applied after show(), once the dialog window exists, so the sheet spans
            // the full screen width along the bottom.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = SystemUtils.GetScreenWidth(WebActivity.this);
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Removes a token query parameter from an address before it is shared. The first regex drops
     * token=value along with a following &, keeping the ? or & before it; the second strips a
     * leftover trailing ? or &. Example: p?id=5&token=abc becomes p?id=5& and then p?id=5;
     * p?token=abc becomes p? and then p. Null stays null.
     */
    private static String withoutToken(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("([?&])token=[^&#]*&?", "$1").replaceAll("[?&]$", "");
    }

    /**
     * Runs a javascript: URL in the page by posting to the WebView's queue, so the call runs on
     * the UI thread after the dialog callback that asked for it returns.
     */
    public void goJsMethod(final String method)
    {
        web.post(new Runnable() {
            @Override
            public void run() {
                web.loadUrl(method);
            }
        });
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Reloads the current address, which after a navigation is the last followed link, and
        // hides the empty view even when there is no URL.
        if (MTextUtils.notEmpty(URL))
        {
            web.loadUrl(URL);
        }
        showEmptyView(EmptyLayout.HIDE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }

    private void addMenuItem(Menu menu) {
        // Only the quiz types get the item with ID 0; other types get an empty menu.
        if (WEBTYPE_INFO_TEXT.equals(type)|| WEBTYPE_INFO_TEST.equals(type)) {
            menuItemRight = menu.add(0, 0, 0, "搜索");

            menuItemRight.setIcon(R.drawable.nav_icon_done_normal);
            menuItemRight.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ID 0 is the item added in addMenuItem, and it calls the page's handPaper() function.
        if (item.getItemId() == 0) {
        web.loadUrl("javascript:handPaper();");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created on the main thread when the activity is constructed, so messages are handled there;
     * every message ends with showBar(), so the toolbar shows after any case.
     */
    Handler handler =  new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
        switch (msg.what)
            {
                case 0:
                    showBar();
                    break;
                case 1:
                    hideBar();
                    break;
                case 2:
                    hide_back = true;
                    if (menuItemRight!=null){
                        menuItemRight.setVisible(true);
                    }
                    break;
                case 3:
                    hide_back = false;
                    if (menuItemRight!=null){
                        menuItemRight.setVisible(false);
                    }
                    break;
            }
            showBar();
            super.handleMessage(msg);
        }
    };

    /**
     * Asks for confirmation before leaving an active quiz: the positive button only closes the
     * dialog, while the negative one also finishes the activity; the dialog cannot be cancelled by
     * back or an outside touch.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("现在退出," +"答题将会结束,是否确定退出?")
                .setCancelable(false)
                .setPositiveButton("继续答题",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("结束答题",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                me.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only intercepted while the page has shown the top-right item; otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && hide_back) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
