/*
 * Empties the app's external cache folder when external storage is mounted, walking it depth first
 * and deleting each folder's contents before the folder itself.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存.
 */
public class ClearCacheUtils {

    /**
     * Empties the app's external cache folder (Android/data/&lt;package&gt;/cache), when external
     * storage is mounted. The folder itself stays.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                deleteContents(dir);
            }
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that cannot be listed, which ends the recursion there.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete does not remove a folder that still holds
            // files.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
