package com.quavoro.qyngapp.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The folder the older screens keep their photos in: the formats folder of the shared storage,
 * where InfoBaseActivity has the crop screen write the head picture.
 */
public class StorageUtils {

    /** The photo folder, ending in a separator. */
    public static final String photoDir = Environment.getExternalStorageDirectory().getPath() + "/formats/";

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
