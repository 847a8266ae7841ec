/*
 * Lets an activity or fragment host get photos by launching a camera screen, a photo-wall picker
 * or the system crop action for a result, each behind runtime permission checks. The returned
 * result becomes a list of models, each holding the image path and its compressed path. A caller
 * builds the selector with form, may tune SelectorParam, then calls a start method with a
 * listener. The host must forward its onActivityResult here; the list is built on a background
 * thread and handed to the listener on the UI thread. The crop output path sits in a field between
 * launch and result, so the host should also forward instance-state save and restore.
 */
package com.quavoro.qyngcom.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.utils.Bimp;
import com.quavoro.qyngcom.utils.UriUtil;
import com.quavoro.uihelper.ui.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only one of activity and fragment is assigned, by whichever constructor the factory uses, and
 * every launch branches on whether activity is non-null.
 */
public class PhotoSelector {

    /**
     * Public request code for the photo wall; the camera uses the literal 2102 and cropping uses
     * RESULT_CORP_IMAGE.
     */
    public static final int RESULT_LOAD_IMAGE = 2103;
    private static final int RESULT_CORP_IMAGE = 2104;
    private static final String SAVE_INSTANCE_KEY_PHOTOS = "PhotoSelector_select_photos";
    private static final String SAVE_INSTANCE_KEY_CROP_PATH = "PhotoSelector_crop_photo_path";

    private BaseActivity activity;
    private BaseFragment fragment;
    private SelectorParam selectorParam;

    private PhotoSelectorListener photoSelectorListener;
    private ImageCaptureManager imageCaptureManager;
    /**
     * Temp file the crop action writes into: set when the crop is launched and read back as the
     * result path when the crop returns.
     */
    private String cropPhotoPath;

    /**
     * Each call builds a fresh selector with default params, one photo with compression on.
     */
    public static PhotoSelector form(BaseActivity activity){
        return new PhotoSelector(activity);
    }

    public static PhotoSelector form(BaseFragment fragment){
        return new PhotoSelector(fragment);
    }
    private PhotoSelector(BaseActivity activity){
        this.activity = activity;
        this.selectorParam = new SelectorParam();
    }
    private PhotoSelector(BaseFragment fragment){
        this.fragment = fragment;
        this.selectorParam = new SelectorParam();
    }

    /**
     * Returns the params object rather than this selector, so chained calls continue on
     * SelectorParam.
     */
    public SelectorParam setMaxCount(int max){
        selectorParam.maxCount = max;
        return selectorParam;
    }

