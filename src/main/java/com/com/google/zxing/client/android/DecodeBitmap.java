package com.com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 识别图片中的二维码/条码 (the album button of the scanners).
 */
public final class DecodeBitmap {

    /**
     * Longest side a picture is read at; larger pictures are sampled down by powers of two, which
     * keeps a phone photo in memory and still leaves a code readable.
     */
    private static final int MAX_SIDE = 1600;

    private DecodeBitmap() {
    }

    /**
     * Decodes the first QR code or barcode found in a picture. path is a file path, or a
     * content:// / file:// uri (read through the context's ContentResolver). Runs on the calling
     * thread (call it off the UI thread).
     *
     * @return the code, or null when the picture cannot be read or holds no code
     */
    public static Result decodeFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = loadBitmap(context, path);
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return decode(new RGBLuminanceSource(width, height, pixels));
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Tries the hybrid binarizer (best for QR codes on photos), then the global histogram one
     * (better for 1D barcodes), then both again on the inverted picture (light code on dark).
     */
    private static Result decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        LuminanceSource[] sources = {source, source.invert()};
        for (LuminanceSource s : sources) {
            Result result = tryDecode(reader, new BinaryBitmap(new HybridBinarizer(s)));
            if (result == null) {
                result = tryDecode(reader, new BinaryBitmap(new GlobalHistogramBinarizer(s)));
            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static Result tryDecode(MultiFormatReader reader, BinaryBitmap bitmap) {
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Bitmap loadBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(context, path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return decodeStream(context, path, options);
    }

    private static Bitmap decodeStream(Context context, String path, BitmapFactory.Options options) {
        if (!path.startsWith("content://") && !path.startsWith("file://")) {
            return BitmapFactory.decodeFile(path, options);
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(path));
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
