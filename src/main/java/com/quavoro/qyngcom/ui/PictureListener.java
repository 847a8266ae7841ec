package com.quavoro.qyngcom.ui;

import android.view.View;

/**
 * Clicks on a picture tile ({@link PictureItem}, {@link Picture_item}); each method gets the view
 * that was clicked, so the host can find which tile it belongs to.
 */
public interface PictureListener {

    /**
     * The tile's delete icon was clicked.
     */
    void onPictureDelete(View view);

    /**
     * The tile's picture (or the "+" tile) was clicked.
     */
    void onPictureClickListener(View view);
}
