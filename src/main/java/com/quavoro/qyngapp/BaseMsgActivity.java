package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngcom.MsgPullToRefreshRootActivity;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.ui.MsgPullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older chat screens (SecretRoomActivity, layout with the old title bar and a
 * pullToRefreshView): the page asked for (pull down for the first page, pull up for the next),
 * pushes of the app's "JPUSH" broadcast handed to {@link #handleIntent(Intent)}, and a picture
 * picked from the photo wall (request {@link PhotoSelector#RESULT_LOAD_IMAGE}) or taken with the
 * camera ({@link #selectDeviceImage()}) handed to {@link #onSubmitResult(String, String)}.
 */
public abstract class BaseMsgActivity extends MsgPullToRefreshRootActivity {

    protected Activity context;
    protected int currentPage = 1;
    /** Set by the screen: true when the list is reloaded after the user's own message. */
    protected boolean autoScroll;
    /** The pictures picked and not yet sent. */
    protected final List<String> selectedImages = new ArrayList<String>();
    protected final List<String> pendingImages = new ArrayList<String>();
    private PhotoSelector photoSelector;

    private final PhotoSelector.PhotoSelectorListener photoListener = new PhotoSelector.PhotoSelectorListener() {
        @Override
        public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> list) {
            for (PhotoSelector.SelectPhotoModel photo : list) {
                selectedImages.add(photo.path);
                pendingImages.add(photo.compressPath);
                onSubmitResult(photo.path, photo.compressPath);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        photoSelector = PhotoSelector.form(this);
        photoSelector.setPhotoSelectorListener(photoListener);
    }

    /** Records the page asked for; the screen then requests it. */
    protected void loadPage(int page) {
        currentPage = page;
    }

    /** A request ended: the pull and the title bar's progress mark end. */
    protected void requestDone() {
        new TitleBar(this).hideProgress();
        MsgPullToRefreshView refreshView = (MsgPullToRefreshView) findViewById(R.id.pullToRefreshView);
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    /** A push arrived (the JpushModel under its serialVersionUID key). */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
        handleIntent(intent);
    }

    /** Takes a picture with the camera. */
    protected void selectDeviceImage() {
        photoSelector.startCamera(photoListener);
    }

    /** A picture was picked: its path (key) and the compressed file to send (src). */
    protected void onSubmitResult(String key, String src) {
    }

    /** Tells the user that an empty message is not sent. */
    protected void alertEmptyInput(Context context) {
        AlertHelper.show(context, "请输入内容");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeaderRefresh(MsgPullToRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(MsgPullToRefreshView view) {
        loadPage(currentPage + 1);
    }
}
