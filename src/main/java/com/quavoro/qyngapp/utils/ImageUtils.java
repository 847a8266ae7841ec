package com.quavoro.qyngapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Pictures of the older screens: read from files, scaled, cut round.
 */
public class ImageUtils {

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture in the file; an IOException when it can't be read as one. */
    public static Bitmap decodeFile(String path) throws java.io.IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new java.io.IOException("not a picture: " + path);
        return bitmap;
    }

    /** The bitmap scaled down, if it is larger, so that its longer side is maxSide pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / longer, bitmap.getHeight() * maxSide / longer, true);
    }

    /** The bitmap scaled to width x height, each times the screen's size unit (dp). */
    public static Bitmap scaleBitmap(int width, int height, Bitmap bitmap, int unit) {
        return Bitmap.createScaledBitmap(bitmap, width * Math.max(unit, 1), height * Math.max(unit, 1), true);
    }

    /** The largest centred circle of the bitmap, the rest transparent. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return out;
    }
}
