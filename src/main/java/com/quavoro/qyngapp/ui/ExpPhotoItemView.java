package com.quavoro.qyngapp.ui;

import android.content.Context;

import com.quavoro.qyngcom.ui.ExpPhoto;

/** The row of one photo of a kind (picture, delete, text) of the older photo screens. */
public class ExpPhotoItemView extends ExpPhoto {
    private final String type;

    public ExpPhotoItemView(Context context, String type, int index) {
        super(context, type);
        this.type = type;
    }

    public void setExpphotolistener(com.quavoro.qyngapp.ui.ExpPhotoListener listener) {
        setExpphotolistener(new PhotoRowListener(listener, type));
    }
}
