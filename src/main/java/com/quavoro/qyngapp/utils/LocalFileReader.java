package com.quavoro.qyngapp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the text files the older screens keep on the device (UTF-8).
 */
public class LocalFileReader {
    private final Context context;

    public LocalFileReader(Context context) {
        this.context = context;
    }

    /** The file's text; "" when there is no such file. */
    public String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) return "";
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Writes the text to the file, replacing what it held. */
    public void writeFile(String path, String text) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
