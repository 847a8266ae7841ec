package com.quavoro.qyngapp.ui;

import android.view.View;

/**
 * A tap on a picture of a {@link PptBannerView}.
 */
public interface OnPptClickListener {
    void onPptClick(View v, int pptIndex);
}
