/*
 * Runs the in-app update flow: it queries the server with the installed versionCode, prompts for a
 * newer build or shows a one-time what's-new notice, downloads the apk with a progress dialog, and
 * hands it to the system installer. checkVersion picks the dialog, ifUpdateDialog and update drive
 * the download, and stopUpdateCheck and installApk end it. A forced update (isFoce) makes the
 * update prompt non-cancelable. It also exits the process when the user confirms backing out of
 * the download or when the download fails. The outcome is recorded in ShareData under NEW_VERSION
 * and LAST_VERSION.
 */
package com.quavoro.qyngcom.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.HttpTask;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.WebViewActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.VersionModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.io.File;

/**
 * Description: 检查版本更新
 */
public class UpdateUtil {

    /**
     * ShareData key: true while the server offers a newer version than the installed one.
     */
    public static final String NEW_VERSION = "NEW_VERSION";
    /**
     * ShareData key: the versionCode whose "what's new" notice the user has already seen.
     */
    public static final String LAST_VERSION = "LAST_VERSION";

    private Context context;
    /**
     * Created anew by each update call and shared with the download callbacks and stopUpdateCheck,
     * which dismiss it.
     */
    ProgressDialog updateProgressDialog;
    /**
     * Kept so that a non-forced back-out in stopUpdateCheck can cancel the running download; it is
     * null until update starts one.
     */
    private HttpTask<File> cancelable;//请求对象

    public UpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * Silent check: the already-latest toast and not-ok server messages are suppressed.
     */
    public void checkVersion() {
        checkVersion(false);

    }
/**检测最新版本**/
    public void checkVersion(final boolean isShowState) {
        // Installed versionCode, sent to the server as the version body parameter and compared
        // with the returned code.
        final int localVersion = AppUtil.getVersionCode(MApplication.getContext());
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams requestParams = HttpManagerS.params();
        requestParams.addBodyParameter("version", "" + localVersion);
        // Picks the endpoint: basic builds with gun scan use BARSCAN_VERSION, other basic builds
        // use BASIC_VERSION, and all other builds use mt_Index.
        manager.send(AppUtil.isBasicApp(context)
                ? AppConfig.isGunScan() ? API.UpdateController.BARSCAN_VERSION() : API.UpdateController.BASIC_VERSION()
                : API.UpdateController.mt_Index()
                , requestParams, new RequestCallBack<NetBean<VersionModel, ?>>() {

                    @Override
                    public void onSuccess(NetBean<VersionModel, ?> model) {
                        if (model.isOk()) {
                            final VersionModel versionModel = model.getData();
                            int remoteVersion = versionModel.getVersionCode();
                            // A newer remote code offers the download and sets NEW_VERSION to
                            // true. Otherwise the installed build is current, and the what's-new
                            // notice appears only if this versionCode is above the one last
                            // acknowledged (LAST_VERSION, default 0). Example: local 12, remote 12
                            // and LAST_VERSION 11 show the notice; once the user taps either of
                            // its buttons, LAST_VERSION becomes 12 and the next check stays
                            // silent.
                            if (localVersion < remoteVersion) {
                                ifUpdateDialog(versionModel);
                                ShareData.saveData(NEW_VERSION, true);
                            } else {
                                int lastver = (Integer) ShareData.getData(LAST_VERSION, 0);
                                if (localVersion > lastver) {
                                    showNewVersionDialog(versionModel);
                                }
                                ShareData.saveData(NEW_VERSION, false);
                            }
                            // Uses the same condition as the else branch above, so on a manual
                            // check the toast appears alongside any what's-new notice and never
                            // when an update is offered.
                            if (localVersion >= remoteVersion) {
                                if (isShowState)
                                    ToastUtil.showShort("已经是最新版本");

                            }
                        } else {
                            // A not-ok response shows its message only on a manual check;
                            // transport failures are not handled in this callback.
                            if (isShowState)
                                ToastUtil.showShort(model.getInfo());

                        }

                    }

                });
    }

