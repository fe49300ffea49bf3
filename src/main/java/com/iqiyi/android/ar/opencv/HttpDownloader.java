/*
 * Downloads a URL into a file, resuming from the bytes already on disk. downloadFile sends a GET
 * whose Range starts at the file's current length. It then uses the status code to decide whether
 * to empty the file, append to it, follow a redirect itself or fail, and passes the response
 * stream to downloadFileByUrlConnection, which appends it. Redirects are resolved by getLocation
 * and followed by calling downloadFile again. Failures are logged and reported as DOWNLOAD_ERROR.
 */
package com.iqiyi.android.ar.opencv;

import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.android.ar.utils.DebugLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.SSLException;

public class HttpDownloader {

    public static final int DOWNLOAD_SUCCESS = 0;
    public static final int DOWNLOAD_ERROR = 1;

    private static final String TAG = "HttpDownloader";

    /**
     * Counts manual redirects against MAX_RECURSIVE_TIMES; as an instance field, the count carries
     * over between downloadFile calls on the same object.
     */
    private int redirectTime = 0;

    /**
     * 地址重定向最大次数
     */
    private static final int MAX_RECURSIVE_TIMES = 3;
    /**
     * 连接超时时间，毫秒表示
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    /**
     * 读socket超时时间，毫秒表示
     */
    private static final int SOCKET_TIMEOUT = 10000;
    private static final int BUFFER_SIZE = 16*1024;


    /**
     * 使用url Connection下载文件, 支持重定向
     */
    public int downloadFile(String url, String savePath) {
        if(TextUtils.isEmpty(url)) {
            DebugLog.v(TAG, "url is empty");
            return DOWNLOAD_ERROR;
        }

        URL myUrl = null;
        try {
            myUrl = new URL(url);
        } catch (MalformedURLException e) {
            DebugLog.v(TAG, "url is malformed");
            return DOWNLOAD_ERROR;
        }
        File saveFile = new File(savePath);
        File parentFile = saveFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // The current length is the resume offset: a 5000-byte partial file sends "Range:
        // bytes=5000-", and a missing file sends "bytes=0-", which asks for the whole body.
        long fileSize = saveFile.length();

        int code;
        HttpURLConnection myUrlConnection = null;
        try{
            myUrlConnection = (HttpURLConnection)myUrl.openConnection();
            myUrlConnection.setRequestMethod("GET");
            myUrlConnection.addRequestProperty("Connection", "Keep-Alive");
            myUrlConnection.setRequestProperty("User-Agent", getUserAgent());
            myUrlConnection.addRequestProperty("Range", "bytes=" + fileSize + "-");
            myUrlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            myUrlConnection.setReadTimeout(SOCKET_TIMEOUT);
            myUrlConnection.setInstanceFollowRedirects(true);
            code = myUrlConnection.getResponseCode();
            DebugLog.v(TAG, "status code=" + code);
            switch (code) {
                // A 200 means the Range was not honoured and the full body follows, so existing
                // bytes are cleared by opening a non-appending stream; the case falls through to
                // 206, and both go on to the appending copy after the switch.
                case HttpURLConnection.HTTP_OK:
                    if (fileSize > 0) {
                        new FileOutputStream(saveFile).close();
                    }
                case HttpURLConnection.HTTP_PARTIAL: {
                    //实际代码执行
                    break;
                }
                // Reached when the connection returns a 3xx instead of following it, as
                // HttpURLConnection does for redirects between http and https. With a limit of 3,
                // counts 0, 1 and 2 allow a recursive call, so the fourth redirect fails.
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_SEE_OTHER: {
                    String location = getLocation(myUrl, myUrlConnection);
                    if(!TextUtils.isEmpty(location)) {
                        if(redirectTime>=MAX_RECURSIVE_TIMES) {
                            DebugLog.v(TAG, "redirect time many times");
                            return DOWNLOAD_ERROR;
                        } else {
                            redirectTime++;
                            return downloadFile(location, savePath);
                        }
                    } else {
                        DebugLog.v(TAG, "redirect location is empty");
                        return DOWNLOAD_ERROR;
                    }
                }
                // Any other status fails, including 416 when the requested range cannot be
                // satisfied.
                default: {
                    DebugLog.v(TAG, "other issue");
                    return DOWNLOAD_ERROR;
                }
            }
            
            int ret = downloadFileByUrlConnection(myUrlConnection.getInputStream(), myUrlConnection.getContentLength(), saveFile);
            return ret;
            
        } catch (SSLException sslException) {
            DebugLog.v(TAG, "SSLException " + sslException.getMessage());
            return DOWNLOAD_ERROR;
        } catch (IOException ioException) {
            DebugLog.v(TAG, "IOException " + ioException.getMessage());
            return DOWNLOAD_ERROR;
        } catch (Exception e) {
            DebugLog.v(TAG, "Exception " + e.getMessage());
            return DOWNLOAD_ERROR;
        } finally {
            if (myUrlConnection != null) {
                myUrlConnection.disconnect();
            }
        }
    }

