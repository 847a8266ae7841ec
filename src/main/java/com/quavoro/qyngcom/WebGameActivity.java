/*
 * Loads a quiz page into the WebView supplied by RootWebActivity and reacts to codes the page
 * sends through onJs. onCreate resolves URL from TYPE, requiring a login token for the two quiz
 * types, then installs clients in initData before loading. The page's JavaScript alerts and
 * confirms appear as native dialogs. CODE_TOP_RIGHT_SHOW and CODE_TOP_RIGHT_HIDE go through
 * handler to show or hide the submit item and to arm or disarm a confirmation that guards both
 * back paths. CODE_START_ACTIVITY opens either the test list or another instance of this screen.
 */
package com.quavoro.qyngcom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavoro.jsbridge.utils.L;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.js.JJP;
import com.quavoro.qyngcom.test.TestListActivity;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WebGameActivity extends RootWebActivity {
    /**
     * Static reference to the most recently created instance, replaced by each onCreate.
     */
    static WebGameActivity me;
    String URL = "";
    boolean hide_back = false;
    String type;
    MenuItem menuRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        type = getIntent().getStringExtra("TYPE");
        // Types other than TEXT and TEST keep the URL extra as given.
        URL = getIntent().getStringExtra("URL");
        if (WebActivity.WEBTYPE_INFO_TEXT.equals(type)) {
            setTitle("疯狂答题");
            if (MTextUtils.isEmpty(MApplication.getToken())) {
                Intent intent = new Intent(me, LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            URL = API.TestAPI.web_examTestIndex() + "?token=" + MApplication.getToken();

        } else if (WebActivity.WEBTYPE_INFO_TEST.equals(type)) {
            setTitle("疯狂答题");
            if (MTextUtils.isEmpty(MApplication.getToken())) {
                Intent intent = new Intent(me, LoginActivity.class);
                me.startActivity(intent);
                me.finish();
                return;
            }
            // API.getIP(false) supplies the prefix for the server path carried in the URL extra.
            URL = API.getIP(false) + getIntent().getExtras().getString("URL");
        }
        // The clients are installed before the first load, so its start and finish events reach
        // the refresh indicator.
        initData();
        setRefreshing(true);
        web.loadUrl(URL);
        L.i(URL);
        // Reads the WebView's title right after loadUrl starts; handler messages 2 and 3 set the
        // title again later.
        setTitle(web.getTitle());
    }

    private void initData() {
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setRefreshing(false);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the indicator, clears the title and shows the no-network view;
                // onRefreshData reloads URL and hides that view.
                setRefreshing(false);
                setTitle("");
                showEmptyView(EmptyLayout.NO_NETWORK);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true means the app answers the alert itself. The page waits until
                // result.confirm() runs, and because the dialog cannot be cancelled, the button is
                // the only way to close it.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton("确定",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false).show().setCanceledOnTouchOutside(false);
                return true;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Confirms work the same way: OK calls confirm() and the page receives true, while
                // cancel calls cancel() and the page receives false.
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton("确定",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("取消",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false).show().setCanceledOnTouchOutside(false);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                // Prompts keep the default WebChromeClient behavior.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (MTextUtils.notEmpty(URL)) {
            web.loadUrl(URL);
        }
        showEmptyView(EmptyLayout.HIDE);
    }

    @Override
    public void onJs(String json) {
        // The base class handles the raw JSON first; this override then parses it into JJP and
        // acts on the code.
        super.onJs(json);
        if (json == null)
            return;
        Type jsonType = new TypeToken<JJP>() {
        }.getType();
        JJP jjp = (JJP) GsonUtils.parseJson(json, jsonType);
        String code = jjp.getCode();
        if (code == null) {
            Out.e(getLocalClassName(), "there is no code in the js interface, pls contact the web programers!");
            return;
        }
        if (code.equals("CODE_BACK")) {
            finish();
        } else if (code.equals("CODE_TOP_RIGHT_HIDE")) {
            handler.sendEmptyMessage(3);
        } else if (code.equals("CODE_TOP_RIGHT_SHOW")) {
            handler.sendEmptyMessage(2);
        } else if (code.equals("CODE_START_ACTIVITY")) {
            String pageUrl = jjp.getInfo();
            // A path containing the training paper list opens the native TestListActivity, so
            // /Service/ExamTest/TrainPaperList?x=1 goes native. Any other path opens another
            // WebGameActivity of the TEST type, whose onCreate adds the server address in front.
            if (pageUrl.indexOf("/Service/ExamTest/TrainPaperList") != -1) {
                Intent intent = new Intent(me, TestListActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(me, WebGameActivity.class);
                intent.putExtra("TYPE", WebActivity.WEBTYPE_INFO_TEST);
                intent.putExtra("URL", jjp.getInfo());
                startActivity(intent);
            }


        }

    }

    /**
     * Messages 2 and 3 arm or disarm the back confirmation, refresh the title from the WebView and
     * toggle the submit item; every message ends with showBar().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showBar();
                    break;
                case 1:
                    hideBar();
                    break;
                case 2:
                    hide_back = true;
                    setTitle(web.getTitle());
                    menuRight.setVisible(true);
                    break;
                case 3:
                    hide_back = false;
                    setTitle(web.getTitle());
                    menuRight.setVisible(false);
                    break;
            }
            showBar();
            super.handleMessage(msg);
        }
    };

    /**
     * Asks before leaving an active quiz: the positive button only closes the dialog, while the
     * negative one also finishes this screen; the dialog cannot be cancelled.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("现在退出," + "答题将会结束,是否确定退出?")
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
                                WebGameActivity.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }

    private void addMenuItem(Menu menu) {

        // The submit item is always created but starts hidden; CODE_TOP_RIGHT_SHOW makes it
        // visible.
        menuRight = menu.add(0, 0, 0, "提交");

        menuRight.setIcon(R.drawable.nav_icon_done_normal);
        menuRight.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuRight.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Submitting asks the page to run its handPaper() function.
            web.loadUrl("javascript:handPaper();");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both onBackPressed and onKeyDown check hide_back, so the confirmation appears whichever
        // back path the system uses.
        if (hide_back) {
            dialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && hide_back) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
