package com.quavoro.qyngcom.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小: the size of a file or of a folder with everything in it.
 */
public class FileSizeUTIL {
    /** Size in bytes. */
    public static final int SIZETYPE_B = 1;
    /** Size in KB. */
    public static final int SIZETYPE_KB = 2;
    /** Size in MB. */
    public static final int SIZETYPE_MB = 3;
    /** Size in GB. */
    public static final int SIZETYPE_GB = 4;

    /**
     * Size of the file or folder at filePath in the unit sizeType (SIZETYPE_*), rounded to two
     * decimals; 0 when the path does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long blockSize = 0;
        if (filePath != null) {
            File file = new File(filePath);
            blockSize = file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long fileS, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = fileS / 1024d;
                break;
            case SIZETYPE_MB:
                value = fileS / (1024d * 1024d);
                break;
            case SIZETYPE_GB:
                value = fileS / (1024d * 1024d * 1024d);
                break;
            default:
                value = fileS;
                break;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
