/*
 * Saves an HTTP response body to the file path the request names, creating missing parent folders
 * first. It returns that File, or null when there is no body or writing fails.
 */
package com.quavoro.kit.okhttp.response;

import com.quavoro.kit.okhttp.HttpRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class FileLoader extends Loader<File> {
    /**
     * 将返回的内容写入保存路径的文件，失败时返回null
     */
    @Override
    public File getResult(HttpRequest request, Response response) throws IOException {
        BufferedSink sink = null;
        ResponseBody body = response.body();
        if (body != null) {
            try {
                File destFile = new File(request.getSaveFilePath());
                // Okio.sink opens a plain file stream, which cannot create directories, so missing
                // parents must exist before it opens.
                if (!destFile.getParentFile().exists())
                    destFile.getParentFile().mkdirs();

                sink = Okio.buffer(Okio.sink(new File(request.getSaveFilePath())));
                // writeAll drains the body's source into the buffered sink until the source is
                // exhausted.
                sink.writeAll(response.body().source());
                sink.close();
                return destFile;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the sink when an exception skipped the close in the try block.
                if (sink != null)
                    sink.close();
            }
            return null;
        }
        return null;
    }
}
