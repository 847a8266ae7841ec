package com.quavoro.qyngcom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.quavoro.qyngcom.base.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for picked photos: decoding at a reduced size, compressing before upload,
 * rounded and circular avatars.
 */
public class Bimp {

    /**
     * Longest side, in pixels, of a compressed photo.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    /**
     * Target size of a compressed photo; the JPEG quality steps down until it fits or reaches
     * {@link #COMPRESS_MIN_QUALITY}.
     */
    private static final int COMPRESS_MAX_BYTES = 300 * 1024;
    private static final int COMPRESS_START_QUALITY = 90;
    private static final int COMPRESS_MIN_QUALITY = 40;

    /**
     * Compresses the picture at path into a new JPEG file under {@link AppConfig#getImagePath()}:
     * scaled so that its longest side is at most 1280 px, turned upright by its EXIF orientation,
     * and at most about 300 KB. Returns null when the file is missing, cannot be decoded or the
     * result cannot be written. The original file is left as it is.
     */
    public static File imageCompress(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = decodeSampled(path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleToMaxSide(bitmap, COMPRESS_MAX_SIDE);
        bitmap = rotate(bitmap, readDegree(path));

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = COMPRESS_START_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > COMPRESS_MAX_BYTES && quality > COMPRESS_MIN_QUALITY) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();

        FileOutputStream fos = null;
        try {
            File dir = new File(AppConfig.getImagePath());
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File out = File.createTempFile("compress_", ".jpeg", dir);
            fos = new FileOutputStream(out);
            bos.writeTo(fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the picture at path, halving its size until both sides are at most 1000 px.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a local picture file at full size; null when it is missing or not a picture.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Draws image stretched to x × y px with its corners rounded by outerRadiusRat px. A null
     * image gives null.
     */
    public static Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {
        if (image == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF outerRect = new RectF(0, 0, x, y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                new Rect(0, 0, x, y), paint);
        return output;
    }

    /**
     * Cuts the largest centred circle out of bitmap (transparent outside it). A null bitmap gives
     * null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;

        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        float r = side / 2f;
        canvas.drawCircle(r, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
                new Rect(0, 0, side, side), paint);
        return output;
    }

    /**
     * Decodes with the largest power-of-two sample size that still keeps the longer side at
     * least maxSide (the whole picture when it is smaller); null when undecodable.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return BitmapFactory.decodeFile(path);
        }
        int sample = 1;
        while ((options.outWidth / (sample * 2)) >= maxSide
                || (options.outHeight / (sample * 2)) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scaleToMaxSide(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longest = Math.max(w, h);
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longest;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Clockwise rotation the camera wrote into the EXIF data; 0 when there is none.
     */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
