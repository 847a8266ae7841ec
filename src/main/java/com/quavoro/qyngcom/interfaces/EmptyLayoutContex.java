package com.quavoro.qyngcom.interfaces;

import android.view.View;

/**
 * A screen that can cover its content with an empty, error or offline notice.
 */
public interface EmptyLayoutContex {
    /**
     * The notice's button asks for the data again.
     */
    void onRefreshData();

    void showEmptyView(int viewType, View targetView);

    void showEmptyView(int viewType);

    void setEmptyViewAttr(int viewType, int icon, CharSequence describe);
}
