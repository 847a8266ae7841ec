/*
 * Chooses photos for the web page, from the gallery or the camera, through PhotoSelector, and
 * uploads them. The activity results relayed by broadcast go to onPhotoBackMessage, which hands
 * them to the selector that started the request. The selector's listener passes the chosen paths
 * to UpLoadPhoto, which compresses them with ImageCompressTask and posts them as multipart parts
 * pic0, pic1 and so on. The raw response string goes to the page through backData.
 */
package com.quavoro.qyngcom.jsbridge.bridgehandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.handlers.UtilUploadImageHandler;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.utils.ImageCompressTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class mUtilUploadImageHandler extends UtilUploadImageHandler {

    /**
     * Replaced each time the gallery or camera opens, so results always go to the latest selector.
     * It is null before either opens, and relayed results are ignored until then.
     */
    private PhotoSelector photoSelector;

    public mUtilUploadImageHandler(Context context) {
        super(context);
    }

    @Override
    protected void openPhotoWall() {
        photoSelector = PhotoSelector.form((BaseActivity) context);
        // The gallery allows up to max photos, a value the base handler sets; the camera below
        // always takes one.
        photoSelector.setMaxCount(max).setCompression(false);
        photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
            @Override
            public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> photos) {
                startUpload(photos);
            }
        });
    }

    @Override
    protected void onCamera() {
        photoSelector = PhotoSelector.form((BaseActivity) context);
        photoSelector.setMaxCount(1).setCompression(true);
        photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {
            @Override
            public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> photos) {
                startUpload(photos);
            }
        });
    }

    private void startUpload(List<PhotoSelector.SelectPhotoModel> photos) {
        // A null selection starts nothing; each chosen photo's path is passed on in order, with an
        // empty picId.
        if (photos != null) {
            ArrayList<String> list = new ArrayList<>();
            for (PhotoSelector.SelectPhotoModel photo : photos)
                list.add(photo.path);
            UpLoadPhoto("", list);
        }
    }

    @Override
    protected void onPhotoBackMessage(Intent intent) {
        if (photoSelector != null) {
            Bundle bundle = intent.getExtras();
            int requestCode = bundle.getInt(BridgeReceiver.RequestCode, 0);
            int resultCode = bundle.getInt(BridgeReceiver.ResultCode, 0);
            // The result Intent's extras come nested under BridgeReceiver.Bundle (the camera
            // screen returns its "path" there). For RESULT_LOAD_IMAGE the registration ends with the
            // result; for 2102 the receiver stays registered.
            if (requestCode == PhotoSelector.RESULT_LOAD_IMAGE || requestCode == 2102) {
                Bundle resultExtras = intent.getBundleExtra(BridgeReceiver.Bundle);
                Intent data = null;
                if (resultExtras != null) {
                    data = new Intent();
                    data.putExtras(resultExtras);
                }
                // Forwards when the result carries extras or was not RESULT_OK, so a cancelled
                // pick still reaches the selector; an OK result with no extras is dropped.
                if (data != null || resultCode != android.app.Activity.RESULT_OK)
                    photoSelector.onActivityResult(requestCode, resultCode, data);
                if (requestCode == PhotoSelector.RESULT_LOAD_IMAGE)
                    onUnRegister();
            }
        }
    }

    @Override
    protected void UpLoadPhoto(String picId, ArrayList<String> list) {
        // An empty or null list returns before isSubmiting is set, so nothing is uploaded.
        if (list == null || list.size() == 0)
            return;
        // The handler must be built with a CircleProcessActivity, whose refresh indicator is shown
        // during the upload; a finishing activity gets no upload.
        final CircleProcessActivity context = (CircleProcessActivity) this.context;
        if (context != null && context.isFinishing())
            return;
        isSubmiting = true;
        context.setRefreshing(true);
        ImageCompressTask task = new ImageCompressTask();
        task.execute(list);
        task.setOnImageCompressListener(new ImageCompressTask.OnImageCompressListener() {
            @Override
            public void onPostExecute(List<String> fileList) {
                String url = API.JsBridge.URL_UPLOAD_PHOTO();
                int length = fileList.size();
                RequestParams params = HttpManagerS.params();
                // files are added in reverse order: pic0 is the last compressed file
                for (int i = 0; i < fileList.size(); )
                    params.addBodyParameter("pic" + i, new File(fileList.get(length - ++i)));
                params.setBodyContentType(BodyType.MULTIPART_BODY);

                new HttpManagerS.Builder().build().send(url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                backData(t);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                isSubmiting = false;
                                if (context != null && context.isFinishing())
                                    return;
                                context.setRefreshing(false);
                            }
                        });
            }
        });
    }
}