    private String getLocation(URL myUrl, HttpURLConnection myUrlConnection) {
        String location = myUrlConnection.getHeaderField("Location");
        if(TextUtils.isEmpty(location)) {
            location = myUrlConnection.getHeaderField("location");
        }
        if(!TextUtils.isEmpty(location) && !location.startsWith("http://") && !location.startsWith("https://")) {
            /** 此处补齐重定向地址的host */
            if (!location.startsWith("/")) {
                String path = myUrl.getPath();
                // A path with no '/' gives lastIndexOf -1, which is clamped to 0, so the prefix is
                // empty and the result is "/" + location.
                location = path.substring(0, Math.max(path.lastIndexOf('/'), 0)) + "/" + location;
            }
            int port = myUrl.getPort();
            // getPort is -1 when the URL names no port, so only an explicit port is kept.
            if (port > 0) {
                location = myUrl.getProtocol() + "://" + myUrl.getHost() + ":" + port + location;
            } else {
                location = myUrl.getProtocol() + "://" + myUrl.getHost() + location;
            }
        }
        return location;
    }

    /**
     * 使用url connection 下载
     */
    private int downloadFileByUrlConnection(InputStream is, long contentLength, File file) {
        if (is == null) {
            closeSilently(null);
            closeSilently(is);
            closeSilently(null);
            return DOWNLOAD_ERROR;
        }

        BufferedInputStream bis = null;
        FileOutputStream fos = null;

        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long sum = file.length();

            if (contentLength > 0) {
            }

            bis = new BufferedInputStream(is);
            // Append mode places new bytes after whatever downloadFile kept: the resume point
            // after a 206, or an empty file after a 200.
            fos = new FileOutputStream(file, true);



            // Each pass fills the whole buffer over as many reads as needed before one write; end
            // of stream writes the partial tail and is the only success exit. A 40960-byte body
            // gives two 16384-byte writes and a final 8192-byte one.
            while (true) {
                int sumInThisReading = 0;

                while (sumInThisReading < buffer.length) {
                    int oneValid = bis.read(buffer, sumInThisReading, buffer.length - sumInThisReading);
                    if (oneValid == -1) {
                        if (sumInThisReading > 0) {
                            fos.write(buffer, 0, sumInThisReading);
                        }
                        return DOWNLOAD_SUCCESS;
                    }
                    sumInThisReading += oneValid;
                }
                fos.write(buffer, 0, buffer.length);
            }
        } catch (IOException e) {
            // Bytes written before a failure stay in the file, so the next call resumes after
            // them.
            return DOWNLOAD_ERROR;
        } finally {
            closeSilently(bis);
            closeSilently(is);
            closeSilently(fos);
        }
    }

    /**
     * Null is a no-op and IOException on close is ignored, so the finally blocks can pass streams
     * that were never opened.
     */
    private void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
            // non-fatal: minor resource leak
        }
    }

    /**
     * Produces "Android" followed by release-manufacturer-product(model), e.g.
     * "Android10-Maker-prod(Model)".
     */
    private String getUserAgent() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(android.os.Build.VERSION.RELEASE);
        buffer.append("-");
        buffer.append(android.os.Build.MANUFACTURER);
        buffer.append("-");
        buffer.append(android.os.Build.PRODUCT);

        buffer.append("(");
        buffer.append(android.os.Build.MODEL);
        buffer.append(")");

        return "Android"+buffer.toString();
    }

}
