package com.quavoro.qyngcom.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts between local picture paths and Uris for camera, gallery and crop intents.
 */
public class UriUtil {

    /**
     * Authority suffix of the app's FileProvider (declared in the manifest as
     * {@code <applicationId>.fileprovider}, paths in res/xml/photo_file_paths.xml).
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * True for strings that are Uris (content:// or file://) rather than plain file paths.
     */
    public static boolean isUriPath(String path) {
        return path != null && (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")
                || path.startsWith(ContentResolver.SCHEME_FILE + "://"));
    }

    /**
     * A Uri another app may open for the file at path: from Android 7 on a content:// Uri of the
     * app's FileProvider (the receiver must be granted read access), before that a file:// Uri.
     * Falls back to file:// when no FileProvider covers the file.
     */
    public static Uri File2Uri(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = MApplication.getContext();
            try {
                return FileProvider.getUriForFile(context,
                        context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a Uri: the path of a file:// Uri; for a content:// Uri the MediaStore
     * file path when the provider gives one, otherwise a copy of the content in the app's image
     * folder. Returns null when the content cannot be read.
     */
    public static String Uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Context context = MApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToImageDir(resolver, uri);
    }

    private static String copyToImageDir(ContentResolver resolver, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(AppConfig.getImagePath());
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = File.createTempFile("uri_", ".jpeg", dir);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
