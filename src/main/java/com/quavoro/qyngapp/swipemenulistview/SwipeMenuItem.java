package com.quavoro.qyngapp.swipemenulistview;

import android.graphics.drawable.Drawable;

/** One button of a swipe menu: its title, title colour and size, background and width. */
public class SwipeMenuItem {

    String title;
    int titleColor;
    int titleSize;
    Drawable background;
    int width;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