    //更新提示弹框
    private void ifUpdateDialog(final VersionModel versionModel) {
        // Every download button in this prompt calls update and then dismisses the prompt.
        final Dialog dialog = new Dialog(context, R.style.mystyle_dialog);
        View view = View.inflate(context, R.layout.dialog_update, null);
        dialog.setContentView(view);
        dialog.show();

        TextView titleTextView = (TextView) view.findViewById(R.id.title_tv);
        // 公告标题
        TextView intrTextView = (TextView) view.findViewById(R.id.intro_tv);
        // 公告大致内容
        titleTextView.setText(versionModel.getTitle());
        intrTextView.setText(versionModel.getIntro());
        Button yes = (Button) view.findViewById(R.id.confirm_btn);
        // 点击更新
        Button no = (Button) view.findViewById(R.id.cancel_btn);
        // 取消点击
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_button);
        Button ok = (Button) view.findViewById(R.id.btn_download);

        no.setText("取消");
        yes.setText("去下载");

        // A forced update swaps the confirm/cancel row for the single download button and blocks
        // back and outside taps, so the prompt can only be left by downloading.
        if (versionModel.isFoce()) {
//            不可取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ok.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update(versionModel);
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update(versionModel);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showNewVersionDialog(VersionModel versionModel) {
        // Captured when the notice is built and written to LAST_VERSION by both buttons.
        // Dismissing the notice with back or an outside tap writes nothing, so it returns on the
        // next check.
        final int localVersion = AppUtil.getVersionCode(MApplication.getContext());
        final Dialog dialog = new Dialog(context, R.style.mystyle_dialog);
        View view = View.inflate(context, R.layout.dialog_update, null);
        dialog.setContentView(view);
        dialog.show();

        TextView titleTextView = (TextView) view.findViewById(R.id.title_tv);
        // 公告标题
        TextView intrTextView = (TextView) view.findViewById(R.id.intro_tv);
        // 公告大致内容
        titleTextView.setText(versionModel.getTitle());
        intrTextView.setText(versionModel.getIntro());
        Button yes = (Button) view.findViewById(R.id.confirm_btn);
        Button no = (Button) view.findViewById(R.id.cancel_btn);

        no.setText("知道了");
        yes.setText("了解更多");

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareData.saveData(LAST_VERSION, localVersion);
                Intent intent = new Intent(context, WebViewActivity.class);
                // The details page differs by build. Gun-scan basic builds use
                // ANDROID_GUN_WEB_VIEW as it is, while other basic builds and all remaining builds
                // pass their path through HttpManagerS.getUrl.
                intent.putExtra("URL", AppUtil.isBasicApp(context)
                        ? AppConfig.isGunScan() ?
                        API.WebUrl.ANDROID_GUN_WEB_VIEW() : HttpManagerS.getUrl(API.WebUrl.ANDROID_BASIC_WEB_VIEW(), null) : HttpManagerS.getUrl(API.UpdateController.web_updateInfo(), null));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareData.saveData(LAST_VERSION, localVersion);
                dialog.dismiss();
            }
        });
    }
