/*
 * Lets the web page pick any openable file and upload it. handler opens a system chooser with
 * request code 8 and registers a local broadcast receiver. The receiver turns the returned Uri
 * into a readable file path, and uploadFile sends that file as the multipart part pic0. On a
 * successful response, backData wraps the returned data in a JSCallBackEntity with errorCode "0"
 * and hands the JSON to the CallBackFunction that handler saved. isSubmiting is set when an upload
 * starts and cleared in onFinished, and handler refuses new requests while it is true.
 */
package com.quavoro.qyngcom.jsbridge.bridgehandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.JSCallBackEntity;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ProgressDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class mUploadAttachment extends BridgeHandler {

    public mUploadAttachment(Context context) {
        this.context = context;
    }

    /**
     * True from the start of uploadFile until its onFinished runs; while true, handler only shows
     * a toast and never calls the page back.
     */
    boolean isSubmiting;

    /**
     * Must be an Activity: handler casts it to start the chooser for a result.
     */
    Context context;

    @Override
    public void handler(String data, CallBackFunction backFunction) {
        // A request arriving during an upload is dropped without any callback to the page.
        if (isSubmiting) {
            ToastUtil.showShort("有文件正在上传，请稍后");
            return;
        }
        try {
            // Parsed only to check that data is JSON; a malformed message is caught below, so no
            // chooser opens.
            new JSONObject(data);
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, "选择文件"), 8);
                // The callback and receiver are set only after startActivityForResult returns, so
                // an ActivityNotFoundException leaves both untouched.
                this.backFunction = backFunction;
                registerReceiver();
            } catch (ActivityNotFoundException ex) {
                ToastUtil.showShort("没有文件管理器工具");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved per request by handler and read by backData; a later request replaces it, so only the
     * latest page callback gets the upload result.
     */
    CallBackFunction backFunction;

    @Override
    protected void backData(Object object) {
        super.backData(object);
        try {
            ArrayList<backModel> list = (ArrayList<backModel>) object;
            JSCallBackEntity entity = new JSCallBackEntity();
            entity.result = list;
            entity.errorCode = "0";
            String result = GsonUtils.toJSON(entity);
            // Stays null until handler has started a chooser, so a backData call before that sends
            // nothing.
            if (backFunction != null) {
                backFunction.onCallBack(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives activity results relayed as local broadcasts; the request code sits under
     * BridgeReceiver.RequestCode and the result extras in a nested bundle under
     * BridgeReceiver.Bundle.
     */
    BridgeReceiver receiver = new BridgeReceiver() {
        @Override
        protected void getBridgeMsg(Intent intent) {
            if (intent == null)
                return;
            Bundle bundle = intent.getExtras();
            // Missing request codes read as 0, so they are skipped like any code other than 8.
            int requestCode = bundle.getInt(BridgeReceiver.RequestCode, 0);
            if (requestCode == 8) {
                Bundle data = bundle.getBundle(BridgeReceiver.Bundle);
                // With no nested bundle, nothing is uploaded and no toast is shown, but the
                // receiver is still removed below.
                if (data!=null){
                    Uri fileUri = data.getParcelable("Uri");
                    // A null path means the content could not be copied; the user sees a toast and
                    // the page gets no callback.
                    String path = fileUri == null ? null : mUploadAttachment.this.toFilePath(fileUri);
                    if (path != null)
                        mUploadAttachment.this.uploadFile(path);
                    else
                        ToastUtil.showShort("无法读取所选文件");
                }
                // Runs for every request-8 result, whether or not an upload started, so the next
                // chooser needs a fresh registration from handler.
                mUploadAttachment.this.onUnRegister();
            }
        }
    };


    /**
     * A file Uri's path; a content Uri (what choosers return) is copied into the cache folder
     * under its display name first. Null when the content cannot be read.
     */
    private String toFilePath(Uri uri) {
        // file Uris already name a local path and are used in place, with nothing copied.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String name = null;
        Cursor cursor = null;
        try {
            // Only the display name column is asked for, so it is read at index 0; a failed query
            // just leaves name null.
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Falls back to "attachment_" plus the current time in milliseconds when the provider
        // gives no name.
        if (TextUtils.isEmpty(name))
            name = "attachment_" + System.currentTimeMillis();
        File dir = new File(context.getCacheDir(), "attachment");
        // Returns null if the cache subfolder neither exists nor can be created.
        if (!dir.exists() && !dir.mkdirs())
            return null;
        // Slashes in the display name become underscores, so "a/b.pdf" is saved as "a_b.pdf"
        // directly in the attachment folder. A cached file of the same name is overwritten.
        File file = new File(dir, name.replace('/', '_'));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whatever the outcome; errors while closing are ignored and
            // do not change the returned path.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void registerReceiver() {
        super.registerReceiver();
        // Registered once: a second chooser before the first result must not double the upload.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BridgeReceiver.Bridge_Action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }


    /**
     * Also runs from the receiver after a request-8 result, removing the listener that
     * registerReceiver added.
     */
    @Override
    public void onUnRegister() {
        super.onUnRegister();
        if (receiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Entry type that backData casts the upload result to. Its fields are serialised into the
     * page's result list through GsonUtils.
     */
    class backModel {
        String type;
        long fileSize;
        String fileType;
        String spaceId;
        String fileName;
        String fileId;
        Object[] data;

        public Object[] getData() {
            return data;
        }

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public String getType() {
            return type;
        }

        public void setData(Object[] data) {
            this.data = data;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Posts the single file as multipart part pic0 to the photo upload URL, with a progress dialog
     * shown until the request finishes.
     */
    private void uploadFile(String path) {
        isSubmiting = true;
        ProgressDialogUtil.show(context, "文件上传中...");
        String url = API.JsBridge.URL_UPLOAD_PHOTO();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("pic0", new File(path));
        params.setBodyContentType(BodyType.MULTIPART_BODY);

        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<String, String>>() {
                    @Override
                    public void onSuccess(NetBean<String, String> netBean) {
                        // Only an ok response reaches the page; otherwise the server's info text,
                        // if any, is toasted and the page gets no callback.
                        if (netBean.isOk()) {
                            backData(netBean.getDatas());
                        } else {
                            if (!TextUtils.isEmpty(netBean.getInfo()))
                                ToastUtil.showShort(netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        isSubmiting = false;
                        ProgressDialogUtil.stop(context);
                    }
                });
    }

    /**
     * Holds a spaceId and a max count.
     */
    class FileModel {
        String spaceId;
        int max;

        public int getMax() {
            return max;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }
    }

    /**
     * Holds a spaceId, a max count and the compress and multiple flags.
     */
    class ImageModel {
        String spaceId;
        int max;
        boolean compress;
        boolean multiple;

        public int getMax() {
            return max;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public boolean isCompress() {
            return compress;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public void setCompress(boolean compress) {
            this.compress = compress;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMultiple(boolean multiple) {
            this.multiple = multiple;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }
    }

    /**
     * Holds spaceId, corpId, max and an int isCopy.
     */
    class SpaceModel {
        String spaceId;
        String corpId;
        int max;
        int isCopy;

        public String getCorpId() {
            return corpId;
        }

        public int getIsCopy() {
            return isCopy;
        }

        public int getMax() {
            return max;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setIsCopy(int isCopy) {
            this.isCopy = isCopy;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }
    }


}
