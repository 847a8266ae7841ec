package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Stands where a kind of photo has none yet. */
public class EmptyPhotoView extends TextView {

    public EmptyPhotoView(Context context) {
        super(context);
        setText("暂无照片，点击标题添加");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
