package com.quavoro.kit.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Passes a download's body through and reports the bytes read so far to its task.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final HttpTask<?> httpTask;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, HttpTask<?> httpTask) {
        this.body = body;
        this.httpTask = httpTask;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    read += n != -1 ? n : 0;
                    httpTask.updateLoading(contentLength(), read, n != -1);
                    return n;
                }
            });
        }
        return source;
    }
}
