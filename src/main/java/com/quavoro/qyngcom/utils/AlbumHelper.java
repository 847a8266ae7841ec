package com.quavoro.qyngcom.utils;

import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.quavoro.qyngcom.base.MApplication;

/**
 * The phone's photo album (gallery).
 */
public class AlbumHelper {

    /**
     * Asks the media scanner to (re)index the file at path, so that it shows in the gallery.
     */
    public static void fileScan(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(MApplication.getContext(), new String[]{path}, null, null);
    }
}
