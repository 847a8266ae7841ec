package com.quavoro.qyngapp.ui;

import com.quavoro.qyngcom.ui.ExpPhoto;

/** Hands a photo row's events on to its screen with the row's kind of photo. */
class PhotoRowListener implements ExpPhoto.ExpPhotoListener {
    private final com.quavoro.qyngapp.ui.ExpPhotoListener listener;
    private final String type;

    PhotoRowListener(com.quavoro.qyngapp.ui.ExpPhotoListener listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onPictureClick(int index) {
        listener.openPreview(type, index);
    }

    @Override
    public void delete(int index) {
        listener.removePic(type, index);
    }

    @Override
    public void changeText(int index, String str) {
        listener.updatePicText(type, index, str);
    }
}
