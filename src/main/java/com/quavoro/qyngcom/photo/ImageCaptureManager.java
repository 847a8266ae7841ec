package com.quavoro.qyngcom.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.utils.UriUtil;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the system camera app into a new file and keeps that file's path (also across
 * a recreation of the host, through onSaveInstanceState / onRestoreInstanceState).
 */
public class ImageCaptureManager {

    private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";

    private final Context context;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * A camera intent that writes its picture to a new file in the app's image folder; that
     * file's path becomes {@link #getCurrentPhotoPath()}. Null when no camera app is installed
     * or the file cannot be created.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        File dir = new File(AppConfig.getImagePath());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File photoFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.File2Uri(mCurrentPhotoPath));
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePictureIntent;
    }

    /**
     * Asks the media scanner to add the picture at path (a file path or file:// Uri) to the
     * gallery.
     */
    public void galleryAddPic(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri contentUri = UriUtil.isUriPath(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }
}
