/*
 * Wraps a request body and, after each chunk reaches the sink, reports the bytes written so far
 * and the delegate's content length to the listener.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for the RxRetrofit fork's upload body: sends the given body and reports to the
 * listener how much of it has been written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long max = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, max);
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