    /**
     * Camera permission is asked first, and storage write only after it is granted; a denial at
     * either step ends with no listener call. The max count is forced to 1 before launching.
     */
    public void startCamera(final PhotoSelectorListener photoSelectorListener){
        this.photoSelectorListener = photoSelectorListener;
        EasyPermissions.EasyParam easyParam1 = new EasyPermissions.EasyParam();
        easyParam1.openSetting = true;
        easyParam1.onResumeCheck = false;
        easyParam1.permission = Manifest.permission.CAMERA;

        getActivity().checkPermission(easyParam1, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean granted) {
                if (granted){
                    EasyPermissions.EasyParam easyParam2 = new EasyPermissions.EasyParam();
                    easyParam2.openSetting = true;
                    easyParam2.onResumeCheck = false;
                    easyParam2.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    getActivity().checkPermission(easyParam2, new EasyPermissions.RequestPermissionsCallBack() {
                        @Override
                        public void onRequestResult(String permission, boolean granted) {
                            if (granted){
                                selectorParam.maxCount = 1;
                                startCamera();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Launches CameraActivity under request code 2102, the code that onActivityResult and
     * getSelectPhotos match to read the taken photo.
     */
    private void startCamera() {
        Intent cameraIntent ;
        if (activity != null) {
            cameraIntent = new Intent(activity, CameraActivity.class);
            activity.startActivityForResult(cameraIntent, 2102);
        }else {
            cameraIntent = new Intent(fragment.getContext(), CameraActivity.class);
            fragment.startActivityForResult(cameraIntent, 2102);
        }
    }

    /**
     * Needs only storage write permission; the listener is stored before the check so the later
     * result can reach it.
     */
    public void startPhotoWall(final PhotoSelectorListener photoSelectorListener){
        this.photoSelectorListener = photoSelectorListener;
        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.openSetting = true;
        easyParam.onResumeCheck = false;
        easyParam.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        getActivity().checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean granted) {
                if (granted){
                    startPhotoWall();
                }
            }
        });
    }

    /**
     * Permission checks and URI grants go through this host activity; for a fragment host it is
     * the fragment's current activity cast to BaseActivity.
     */
    private BaseActivity getActivity(){
        return activity == null ? (BaseActivity) fragment.getActivity() : activity;
    }

    /**
     * Passes the max count as the extra "max" so the wall can cap the selection; results come back
     * under RESULT_LOAD_IMAGE.
     */
    private void startPhotoWall(){
        Intent selectIntent;
        if (activity != null) {
            selectIntent = new Intent(activity, PhotoWallActivity.class);
            selectIntent.putExtra("max", selectorParam.maxCount);
            activity.startActivityForResult(selectIntent, RESULT_LOAD_IMAGE);
        }else {
            selectIntent = new Intent(fragment.getContext(), PhotoWallActivity.class);
            selectIntent.putExtra("max", selectorParam.maxCount);
            fragment.startActivityForResult(selectIntent, RESULT_LOAD_IMAGE);
        }
    }

    /**
     * Returns the absolute path of the file Bimp.imageCompress produced, or the empty string when
     * it gave null or a file that does not exist; callers treat empty as a failed photo and drop
     * it.
     */
    public static String imageCompress(String path){
        java.io.File file = Bimp.imageCompress(path);
        if (file != null && file.exists()){
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Creates an empty JPEG temp file in the public Pictures directory for the cropper to write
     * to, records its path, then launches the crop action on the source image. Any exception, such
     * as from creating the temp file, is printed and the crop is not started, so the listener gets
     * no call.
     */
    public void startCropPhoto(String path,PhotoSelectorListener photoSelectorListener){
        this.photoSelectorListener = photoSelectorListener;
        try {
            java.io.File file = java.io.File.createTempFile("" + System.currentTimeMillis(), ".JPEG" ,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            Uri temFileUri = Uri.fromFile(file);
            cropPhotoPath = file.getPath();
            // Grants write access on the output URI to this app's own package.
            getActivity().grantUriPermission(getActivity().getPackageName() , temFileUri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(UriUtil.File2Uri(path), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // A 1:1 aspect ratio with a 360 by 360 output gives a square crop.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            intent.putExtra("outputX", 360);//图片输出大小
            intent.putExtra("outputY", 360);

            // The cropper writes to the temp file named here; the result is later read from
            // cropPhotoPath, not from the returned intent.
            intent.putExtra("output", temFileUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);

            intent.putExtra("return-data",false);//去到文件中不然图片会很大
            intent.putExtra("RANK", "SELECTPICTURE");
            if (activity != null) {
                activity.startActivityForResult(intent, RESULT_CORP_IMAGE);
            }else {
                fragment.startActivityForResult(intent, RESULT_CORP_IMAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the worker thread from onActivityResult. Request code 2102 reads one camera photo,
     * RESULT_LOAD_IMAGE reads the list under "photopath", and RESULT_CORP_IMAGE reads the recorded
     * crop file. Any other code, or a result other than RESULT_OK, yields an empty list. With
     * compression on, compressPath is the compressed copy; otherwise it equals path.
     */
    private List<SelectPhotoModel> getSelectPhotos(int requestCode, int resultCode, Intent data){
        List<SelectPhotoModel> list = new ArrayList<>();
        if (requestCode == 2102){
            if(resultCode == Activity.RESULT_OK){
                if (imageCaptureManager != null) {
                    imageCaptureManager.galleryAddPic(imageCaptureManager.getCurrentPhotoPath());
                    String path = imageCaptureManager.getCurrentPhotoPath();
                    // A path given as a URI string is turned into a file path before compression.
                    if (UriUtil.isUriPath(path)){
                        path = UriUtil.Uri2File(Uri.parse(path));
                    }
                    String compressPath = path;
                    if (selectorParam.compression){
                        compressPath = imageCompress(path);
                    }

                    if (!TextUtils.isEmpty(compressPath)) {
                        SelectPhotoModel model = new SelectPhotoModel();
                        model.path = path;
                        model.compressPath = compressPath;
                        list.add(model);
                    }
                }else {
                    // Without a capture manager the camera screen's result intent carries the
                    // photo path in the "path" extra.
                    String path = data.getStringExtra("path");
                    String compressPath = path;
                    if (selectorParam.compression) {
                        compressPath = imageCompress(path);
                    }
                    if (!TextUtils.isEmpty(compressPath)) {
                        SelectPhotoModel model = new SelectPhotoModel();
                        model.path = path;
                        model.compressPath = compressPath;
                        list.add(model);
                    }
                }
            }
        }else if (requestCode == RESULT_LOAD_IMAGE){
            if (resultCode == Activity.RESULT_OK && data != null){
                ArrayList<String> array = data.getStringArrayListExtra("photopath");
                if (array != null) {
                    // Example: two paths where the second fails to compress give a one-item list
                    // holding only the first.
                    for (String path : array) {
                        String compressPath = path;
                        if (selectorParam.compression) {
                            compressPath = imageCompress(path);
                        }
                        // An entry whose compression gave no file is dropped from the list.
                        if (!TextUtils.isEmpty(compressPath)) {
                            SelectPhotoModel model = new SelectPhotoModel();
                            model.path = path;
                            model.compressPath = compressPath;
                            list.add(model);
                        }
                    }

                }
            }
        }else if (requestCode == RESULT_CORP_IMAGE){
            if(resultCode == Activity.RESULT_OK){
                // Comes from the field, so after the process is recreated it is present only if
                // onRestoreInstanceState ran first.
                String path = cropPhotoPath;
                String compressPath = path;
                if (selectorParam.compression) {
                    compressPath = imageCompress(path);
                }
                if (!TextUtils.isEmpty(compressPath)) {
                    SelectPhotoModel model = new SelectPhotoModel();
                    model.path = cropPhotoPath;
                    model.compressPath = compressPath;
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Returns true for any of the three request codes this class launches, before the work is
     * done, so the host can stop dispatching. The list is built off the UI thread, keeping
     * compression there, and delivered with runOnUiThread. If a fragment host has no activity by
     * then, nothing is delivered.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 2102 || requestCode == RESULT_LOAD_IMAGE || requestCode == RESULT_CORP_IMAGE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null){
                        final List<SelectPhotoModel> list = getSelectPhotos(requestCode,resultCode, data);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onCallBack(list);
                            }
                        });
                    }else if (fragment != null){
                        Activity activity  = fragment.getActivity();
                        if (activity != null){
                            final List<SelectPhotoModel> list = getSelectPhotos(requestCode,resultCode, data);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onCallBack(list);
                                }
                            });
                        }
                    }
                }
            }).start();
            return true;
        }
        return false;
    }

    /**
     * A null listener drops the list; the listener is the one from the last start call or setter.
     */
    private void onCallBack(List<SelectPhotoModel> list){
        if (photoSelectorListener != null){
            photoSelectorListener.onSelectPhoto(list);
        }
    }

    /**
     * The crop output path is saved, and the capture manager's state only when one exists.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(SAVE_INSTANCE_KEY_CROP_PATH, cropPhotoPath);
        if (imageCaptureManager != null) {
            imageCaptureManager.onSaveInstanceState(outState);
        }
    }

    /**
     * A null bundle or one without the key leaves the current crop path unchanged.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_INSTANCE_KEY_CROP_PATH)) {
            cropPhotoPath = savedInstanceState.getString(SAVE_INSTANCE_KEY_CROP_PATH);
        }
        if (imageCaptureManager != null) {
            imageCaptureManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    public interface PhotoSelectorListener{
        void onSelectPhoto(List<SelectPhotoModel> list);
    }

    /**
     * Defaults are one photo with compression on; as an inner class each instance belongs to its
     * selector.
     */
    public class SelectorParam{
        int maxCount = 1;
        boolean compression = true; //压缩

        /**
         * With compression off, compressPath equals path, so an entry is dropped only when its
         * path is empty.
         */
        public SelectorParam setCompression(boolean compression) {
            this.compression = compression;
            return this;
        }

        public SelectorParam setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    /**
     * path is the image as captured, picked or cropped; compressPath is the compressed copy, or
     * the same path when compression is off.
     */
    public class SelectPhotoModel{
        public String path;
        public String compressPath;
    }

    public SelectorParam getSelectorParam() {
        return selectorParam;
    }

    /**
     * Replaces the listener set by a start method; a result already in flight goes to whichever
     * listener is set when it reaches the UI thread.
     */
    public void setPhotoSelectorListener(PhotoSelectorListener photoSelectorListener) {
        this.photoSelectorListener = photoSelectorListener;
    }
}
