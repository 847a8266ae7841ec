package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.uihelper.uiview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older screens that pick photos from the gallery (the photo wall): the picked
 * photos' files (orgPaths) and their compressed copies (compPaths), at most maxPhotoCount at a time;
 * and of those that list a page at a time (pull down for the first page, up for the next).
 */
public class BaseActivity extends com.quavoro.qyngapp.base.BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /** Rows on one page of a list. */
    protected static final int PAGE_SIZE = 10;
    /** The page of the list last asked for. */
    protected int currentPage = 1;

    protected int maxPhotoCount = 9;
    protected List<String> orgPaths = new ArrayList<String>();
    protected List<String> compPaths = new ArrayList<String>();
    private PhotoSelector photoSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoSelector = PhotoSelector.form(this);
    }

    /** Opens the photo wall; the photos picked land in orgPaths and compPaths, then onPhotoResult. */
    protected void pickPhotos() {
        photoSelector.getSelectorParam().setMaxCount(maxPhotoCount);
        photoSelector.startPhotoWall(new PickedPhotosListener(this));
    }

    final void onPhotosPicked(List<PhotoSelector.SelectPhotoModel> photos) {
        for (PhotoSelector.SelectPhotoModel photo : photos) {
            orgPaths.add(photo.path);
            compPaths.add(TextUtils.isEmpty(photo.compressPath) ? photo.path : photo.compressPath);
        }
        onPhotoResult(TextUtils.join(",", compPaths), TextUtils.join(",", orgPaths));
    }

    /** The photos picked: the compressed copies' and the originals' paths, comma separated. */
    protected void onPhotoResult(String allPhotos, String selected) {
    }

    /** Shows the picture at the server address in the view. */
    protected void loadImage(String url, ImageView view) {
        LoadImgUtils.loadImg(view, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    /** Records the page asked for; the screen asks for it. */
    protected void onLoadPage(int page) {
        currentPage = page;
    }

    /** The page the row at this position of the list came on. */
    protected int getPageOfPosition(int position) {
        return position / PAGE_SIZE + 1;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onLoadPage(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        onLoadPage(currentPage + 1);
    }
}
