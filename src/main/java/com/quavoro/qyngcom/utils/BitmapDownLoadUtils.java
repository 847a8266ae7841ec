package com.quavoro.qyngcom.utils;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Saves images from the server into the phone's picture folder ("保存到手机"), one after another
 * in the order they were queued, and adds each saved file to the gallery. Each image ends with a
 * toast telling whether it was saved. Call from the main thread.
 */
public class BitmapDownLoadUtils {

    private static BitmapDownLoadUtils instance;

    private final LinkedList<String> queue = new LinkedList<String>();
    private boolean downloading = false;

    public static synchronized BitmapDownLoadUtils getInstance() {
        if (instance == null) {
            instance = new BitmapDownLoadUtils();
        }
        return instance;
    }

    private BitmapDownLoadUtils() {
    }

    /**
     * Where an image is saved: the public picture folder plus the image's name (its URL or OSS
     * file name, with characters that are not allowed in file names replaced by '_') plus
     * ".jpeg". The same image always gets the same path, so callers can check whether it was
     * saved before.
     */
    public static String getSavePath(String url) {
        String name = url == null ? "" : url.replaceAll("[^A-Za-z0-9._-]", "_");
        return AppConfig.getSystemPicturePath() + name + ".jpeg";
    }

    /**
     * Queues the images (OSS file names or full URLs) for saving; empty entries are skipped.
     */
    public void addDownLoad(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                queue.add(url);
            }
        }
        next();
    }

    private void next() {
        if (downloading || queue.isEmpty()) {
            return;
        }
        downloading = true;
        final String url = queue.poll();
        final String savePath = getSavePath(url);
        File parent = new File(savePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        new HttpManagerS.Builder().build().download(LoadImgUtils.getFormatUrl(url), savePath,
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(File result) {
                        MediaScannerConnection.scanFile(MApplication.getContext(),
                                new String[]{result.getAbsolutePath()}, null, null);
                        ToastUtil.showShort("图片已保存到相册");
                        done();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        new File(savePath).delete();
                        ToastUtil.showShort("图片保存失败");
                        done();
                    }

                    @Override
                    public void onCancelled() {
                        new File(savePath).delete();
                        done();
                    }
                });
    }

    private void done() {
        downloading = false;
        next();
    }
}