/**下载更新包**/
    private void update(final VersionModel versionModel) {
        // A fresh dialog is made for each download and shown only from onStart, so the early
        // return below leaves it hidden. Its counter format displays whole megabytes.
        updateProgressDialog = new ProgressDialog(context);
        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setCanceledOnTouchOutside(false);
        updateProgressDialog.setCancelable(false);
        updateProgressDialog.setProgressNumberFormat("%1d M/%2d M");

        // Back is consumed on its first key-down and opens the exit/cancel confirmation instead of
        // closing the dialog.
        updateProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                      int KeyAction = event.getAction();
                                                      if (keyCode == KeyEvent.KEYCODE_BACK
                                                              && event.getRepeatCount() == 0
                                                              && KeyAction == KeyEvent.ACTION_DOWN) {
                                                          stopUpdateCheck(versionModel.isFoce());
                                                          return true;
                                                      }
                                                      return false;
                                                  }
                                              }
        );

        int versionCode = versionModel.getVersionCode();

        final String dir = AppConfig.getUpdatePath();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Example: a basic build with versionCode 57 saves to <update dir>/qyngBasic_57.apk, and
        // other builds use qyngPremium_57.apk. Any existing file at that path is deleted first so
        // the download writes a fresh copy.
        final String path = dir + "/" + (AppUtil.isBasicApp(context) ? "qyngBasic_" + versionCode + ".apk" : "qyngPremium_" + versionCode + ".apk");
        File apkFile = new File(path);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        String url = versionModel.getFileUrl();
        boolean networkconn = MSysUtils.isNetworkConnected(context);
        // Only forced updates check connectivity up front; a non-forced update goes on to the
        // download call regardless.
        if (versionModel.isFoce() && !networkconn) {
            ToastUtil.showShort("软件必须更新后才能正常使用！\n请检查该设备的网络以完成更新。");
            return;
        }
       cancelable = new HttpManagerS.Builder().build().download(url, path, new RequestCallBack<File>() {

            @Override
            public void onSuccess(File loadPath) {
                updateProgressDialog.dismiss();
                try {
                    final String path = loadPath.getPath();

                    // The install prompt cannot be dismissed with back or an outside tap. A forced
                    // update also omits the cancel button, leaving only install.
                    AlertDialog.Builder ab = new AlertDialog.Builder(context)
                            .setTitle(R.string.alert_dialog_title)
                            .setMessage("更新包下载完成，是否确定安装？")
                            .setPositiveButton("安装",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            installApk(context, path);
//                                            安装后如果是 可强制更新，需要关闭原应用
                                            if (versionModel.isFoce() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                System.exit(0);
                                            }

                                        }
                                    });
                    if (!versionModel.isFoce()) {
                        ab.setNegativeButton("取消", null);
                    }
                    final AlertDialog alertDialog = ab.create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                super.onStart();

                updateProgressDialog.show();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                updateProgressDialog.dismiss();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Progress and max are whole megabytes from integer division. Example: total
                // 15,728,640 and current 5,242,880 bytes give 5 of 15, and a file under 1 MB shows
                // a max of 0.
                long bytesPerMb=1024*1024;
                long currentMb = current / bytesPerMb;
                long totalMb = total / bytesPerMb;
                updateProgressDialog.setProgress((int) (currentMb));
                updateProgressDialog.setMax((int) totalMb);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                super.onFailure(e, errorMsg);
                try {
                    updateProgressDialog.dismiss();
                    ToastUtil.showShort(e.getMessage());
                    // The forced-update exit waits 1000 ms, giving the error toast time to show; a
                    // non-forced failure only shows the toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (versionModel.isFoce()) {
                                System.exit(0);
                            }
                        }
                    }, 1000);
                } catch (Exception e1) {

                    e1.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Confirms backing out of a download. When forced, it deletes the whole update directory and
     * exits the process. Otherwise it closes the progress dialog and cancels the download if one
     * was started. Choosing the negative button leaves the download running.
     */
    private void stopUpdateCheck(final boolean isFoce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("正在更新应用，确定退出？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFoce) {
                    FileUtils.deleteDir(AppConfig.getUpdatePath());
                    System.exit(0);
                } else {
                    updateProgressDialog.dismiss();
                    if(cancelable!=null){
                        cancelable.cancel();
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Opens the system installer for the downloaded apk. From Android 7 the file is handed over
     * through the app's FileProvider (authority &lt;package&gt;.fileprovider, which must cover
     * AppConfig.getUpdatePath()); without it a toast says the installer could not be opened.
     */
    private static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // The installer needs this grant to read the content URI; file URIs before Android
                // 7 need none.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("无法打开安装程序，请到" + path + "手动安装");
        }
    }
}
