package com.quavoro.kit.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files shipped in the app's assets to storage.
 */
public class AssetsUtil {

    /**
     * Copies the asset to destDir/destName unless that file is already there. Returns false when
     * the copy fails.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destDir, String destName) {
        File dest = new File(destDir, destName);
        if (dest.exists()) {
            return true;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
            return false;
        }
    }
}
