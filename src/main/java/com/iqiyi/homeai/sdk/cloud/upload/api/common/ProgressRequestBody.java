/*
 * Wraps an OkHttp RequestBody so that sending it reports upload progress: writeTo routes the inner
 * body through a ForwardingSink that counts bytes and calls progressCallback with a percent, the
 * total length and a done flag. Length and media type are taken unchanged from the inner body.
 */
package com.iqiyi.homeai.sdk.cloud.upload.api.common;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final progressCallback progressCallback;
    private BufferedSink bufferedSink;


    public ProgressRequestBody(RequestBody requestBody, progressCallback progressCallback) {
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {

            // Counters live in the sink, so each writeTo starts again from zero.
            long bytesWritten = 0L;
            long contentLength = 0L;
            int per = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    // Once the percent reaches 100, later writes are neither forwarded nor
                    // reported.
                    if (per != 100) {
                        super.write(source, byteCount);

                        // The total is read on the first write and kept for the rest of this sink.
                        if (contentLength == 0) {
                            contentLength = contentLength();
                        }
                        bytesWritten += byteCount;
                        // Integer percent, truncated: 4096 of 10000 bytes gives 409600 / 10000 =
                        // 40.
                        per = (int) (bytesWritten * 100 / contentLength);
                        // done is true only when the bytes written equal the total exactly.
                        progressCallback.onProgress(per, contentLength, bytesWritten == contentLength);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            // A new counting sink is built on each call. flush pushes the remaining buffered
            // bytes through it so the final progress is reported before close.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
            bufferedSink.close();
        } catch (IllegalStateException e) {
            throw new IOException(e);
        }

    }


    public interface progressCallback {
        //进度返回
        void onProgress(int per, long contentLength, boolean done);
    }
}
