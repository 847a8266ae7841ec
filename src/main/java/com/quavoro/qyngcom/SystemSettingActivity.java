/*
 * Shows the settings screen. Its rows open the change-password and guide screens, check for an
 * update, clear the image cache, sign out, or open the user agreement and privacy page in a web
 * view. The cache label is computed once in initView from the image directory size in MB, and
 * clearCache uses an empty label to mean there is nothing to clear. After confirmation the image
 * directory's contents are deleted, and a Handler message shows a toast and blanks the label.
 * Click handlers use the static me as their context, and onDestroy clears it.
 */
package com.quavoro.qyngcom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.ClearCacheUtils;
import com.quavoro.qyngcom.utils.FileSizeUTIL;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.UpdateUtil;
import com.quavoro.uihelper.window.Alert;

import java.io.File;

public class SystemSettingActivity extends ToolBarActivity implements
        View.OnClickListener {
    /**
     * Points at the current instance until it is destroyed; listeners use it as the context.
     */
    private static SystemSettingActivity me;
    String TAG = null;
    LinearLayout ll_change_passwd = null;
    LinearLayout ll_guide = null;
    LinearLayout ll_update = null;
    TextView tv_version = null;
    LinearLayout ll_clear = null;
    TextView tv_clear = null;
    Button btn_cancel = null;
    LinearLayout ll_yhxy;
    LinearLayout ll_yszc;
    UpdateUtil updateUtil;
    String size;
    long size_long = 0;

    /**
     * Created during field initialization on the main thread, so its messages run there; what == 1
     * is the only message it handles.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showShort("清理完毕");
                tv_clear.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        me = this;
        TAG = this.getCurrentAtyName();
        initView();
        updateUtil = new UpdateUtil(this);

        String version = AppUtil.getVersionName(this);
        tv_version.setText("v" + version);

    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points to this instance, so a newer instance is not
        // wiped when an older one is destroyed.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }

    private void initView() {
        ll_change_passwd = (LinearLayout) findViewById(R.id.ll_change_passwd);
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        tv_version = (TextView) findViewById(R.id.tv_version);
        ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        ll_yszc = (LinearLayout) findViewById(R.id.ll_yszc);
        ll_yhxy = (LinearLayout) findViewById(R.id.ll_yhxy);
        // The size is measured once here and is not refreshed until the activity is created again.
        double pthsize = FileSizeUTIL.getFileOrFilesSize(
                AppConfig.getImagePath(), FileSizeUTIL.SIZETYPE_MB);

        // The empty label for zero size is what clearCache treats as "no cache".
        if (pthsize > 0) {
            tv_clear.setText(pthsize + "MB");
        } else {
            tv_clear.setText("");
        }

        ll_change_passwd.setOnClickListener(this);
        ll_guide.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        ll_yszc.setOnClickListener(this);
        ll_yhxy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_change_passwd) {
            Intent intent = new Intent(me, ChangePasswdActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_guide) {
            Intent intent = new Intent(me, FreshGuideActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_update) {
            // 检查版本升级
            updateUtil.checkVersion(true);

        } else if (id == R.id.ll_clear) {
            // 清理缓存
            clearCache();

        } else if (id == R.id.btn_cancel) {
            // Signs out, hides MainActivity's static badge view when it exists, then replaces this
            // screen with the login screen.
            LogInUtils.signOut(me);
            if (MainActivity.tv_dot != null) {
                MainActivity.tv_dot.setVisibility(View.GONE);
            }
            Intent intent = new Intent(me, LoginActivity.class);
            me.startActivity(intent);
            me.finish();

        } else if (id == R.id.ll_yhxy) {
            Intent intentApp = new Intent(this, AppWebViewActiviry.class);
            intentApp.putExtra("LinkUrl", API.WebUrl.APPPROTECT());
            intentApp.putExtra("TYPE", "PROTOCOL");
            this.startActivity(intentApp);

        } else if (id == R.id.ll_yszc) {
            Intent intentApp = new Intent(this, AppWebViewActiviry.class);
            // AppUtil.isBasicApp decides which of the two privacy pages is loaded.
            if (AppUtil.isBasicApp(this)) {
                intentApp.putExtra("LinkUrl",
                        "http://docs.example/Privacy/basic_privacy.html");
            } else {
                intentApp.putExtra("LinkUrl",
                        "http://docs.example/Privacy/app_privacy.html");
            }
            intentApp.putExtra("TYPE", "PROTOCOL");
            this.startActivity(intentApp);

        }
    }

    private void clearCache() {
        // The WebView cache is cleared on every tap, before the empty check and before the dialog.
        new WebView(this).clearCache(true);
        String size = tv_clear.getText().toString();
        if (size.equals("")) {
            ToastUtil.showShort("暂无缓存");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定清除" + size + "缓存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(AppConfig.getImagePath());

                        DeleteFile(file);

                        Message msg = new Message();
                        msg.what = 1;
                        // Sends the completion signal through the Handler, so the toast and the
                        // label reset run after the deletion has returned.
                        handler.sendMessage(msg);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button still cleans the external cache through
                        // ClearCacheUtils, but the image directory and the label stay unchanged.
                        ClearCacheUtils.cleanExternalCache(me.getApplicationContext());

                    }

                }).show();

    }

    /**
     * Deletes recursively. A missing path only shows an alert, a file is deleted, and an empty
     * directory is deleted. A non-empty directory is emptied first and then deleted, unless its
     * path equals the image root. For example, root/a/x.jpg removes x.jpg, then a, and keeps root.
     */
    public void DeleteFile(File f) {

        if (!f.exists()) {

            Alert.ShowInfo(me, "无数据");

        } else {

            if (f.isFile()) {

                f.delete();

            } else {

                if (f.isDirectory()) {

                    File[] files = f.listFiles();

                    // This branch has no root check, so an image root that is already empty is
                    // deleted.
                    if (files == null || files.length == 0) {// 如果文件夹下面没有文件或者文件夹，删除文件夹

                        f.delete();

                    } else {

                        for (File file : files) {// 循环递归调用

                            DeleteFile(file);

                        }

                        // Exact string comparison with AppConfig.getImagePath(), so the root is
                        // kept only when its path text matches exactly.
                        if (!f.getPath().equals(AppConfig.getImagePath())) {

                            f.delete();

                        }

                    }

                }

            }

        }

    }

}
