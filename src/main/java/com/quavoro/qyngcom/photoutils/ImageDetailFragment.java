/*
 * Shows one image full-screen with zoom and tap handling through PhotoViewAttacher, and a progress
 * bar while it loads. LoadImgUtils.isLocalPath decides whether the image is read from a local path
 * or loaded as a remote URL. A tap on the photo finishes the host activity. After a successful
 * load, a long press opens a one-item menu that saves the image: it checks for an existing saved
 * file, asks to confirm a re-save, requests storage write permission, then queues the URL for
 * download. The URL travels from newInstance through the fragment arguments into mImageUrl.
 */
package com.quavoro.qyngcom.photoutils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.BitmapDownLoadUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.uihelper.utils.photoattacer.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a BaseActivity, because downPicture casts the host activity to that type
 * before requesting permission.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and null when none were set; the same value drives
     * loading, the save path and the download queue.
     */
    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;

    /**
     * Each load callback calls update after it ends, on success or failure, so the attacher works
     * with the current drawable.
     */
    private PhotoViewAttacher mAttacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The key "url" must match the one read in onCreate; arguments are restored when the
        // fragment is recreated, unlike plain fields.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);

        mImageView = (ImageView) v.findViewById(R.id.image);
        // Created here, before onActivityCreated starts loading, so the load callbacks always find
        // a non-null attacher.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The fragment may already be detached when the tap arrives, and then the tap does
                // nothing.
                Activity activity = ImageDetailFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Local and remote images use separate loaders but identical callbacks, so a change to one
        // branch usually belongs in the other too.
        if (LoadImgUtils.isLocalPath(mImageUrl)) {
            LoadImgUtils.loadLocalImg(mImageUrl, null, new LoadImgUtils.ImageLoadCallBack() {
                @Override
                public void onLoadStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    // On failure the long-press listener is never attached, so there is no save
                    // menu for an image that did not load.
                    mAttacher.update();
                }

                @Override
                public void onLoadCompleted(Bitmap bitmap) {
                    mImageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();
                    // Saving becomes available only here, once a bitmap is actually on screen.
                    mAttacher.setOnLongClickListener(onlongClickListener);
                }
            });
        } else {
            LoadImgUtils.loadImageCallBack(mImageUrl, null, new LoadImgUtils.ImageLoadCallBack() {
                @Override
                public void onLoadStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();

                }

                @Override
                public void onLoadCompleted(Bitmap bitmap) {
                    mImageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();
                    mAttacher.setOnLongClickListener(onlongClickListener);
                }
            });
        }

    }

    /**
     * Registered on the attacher only from onLoadCompleted, never in onCreateView.
     */
    View.OnLongClickListener onlongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // The menu has a single entry, so the click handler does not check which.
            String[] items = {"保存到手机"};
            new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The target path is the picture directory plus the image name plus ".jpeg"; an
                    // existing file there triggers a confirmation before downloading again.
                    String newPath = BitmapDownLoadUtils.getSavePath(mImageUrl);
                    File newFile = new File(newPath);
                    // An existing file needs confirmation first; cancelling or dismissing
                    // downloads nothing and leaves the file as it is.
                    if (newFile.exists()) {
                        AlertDialogUtil.confirmDialog(getContext(), "", "该图片已保存，确定重新保存？", new AlertDialogUtil.onAlertDialogListener() {
                            @Override
                            public void onSure() {
                                downPicture();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });

                    } else {
                        downPicture();
                    }

                }
            }).show();
            // Returning true consumes the long press so no further long-click handling runs.
            return true;
        }
    };


    private void downPicture() {
        EasyPermissions.EasyParam param = new EasyPermissions.EasyParam();
        param.openSetting = true;
        param.onResumeCheck = false;
        param.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ((BaseActivity) getActivity())
                .checkPermission(param, new EasyPermissions.RequestPermissionsCallBack() {
                    @Override
                    public void onRequestResult(String permission, boolean isSuc) {
                        // A denied permission ends here without feedback, and a local path is
                        // never queued even when permission is granted, so only remote images are
                        // saved.
                        if (isSuc && !LoadImgUtils.isLocalPath(mImageUrl)) {
                            // addDownLoad takes a list, so the single URL is wrapped in a fresh
                            // one-element list.
                            List<String> mDownList = new ArrayList<>();
                            mDownList.add(mImageUrl);
                            BitmapDownLoadUtils.getInstance().addDownLoad(mDownList);
                        }
                    }
                });
    }

}
