/*
 * Turns image references into loadable URLs and loads them with Glide, either straight into an
 * ImageView or as a Bitmap handed to a callback. Each public entry point fills in a default
 * ImageDisplayConfig when given null, then goes through getFormatUrl and one of two Glide request
 * builders, loadImage or loadImageCallBack. The config carries the placeholder and error drawables
 * plus two cache switches, which become skipMemoryCache and a disk strategy of ALL or NONE.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;

/**
 * 加载图片
 */

public class LoadImgUtils {


    /**
     * Starts from a fresh default config, so no_picture_big fills both the placeholder and the
     * error slots.
     */
    public static void loadLocalImg(ImageView iv, String url) {
        ImageDisplayConfig config = config();
        config.setDiskCacheEnable(false);
        config.setMemoryCacheEnable(false);
        loadImg(iv, url, config);
    }

    /**
     * 加载本地图片，禁用内存和磁盘缓存
     *
     * @param iv
     * @param url
     * @param config
     */
    public static void loadLocalImg(ImageView iv, String url, ImageDisplayConfig config) {
        // A caller-supplied config is changed in place by the two setters below, so it stays
        // cache-disabled for any later use.
        if (config == null) {
            config = config();
        }
        config.setDiskCacheEnable(false);
        config.setMemoryCacheEnable(false);
        loadImg(iv, url, config);
    }

    public static void loadImg(ImageView iv, String url) {
        loadImg(iv, url, null);

    }

    /**
     * Passing -1 for width and height means no resize parameters are added to the URL.
     */
    public static void loadImg(ImageView iv, String url, ImageDisplayConfig config) {

        loadImg(iv, url, config, -1, -1);

    }

    public static void loadImg(ImageView iv, String url, int w, int h) {
        loadImg(iv, url, null, w, h);
    }

    public static void loadImg(ImageView iv, String url, ImageDisplayConfig config, int w, int h) {
        if (config == null) {
            config = config();
        }
        loadImage(iv, getFormatUrl(url, w, h), config);
    }


    /**
     * 加载图片
     *
     * @param iv     显示图片iv
     * @param url    url
     * @param config 显示配置项，包括占位符，默认图，支持缓存设置（磁盘缓存和内存缓存默认关闭）
     */
    public static void loadImage(final ImageView iv, final String url, final ImageDisplayConfig config) {
        Log.i("QYNGAPP", "image:" + url);
        // The request is built on the application context, not the view's, so Glide ties it to the
        // application lifecycle rather than a screen's. dontAnimate shows the image without a
        // fade, and the memory flag is inverted because skipMemoryCache takes the opposite
        // meaning.
        Glide.with(MApplication.getContext())
                .load(url)
                .placeholder(config.getPlaceholder())
                .error(config.getError())
                .dontAnimate()
                .skipMemoryCache(!config.isMemoryCacheEnable())
                .diskCacheStrategy(config.isDiskCacheEnable() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(iv);
    }


    /**
     * Applies the same cache disabling as the ImageView variant, but the result arrives through
     * callback as a Bitmap.
     */
    public static void loadLocalImg(String url, ImageDisplayConfig config, ImageLoadCallBack callback) {
        if (config == null) {
            config = config();
        }
        config.setMemoryCacheEnable(false);
        config.setDiskCacheEnable(false);
        loadImageCallBack(url, config, callback);
    }

    /**
     * Loads url as a Bitmap with no size hint and reports start, failure and success to callBack.
     * callBack is called without a null check, so it must not be null. No view is touched, so the
     * receiver decides where the bitmap goes.
     */
    public static void loadImageCallBack(String url, ImageDisplayConfig config, final ImageLoadCallBack callBack) {
        Context context = MApplication.getContext();
        if (config == null) {
            config = config();
        }
        url = getFormatUrl(url);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(config.getPlaceholder())
                .error(config.getError())
                .skipMemoryCache(!config.isMemoryCacheEnable())
                .diskCacheStrategy(config.isDiskCacheEnable() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        callBack.onLoadStart();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        callBack.onLoadFailed(e);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callBack.onLoadCompleted(resource);
                    }
                });
    }


    private static ImageDisplayConfig config() {
        return ImageDisplayConfig.builder()
                .setDiskCacheEnable(false)
                .setMemoryCacheEnable(false)
                .setError(R.drawable.no_picture_big)
                .setPlaceholder(R.drawable.no_picture_big);
    }


    public static ImageDisplayConfig config(int placeholder, int error) {
        return ImageDisplayConfig.builder()
                .setDiskCacheEnable(false)
                .setMemoryCacheEnable(false)
                .setError(error)
                .setPlaceholder(placeholder);
    }


    public static String getFormatUrl(String url) {
        return getFormatUrl(url, -1, -1);
    }

    /**
     * Local paths and any url starting with http, https included, are returned unchanged. Anything
     * else, null included, is appended as a fileName query on OSS_PATH(), and null becomes the
     * text null.
     */
    public static String getFormatUrl(String url, int w, int h) {

        if (isLocalPath(url)) {

            return url;
        }
        if (url != null && url.startsWith("http")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(API.BaseData.OSS_PATH() + "?fileName=" + url);
        // Resize parameters are added only when both sizes are positive. They are given in dp and
        // sent as pixels: w=50, h=40 appends width and height set to the pixel values of 50dp and
        // 40dp, then mode=cut.
        if (w > 0 && h > 0) {
            Context mContext = MApplication.getContext();
            w = DensityUtils.dp2px(mContext, w);
            h = DensityUtils.dp2px(mContext, h);
            sb.append("&width=" + w);
            sb.append("&height=" + h);
            sb.append("&mode=cut");
        }
        return sb.toString();
    }

    public static boolean isLocalPath(String url) {
        return url != null && (url.startsWith("/storage/") || url.startsWith("/sdcard/") || url.startsWith("assets/") || url.startsWith("file:/"));
    }


    /**
     * Mutable settings holder whose setters return this for chaining; a new instance starts with
     * both caches off and 0 for both drawable IDs.
     */
    public static class ImageDisplayConfig {

        private boolean diskCacheEnable;
        private boolean memoryCacheEnable;
        private int placeholder;
        private int error;


        public static ImageDisplayConfig builder() {
            return new ImageDisplayConfig();
        }


        public int getError() {
            return error;
        }

        public int getPlaceholder() {
            return placeholder;
        }

        public boolean isDiskCacheEnable() {
            return diskCacheEnable;
        }

        public boolean isMemoryCacheEnable() {
            return memoryCacheEnable;
        }

        public ImageDisplayConfig setDiskCacheEnable(boolean diskCacheEnable) {
            this.diskCacheEnable = diskCacheEnable;
            return this;
        }

        public ImageDisplayConfig setError(int error) {
            this.error = error;
            return this;
        }

        public ImageDisplayConfig setMemoryCacheEnable(boolean memoryCacheEnable) {
            this.memoryCacheEnable = memoryCacheEnable;
            return this;
        }

        public ImageDisplayConfig setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }
    }


    /**
     * Receives the stages of loadImageCallBack in order: onLoadStart first, then either
     * onLoadCompleted with the bitmap or onLoadFailed with Glide's exception.
     */
    public interface ImageLoadCallBack {
        void onLoadStart();

        void onLoadCompleted(Bitmap resource);

        void onLoadFailed(Exception e);
    }
}
