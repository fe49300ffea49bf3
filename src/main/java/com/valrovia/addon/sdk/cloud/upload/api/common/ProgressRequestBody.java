package com.valrovia.addon.sdk.cloud.upload.api.common;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 重写的文件请求体，用于显示上传进度
 */
public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    private final RequestBody requestBody;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;
    //进度回调接口
    private final progressCallback progressCallback;

    /**
     * 构造函数，赋值
     *
     * @param requestBody      待包装的请求体
     * @param progressCallback 回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, progressCallback progressCallback) {
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            // A new wrapper is built on each call, so a repeated write goes to that call's sink.
            //包装完成的BufferedSink
            bufferedSink = Okio.buffer(sink(sink));

            //写入
            requestBody.writeTo(bufferedSink);

            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
            // Closing the wrapper also closes the sink passed to this call.
            bufferedSink.close();
        }catch (IllegalStateException e){
            throw new IOException(e);
        }

    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;
            //当前进度百分比，到达100后不再写入
            int per;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    // Once 100 percent is reached, further writes are dropped without reaching the
                    // delegate.
                    if(per == 100)
                        return;
                    super.write(source, byteCount);
                    // contentLength() here resolves to the outer request body. While the length is
                    // 0 it is fetched again on every write.
                    if (contentLength == 0) {
                        //获得contentLength的值，后续不再调用
                        contentLength = contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    //回调
                    per = contentLength == 0 ? 0 : (int) (bytesWritten * 100 / contentLength);
                    // Percent is truncated, so 1000 of 3000 bytes gives 33. done is true only when
                    // the byte count equals the length exactly.
                    progressCallback.onProgress(per, contentLength, bytesWritten == contentLength);
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 回调接口
     */
    public interface progressCallback {
        /**
         * progress runs from 0 to 100 and stays 0 when the length is 0.
         */
        void onProgress(int progress, long contentLength, boolean done);
    }
}
