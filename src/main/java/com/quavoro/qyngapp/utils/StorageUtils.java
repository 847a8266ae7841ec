package com.quavoro.qyngapp.utils;

import com.quavoro.qyngcom.base.MApplication;

import java.io.File;
import java.io.IOException;

/**
 * The folder the older screens keep their photos in (under the app's files folder).
 */
public class StorageUtils {

    /** The photo folder, ending in a separator. */
    public static final String photoDir = MApplication.getContext().getFilesDir().getPath() + "/photo/";

    /** Whether the photo folder's sub-folder of this name ("" for the folder itself) exists. */
    public static boolean dirExists(String name) {
        return new File(photoDir + name).isDirectory();
    }

    /** Makes the photo folder's sub-folder of this name ("" for the folder itself). */
    public static void createDir(String name) throws IOException {
        File dir = new File(photoDir + name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
    }
}
