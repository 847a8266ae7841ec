/*
 * Shows a traced product's detail page in a bridge-enabled web view and adds two side actions.
 * onCreate reads the BarCodeCheckResult from the intent, then initView sets up the web view and
 * its long-press handler, and initData loads a URL built from the barcode string and installs one
 * toolbar menu item with id 1. Long-pressing an image asks for confirmation and then for
 * write-storage permission. Only when permission is granted does it download the image to a cache
 * file and save it to the pictures store. The menu item opens the logistics web page in
 * FarmerWebActivity, keyed by the standard code or else by the trimmed barcode string.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;
import com.quavoro.jsbridge.widget.JsBridgeWebView;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.BitMapUtils;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.utils.AlbumHelper;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceDetailActivity extends BridgeBaseActivity {
    /**
     * Callers must put a Serializable BarCodeCheckResult under this key. initData and
     * onMenuItemClick both dereference it, so it has to be present.
     */
    public static final String INTENT_URL_KEY = "intent_url_key";
    BarCodeCheckResult barCodeCheckResult;
    private JsBridgeWebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_detail);
        // This runs before initView and initData because initData builds the page URL from it.
        barCodeCheckResult = (BarCodeCheckResult) getIntent().getSerializableExtra(INTENT_URL_KEY);
        initView();
        initData();
        setTitle(getString(R.string.activity_trace_log_title));

    }

    private void initView() {
        webView = (JsBridgeWebView) findViewById(R.id.jsbridgewebview);
        // The listener returns true only for image hits, which consumes the long press. Every
        // other hit type returns false, so the WebView's default long-press handling still runs.
        webView.getWebView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // It is final so the nested dialog and permission callbacks can read its extra
                // string later and use it as the download URL.
                final WebView.HitTestResult hitTestResult = webView.getWebView().getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog dialog = new AlertDialog.Builder(TraceDetailActivity.this).setTitle(R.string.alert_dialog_title)
                            .setMessage("保存图片到本地").setPositiveButton(R.string.main_confirm,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
                                            easyParam.openSetting = true;
                                            easyParam.onResumeCheck = false;
                                            easyParam.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                            // The download starts only in the granted branch, so a
                                            // denied permission does nothing and shows no message.
                                            checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
                                                @Override
                                                    public void onRequestResult(String permission, boolean granted) {
                                                    if (granted) {
                                                        String secondBitmapUrl = hitTestResult.getExtra();
                                                        savePicture(secondBitmapUrl);
                                                    }
                                                }
                                            });

                                        }
                                    }).setNegativeButton(R.string.cancel, null).create();

                    dialog.show();
                    return true;
                }
                return false;
            }
        });
        // The refresh indicator is also used as the busy indicator by initData and savePicture.
        webView.setRefreshEnable(true);
        WebSettings settings = webView.getWebView().getSettings();

        //设置可以支持缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The cache mode is chosen from connectivity once, at creation. When online it uses
        // default loading; when offline it prefers cached copies. It is not re-evaluated if the
        // network changes later.
        if (MSysUtils.isNetworkConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启DOM支持及数据库
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Only the barcode string and an empty map are passed to HttpManagerS.getUrl here.
        String url = HttpManagerS.getUrl(barCodeCheckResult.getBarCodeString(),params);
        webView.loadUrl(url);
        webView.setRefreshing(true);

        MenuModle menuModle = new MenuModle();
        menuModle.setText("防伪查询");
        menuModle.setControl(true);
        menuModle.setShowIcon(true);
        menuModle.setShow(true);
        // Id 1 is the value onMenuItemClick tests, so the two must stay in sync.
        menuModle.setId(1);
        // The drawable resource id is stored as its decimal string form.
        menuModle.setIconId(String.valueOf(R.drawable.trace_nav_logistics_selector));
        List<MenuModle> list = new ArrayList<>();
        list.add(menuModle);
        setMenu(list);


    }


    @Override
    public void onback() {
        super.onback();
        // Runs after super.onback. The activity finishes only when webView.goBack() returns true;
        // a false result leaves it open.
        if (webView.goBack()) {
            finish();
        }

    }

    @Override
    public void onMenuItemClick(MenuItem clickView) {
        if (clickView.getItemId() == 1){
            //物流查询
            UserTypeEnum userTypeEnum = MApplication.getUserTypeEnum();
            // Falling back to 普通用户 means userTypeEnum.name() below never runs on null.
            if (userTypeEnum == null) {
                userTypeEnum = UserTypeEnum.普通用户;
            }
            String qrcode = this.barCodeCheckResult.getStandCode();
            // Without a standard code, the raw barcode string is used with both bottle prefixes
            // removed. String.replace removes every occurrence, not only a leading one; for
            // example, a code containing BOTTLEBEGIN twice loses both copies.
            if (TextUtils.isEmpty(qrcode)) {
                qrcode = this.barCodeCheckResult.getBarCodeString().replace(ConstantData.BOTTLEBEGIN, "").replace(ConstantData.BOTTLEBEGIN_VERSION2, "");
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("code", qrcode);
            params.put("userType", userTypeEnum.name());
            params.put("share", "true");
            String URl = HttpManagerS.getUrl(API.WebUrl.Logistic(), params);
            Intent webIntent = new Intent(this, FarmerWebActivity.class);
            webIntent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
            webIntent.putExtra(FarmerWebActivity.WEB_TYPE, URl);
            startActivity(webIntent);
        }
    }

    /**
     * Downloads picUrl to the same cache file, qyng_log.png, every time. It then decodes that file
     * and saves the bitmap as a PNG at quality 100. The refresh indicator stays on from the start
     * of the download until onFinished.
     */
    private void savePicture(String picUrl) {

        setRefreshing(true);
        String path = AppConfig.getCachePath() + "/qyng_log.png";
        new HttpManagerS.Builder().build().download(picUrl, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                // The bitmap is decoded from the downloaded file's own path, not from the
                // requested path.
                Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
                boolean isSave = BitMapUtils.saveBitmapToPicture(TraceDetailActivity.this, bitmap, "", 100, Bitmap.CompressFormat.PNG);
                if (isSave) {
                    // Only after a successful save is the cache file path passed to
                    // AlbumHelper.fileScan.
                    AlbumHelper.fileScan(result.getPath());
                    ToastUtil.showShort("图片已保存到相册中");
                } else {
                    ToastUtil.showShort("图片保存失败");
                }
            }

            @Override
            public void onFailure(Exception ex, String msg) {
                super.onFailure(ex, msg);
                ToastUtil.showShort("图片保存失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Clears the indicator that was set at the top of savePicture.
                setRefreshing(false);
            }
        });
    }

    private void setRefreshing(boolean refreshing) {
        webView.setRefreshing(refreshing);
    }
}
