package com.quavoro.qyngcom.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a directory with everything in it.
     */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * A copy of a picture named after what it shows (label plus the original extension, in the
     * same folder), so the upload carries that name; the original path when it cannot be copied.
     */
    public static String FixFileName(String path, String label) {
        if (path == null) return null;
        File src = new File(path);
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        File dest = new File(src.getParentFile(), label + (dot >= 0 ? name.substring(dot) : ""));
        if (dest.equals(src)) return path;
        try (java.io.InputStream in = new java.io.FileInputStream(src);
             java.io.OutputStream out = new java.io.FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return dest.getPath();
        } catch (java.io.IOException e) {
            return path;
        }
    }
}
