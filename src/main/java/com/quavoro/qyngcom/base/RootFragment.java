package com.quavoro.qyngcom.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * {@link BaseFragment} that also provides {@link #dp}, one density-independent pixel in pixels,
 * for sizing views in code.
 */
public class RootFragment extends BaseFragment {

    /**
     * Pixels in 1dp on this screen, e.g. 3.0 on a 480dpi screen. Set in onCreate.
     */
    public float dp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp = getResources().getDisplayMetrics().density;
    }
}
