package com.quavoro.qyngcom.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.quavoro.qyngcom.photo.PhotoSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picture files off the main thread (PhotoSelector.imageCompress) before an upload and
 * hands the list of files to send to the listener on the main thread, in the input order. A file
 * whose compression fails is sent as it is.
 */
public class ImageCompressTask extends AsyncTask<List<String>, Void, List<String>> {

    public interface OnImageCompressListener {
        void onPostExecute(List<String> files);
    }

    private OnImageCompressListener onImageCompressListener;

    public void setOnImageCompressListener(OnImageCompressListener listener) {
        this.onImageCompressListener = listener;
    }

    @SafeVarargs
    @Override
    protected final List<String> doInBackground(List<String>... lists) {
        List<String> out = new ArrayList<>();
        if (lists == null || lists.length == 0 || lists[0] == null)
            return out;
        for (String path : lists[0]) {
            if (TextUtils.isEmpty(path))
                continue;
            String compressed = null;
            try {
                compressed = PhotoSelector.imageCompress(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            out.add(TextUtils.isEmpty(compressed) ? path : compressed);
        }
        return out;
    }

    @Override
    protected void onPostExecute(List<String> files) {
        if (onImageCompressListener != null)
            onImageCompressListener.onPostExecute(files);
    }
}
