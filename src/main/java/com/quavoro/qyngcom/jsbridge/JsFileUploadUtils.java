/*
 * Compresses a list of image files and uploads the results in one multipart request to the
 * JS-bridge endpoint, keeping a progress dialog open until the request finishes. Compression runs
 * through ImageCompressTask, and its completion callback builds and sends the request, so the
 * upload starts only after compression ends.
 */
package com.quavoro.qyngcom.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ImageCompressTask;
import com.quavoro.qyngcom.utils.ProgressDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class JsFileUploadUtils {

    public interface JsFileUploadListener{
        void onSuccess(List<String> filesInfos);
    }

    /**
     * The listener is called only when the server reports success, and it then receives null
     * rather than file details. On a failed response or a null compressed list it is not called.
     */
    public static void UploadPicture(final Context context, List<String> files, final JsFileUploadListener listener){
        ProgressDialogUtil.setMessage("文件上传中...");
        final ImageCompressTask task = new ImageCompressTask();
        task.setOnImageCompressListener(new ImageCompressTask.OnImageCompressListener() {
            @Override
            public void onPostExecute(List<String> files) {
                RequestParams requestParams = HttpManagerS.params();
                if (files != null) {
                    int size = files.size();
                    for (int i = 0; i < size; ++i) {
                        String fileName = files.get(i);
                        File file = new File(fileName);
                        // Parts are named by their index, so three files become file0, file1 and
                        // file2.
                        requestParams.addBodyParameter("file" + i, file);
                    }
                    requestParams.setBodyContentType(BodyType.MULTIPART_BODY);
                    // The connect timeout grows with the file count at one minute per file, so
                    // three files give 180000 ms.
                    HttpManagerS.Builder builder = new HttpManagerS.Builder().setConnectTimeOut(60000 * size);
                    HttpManagerS httpManagerS = builder.build();
                    httpManagerS.send(API.JsBridge.mt_Index(), requestParams, new RequestCallBack<NetBean<String, ?>>() {
                        @Override
                        public void onSuccess(NetBean<String, ?> netBean) {
                            if (netBean.isOk()) {
                                listener.onSuccess(null);
                            } else {
                                String info = netBean.getInfo();
                                if (!TextUtils.isEmpty(info)) {
                                    ToastUtil.showShort(info);
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            // Closing the dialog in onFinished covers both the success and the
                            // failure response.
                            super.onFinished();
                            ProgressDialogUtil.stop(context);
                        }
                    });
                } else {
                    ProgressDialogUtil.stop(context);
                    ToastUtil.showShort("没有可上传的文件");
                }
            }
    });
        task.execute(files);
}

}
