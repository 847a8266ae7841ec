/*
 * Shows the image for a picture ID in the given ImageView, with the app icon as both placeholder
 * and error image.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.quavoro.qyngcom.R;

public class HeadPicUtils {
    public static void getHeadPic(String pictureID, ImageView imageView, Context context) {
            LoadImgUtils.loadImg(imageView,pictureID, LoadImgUtils.config(R.drawable.icon_app,R.drawable.icon_app));
    }
}
