package com.quavoro.qyngapp.ui;

/** What a screen does with the rows of its photos of one kind ({@link ExpPhotoItemView}). */
public interface ExpPhotoListener {

    void removePic(String type, int index);

    void updatePicText(String type, int index, String text);

    void openPreview(String type, int index);
}
