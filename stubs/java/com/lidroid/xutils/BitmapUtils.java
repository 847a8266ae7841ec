// Stand-in for xUtils 2 (not served by any registry): BitmapUtils loads an image (http(s) or file) into a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /** Latest uri asked for each view (touched on the main thread), so a late older load is dropped. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    public BitmapUtils(Context context) {
    }

    /** Loads the image in the background and sets it on an ImageView (else as the view background); errors are ignored. */
    public <T extends View> void display(final T view, final String uri) {
        if (view == null || uri == null || uri.length() == 0) return;
        PENDING.put(view, uri);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) return;
                HttpUtils.main().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(PENDING.get(view))) return;
                        PENDING.remove(view);
                        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
                        else view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        try {
            String lower = uri.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                Response response = HttpUtils.CLIENT.newCall(new Request.Builder().url(uri).build()).execute();
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) return null;
                    byte[] bytes = body.bytes();
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } finally {
                    response.close();
                }
            }
            return BitmapFactory.decodeFile(lower.startsWith("file://") ? uri.substring(7) : uri);
        } catch (Throwable t) {
            return null;
        }
    }
}
