/*
 * Checks that the JSON "url" is an http or https address and makes a bare file name from "name",
 * or from the url. It then queues a download into the public Download folder through the system
 * download manager. The answered path is built from the same folder and name, so it tells where
 * the file will land, not that the file exists yet; any failure while building or queuing the
 * request becomes an error answer.
 */
package com.quavoro.jsbridge.handlers;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * biz.cspace.saveFile · data {url, name} · downloads the file into the public Download folder
 * with the system download manager (progress in the notification bar); answers {path} once the
 * download is queued.
 */
public class CspaceSaveFileHandler extends BridgeHandler {

    public CspaceSaveFileHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        String url = object.optString("url");
        if (!URLUtil.isNetworkUrl(url)) {
            callBackError(function, "文件地址无效");
            return;
        }
        // Wrapping the name in File and keeping getName drops every folder part, so "a/../b.pdf"
        // becomes "b.pdf" and the file stays directly in the Download folder.
        String name = new File(object.optString("name")).getName();
        // An empty result, or one that names a folder, is replaced by a name guessed from the url.
        if (name.isEmpty() || name.equals(".") || name.equals(".."))
            name = URLUtil.guessFileName(url, null, null);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            callBackError(function, "下载服务不可用");
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            dm.enqueue(request);
            Map<String, Object> result = new HashMap<>();
            result.put("path", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).getAbsolutePath());
            callBackSuccess(function, result);
        } catch (Exception e) {
            callBackError(function, "保存文件失败");
        }
    }
}
