/*
 * Downloads a file over HTTP or HTTPS into a partial file, resumes from the bytes already on disk,
 * and turns most outcomes into an integer status plus an error code string on the task bean.
 * downloadFile builds the URL and opens a connection whose Range header starts at the partial
 * file's length. dispatchResponse then streams the body through downloadFileInner, follows a
 * redirect, retries after a 416 through the subclass's downloadFileRecursive, or records a
 * failure; thrown exceptions go to dispatchException. The callback, interval, start time,
 * recursion count and running flag are instance fields that every download call on the instance
 * shares. Separate helpers fetch bytes, a content length or a ranged stream for a plain URL
 * string.
 */
package com.iqiyi.video.download.filedownload.http;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.pingback.OnlineSwitch;
import com.iqiyi.video.download.filedownload.utils.DlException;
import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.FollowUpBean;
import org.velreren.video.module.download.exbean.ITaskBean;

/**
 * B is the task bean; timing, redirect and follow-up statistics are only recorded when the bean is
 * a FileDownloadObject, and are skipped for any other ITaskBean.
 */
public abstract class AbstractFileDownload<B extends ITaskBean> implements IFileDownload<B> {
    private long fileSize;
    public static final String TAG = CommonFileDownload.class.getSimpleName();

    protected Context mContext;

    protected DownloadProgressCallback<B> mCallback;

    /**
     * Minimum number of milliseconds between two progress callbacks in downloadFileInner; it is
     * set by downloadFile and reused when a redirect or 416 recurses.
     */
    protected long mInterval;

    /**
     * Counts redirects and 416 retries together across recursive calls on this instance; both
     * paths stop recursing once it reaches 20.
     */
    protected int mRecursiveTime = 0;

    //开始下载的时间
    protected long mStartTime = 0;

    // 若标示为false,则中断下载过程直接退出
    protected boolean mIsRunning = true;

    // 是否为第一次回调数据
    protected boolean mFirstCallback = true;

    /**
     * The context is used for the device and network headers in appendCommonParams and for
     * delivering statistics in deliverException.
     */
    public AbstractFileDownload(final Context context) {
        mContext = context;
    }

    @Override
    public int downloadFile(final B bean, final long interval, final DownloadProgressCallback<B> callback) {
        DebugLog.log(TAG, formatId(bean), " download by " + this.getClass().getSimpleName() + " begin***");
        mStartTime = System.currentTimeMillis();
        mInterval = interval;
        mCallback = callback;
        //建立链接
        URL url = assembleUrl(bean);
        // assembleUrl has already put error code 10006 and the bad URL on the bean, so only the
        // status 1001 is left to return.
        if(url == null){
            return 1001;
        }
        HttpURLConnection connection;
        int responseCode;
        try {
            // Any exception from opening the connection or reading the status code is mapped by
            // dispatchException; exceptions during the body transfer are handled inside
            // downloadFileInner.
            connection = assembleConnection(bean, url);
            responseCode = getResponseCode(bean, connection);
            return dispatchResponse(bean, connection, responseCode);
        } catch (Exception e) {
            return dispatchException(bean, e);
        }
    }

    protected URL assembleUrl(B bean){
        try {
            DebugLog.log(TAG, formatId(bean), " orignal url：" + bean.getDownloadUrl());
            // The normalized URL is written back to the bean, so later logs, error info and
            // redirect handling all see the same string.
            String downloadUrl = FileDownloadHelper.compatUrl(bean.getDownloadUrl());
            bean.setDownloadUrl(downloadUrl);
            return  new URL(downloadUrl);
        } catch (MalformedURLException e) {
            bean.setErrorInfo(bean.getDownloadUrl());
            bean.setErrorCode("10006");
            return null;
        }
    }

    private HttpURLConnection assembleConnection(B bean, URL url) throws Exception {
        HttpURLConnection connection;
        // The dedicated HTTPS setup is used only when the URL starts with "https" and the online
        // switch allows it; otherwise openConnection is used directly.
        if (url.toString().startsWith("https") && OnlineSwitch.enableHttps()) {
            DebugLog.log(TAG, "启用https请求网络");
            connection = createHttpsUrlConnection(url);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        appendCommonParams(connection);
        File downloadingFile = new File(bean.getDownloadingPath());
        // File.length returns 0 when the partial file does not exist yet, so a fresh download
        // sends "bytes=0-", and one with 4096 bytes on disk sends "bytes=4096-".
        long completeSize = downloadingFile.length();
        String userAgent = getUserAgent(bean);
        // A user agent taken from the bean replaces the default one that appendCommonParams
        // already set; an empty value keeps the device default.
        if (TextUtils.isEmpty(userAgent)) {
            connection.setRequestProperty("User-Agent", DeviceUtil.getUserAgentInfo());
        } else {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // appendCommonParams turned automatic redirects on, so the next step must turn them off
        // for this path; otherwise 3xx replies would never reach dispatchResponse, where they are
        // counted and capped.
        connection.addRequestProperty("Range", "bytes=" + completeSize + "-");
        //禁止自动重定向
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    protected int getResponseCode(B bean, HttpURLConnection connection) throws Exception {
        int responseCode = connection.getResponseCode();
        DlLog.log(TAG, formatId(bean), " download url:", bean.getId());
        DlLog.log(TAG, formatId(bean), " filepath:", bean.getDownloadPath());
        DlLog.log(TAG, formatId(bean), " response code:", responseCode);
        DlLog.log(TAG, formatId(bean), " http response" + formatTime(mStartTime));
        return responseCode;
    }

    /**
     * Maps the HTTP status to a result: 200 and 206 stream the body, 301, 302 and 303 follow
     * Location, 416 clears the partial file and retries, and -1, 408 and any other code record an
     * error and return without recursing.
     */
    protected int dispatchResponse(B bean, HttpURLConnection connection, int responseCode){
        switch (responseCode) {
            case -1:
                DlLog.log(TAG, formatId(bean), " download file return code:-1");
                bean.setErrorCode("10020");
                return 1003;
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                // A 200 reply means the server sent the whole file and ignored the Range header,
                // so the partial file is cleared and the complete size reset before the body is
                // appended from zero.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    bean.setCompleteSize(0);
                    FileDownloadHelper.clearFile(bean.getDownloadingPath());
                }
                // For a 206 reply this is only the remaining length; downloadFileInner adds the
                // completed size to get the total.
                bean.setFileSize(connection.getContentLength());
                statisticConnectTime(bean);
                return downloadFileInner(bean, connection);
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
                DlLog.log(TAG, formatId(bean), " download file return code:302");
                String location = connection.getHeaderField("Location");
                if (!TextUtils.isEmpty(location)) {
                    // At 20 recursions the redirect is not followed, and the unfollowed Location
                    // is kept as error info.
                    if (mRecursiveTime >= 20) {
                        bean.setErrorInfo(location);
                        bean.setErrorCode("10013");
                        statisticRedirectNum(bean, mRecursiveTime);
                        DlLog.log(TAG, formatId(bean), " download file 302 redirect exceed max times");
                        return 1002;
                    } else {
                        mRecursiveTime++;
                        try {
                            location = new URL(connection.getURL(), location).toString();
                        } catch (MalformedURLException e) {
                            DlLog.log(TAG, formatId(bean), " redirect location:", location);
                        }
                        bean.setDownloadUrl(location);
                        statisticRedirectNum(bean, mRecursiveTime);
                        statisticRedirectTimeAndNum(bean, mRecursiveTime);
                        DlLog.e(TAG, formatId(bean), " recursive time:", mRecursiveTime);
                        // The current connection is closed before the recursive call opens a new
                        // one for the redirect target.
                        connection.disconnect();
                        return downloadFileRecursive(bean, mInterval, mCallback);
                    }
                } else {
                    // A redirect status without a Location header cannot be followed, so the
                    // recursion count and the current URL are recorded as error info.
                    bean.setErrorInfo("redirect_time:" + mRecursiveTime + "," + bean.getDownloadUrl());
                    bean.setErrorCode("10014");
                    statisticRedirectNum(bean, mRecursiveTime);
                    return 1002;
                }
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                DlLog.log(TAG, formatId(bean), " download file return code:408");
                bean.setErrorCode("10021");
                return 1003;
            case 416:
                DlLog.log(TAG, formatId(bean), " download file return code:416");
                bean.setErrorCode("10015");
                // A 416 means the requested start lies outside the file, for example "bytes=5000-"
                // on a 4000-byte file; clearing the partial file makes the next attempt send
                // "bytes=0-".
                bean.setCompleteSize(0);
                FileDownloadHelper.clearFile(bean.getDownloadingPath());
                if (mRecursiveTime >= 20) {
                    DlLog.log(TAG, formatId(bean), " download file 416 exceed max times");
                    return 1001;
                } else {
                    mRecursiveTime++;
                    DlLog.log(TAG, formatId(bean), " recursive time: = ", mRecursiveTime);
                    connection.disconnect();
                    return downloadFileRecursive(bean, mInterval, mCallback);
                }
            default:
                // The status is appended to the error code, so a 500 reply records "10016-500".
                bean.setErrorCode("10016-" + responseCode);
                return 1001;
        }
    }

    /**
     * The order of the checks matters: SocketTimeoutException, SocketException and SSLException
     * are all IOExceptions, so testing IOException first would hide their specific codes and
     * statuses.
     */
    protected int dispatchException(B bean, Exception e){
        if (e instanceof SocketTimeoutException) {
            DlLog.log(TAG, formatId(bean), " get response code failed for:", e.getMessage());
            bean.setErrorCode("10010");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        }
        /**"socket failed: ECONNREFUSED (Connection refused)"**/
        else if(e instanceof SocketException){
            DlLog.log(TAG, formatId(bean), " get response code failed for:", e.getMessage());
            bean.setErrorCode("10019");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        }
        else if (e instanceof SSLException) {
            DlLog.log(TAG, formatId(bean), " get response code failed for:", e.getMessage());
            bean.setErrorCode("10012");
            bean.setErrorInfo(e.getMessage());
            return 1004;
        }
        else if (e instanceof IOException) {
            DlLog.log(TAG, formatId(bean), " get response code failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10007");
            bean.setErrorInfo(e.getMessage());
            return 1002;
        }
        else {
            DlLog.log(TAG, formatId(bean), " get response code failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10022");
            bean.setErrorInfo(e.getMessage());
            return 1001;
        }
    }

    @Override
    public byte[] getByteStream(String urlString) {

        // Uses the private String overload, so the URL is neither normalized nor written to any
        // bean; a malformed string yields null.
        URL url = assembleUrl(urlString);
        if(url == null){
            return null;
        }

        HttpURLConnection urlConnection = null;

        try {
            // With a null range no Range header is added, and redirects stay enabled from
            // appendCommonParams, so the connection follows them by itself.
            urlConnection = assembleConnectionWithRange(url, null);

            int responseCode = urlConnection.getResponseCode();

            DlLog.log(TAG, "get byte stream,url:", urlString, ":", responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                byte[] data = FileDownloadHelper.inputStrem2Byte(urlConnection.getInputStream());
                return data;
            }
        } catch (Exception e) {
            DlLog.log(TAG, "get byte stream exception:", e.getMessage());
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    public long getFileSize(String urlString) {
        URL url = assembleUrl(urlString);
        if(url == null){
            return -1;
        }

        HttpURLConnection urlConnection = null;

        try {
            urlConnection = assembleConnectionWithRange(url, null);

            int responseCode = urlConnection.getResponseCode();

            DlLog.log(TAG, "get file size,url:", urlString, ":", responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                // getContentLength returns -1 when the server sends no length, which matches the
                // value used here for failure.
                return urlConnection.getContentLength();
            }
        } catch (Exception e) {
            DlLog.log(TAG, "get file size,exception:", e.getMessage());
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

        return -1;
    }

    /**
     * Returns the content length recorded by the most recent getInputStream call, or 0 if there
     * has been none.
     */
    public Long getFileSize() {
        return Long.valueOf(fileSize);
    }

    @Override
    public InputStream getInputStream(String urlString, long startPos, long endPos) throws IOException {

        URL url = assembleUrl(urlString);
        if(url == null){
            return null;
        }

        HttpURLConnection urlConnection = null;

        try {
            // For example, startPos 100 and endPos 199 request "bytes=100-199", while startPos -1
            // sends no Range header at all.
            urlConnection = assembleConnectionWithRange(url,assembleRange(startPos,endPos));

            int responseCode = urlConnection.getResponseCode();

            // The length is stored before the status check, so a failing reply still replaces the
            // value that getFileSize() returns.
            fileSize = urlConnection.getContentLength();

            DlLog.log(TAG,"connection url:",urlString,":",responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                // The connection is left open here because the returned stream reads from it;
                // closing the stream is up to the caller.
                return urlConnection.getInputStream();
            }
        } catch (Exception e) {
            DlLog.log(TAG, "get input stream,exception:", e.getMessage());
        }

        if (null != urlConnection) {
            urlConnection.disconnect();
        }
        return null;
    }

    /**
     * Only wraps the string; a malformed URL is logged and null is returned, and the public
     * callers treat that as failure.
     */
    private URL assembleUrl(String urlString){
        URL url = null;
        try {
            url =  new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Shared by the three URL-string helpers; unlike assembleConnection, it does not send a user
     * agent taken from a bean and leaves redirect following on.
     */
    private  HttpURLConnection assembleConnectionWithRange(URL url,String range) throws Exception {
        HttpURLConnection connection = null;
        //区分处理http/https请求
        if(url.toString().startsWith("https") && OnlineSwitch.enableHttps()){
            DebugLog.log(TAG, "启用https请求网络");
            connection = createHttpsUrlConnection(url);
        }else {
            connection = createHttpUrlConnection(url);
        }

        appendCommonParams(connection);

        if(!TextUtils.isEmpty(range)) {
            connection.addRequestProperty("Range",range);
        }
        return  connection;
    }

    /**
     * 创建默认的普通网络请求连接
     */
    private HttpURLConnection createHttpUrlConnection(URL url) throws Exception {
        HttpURLConnection connection;
        connection = (HttpURLConnection) url.openConnection();
        return  connection;
    }

    /**
     * 创建https请求连接,使用系统默认的证书与主机名校验
     */
    private HttpURLConnection createHttpsUrlConnection(URL url) throws Exception {
        HttpsURLConnection connection = null;

        // Input is enabled, output disabled and caches bypassed, so the request is a plain read
        // with no body; certificate and host checks are left at the platform defaults.
        connection = (HttpsURLConnection) url.openConnection();
        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        return connection;
    }

    private void appendCommonParams(HttpURLConnection connection) throws Exception{
        // Sets the request headers and timeouts that every connection shares: GET with keep-alive,
        // the device user agent, 30-second connect and read timeouts, device and network-type
        // headers, and extra traffic headers. Callers change their own settings after this call,
        // which is why assembleConnection can replace the user agent and turn redirects off.
        connection.setRequestMethod("GET");
        connection.addRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("User-Agent",DeviceUtil.getUserAgentInfo());
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.addRequestProperty("qyid", QyContext.getQiyiId(mContext));
        connection.addRequestProperty("NetType",FileDownloadHelper.getNetworkType(mContext));
        //自动做重定向逻辑
        connection.setInstanceFollowRedirects(true);
        FileDownloadHelper.addTrafficParamsToHeader(mContext, connection, false);
    }

    private String assembleRange(long startPos,long endPos){
        // Builds "bytes=start-" and appends the end only when it is set and greater than the
        // start: (100, 199) gives "bytes=100-199", (100, 50) gives "bytes=100-", and a start of -1
        // gives an empty string.
        StringBuilder range = new StringBuilder();
        if(startPos != -1){
            range.append("bytes=" );
            range.append(startPos);
            range.append("-");
            if(endPos != -1 && endPos > startPos) {
                range.append(endPos);
            }
        }
        return range.toString();
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void setRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    @Override
    public void dispatchMessage(String msg){
        DebugLog.log(TAG, "common file download:",msg);
    }

    /**
     * Copies the response body into the partial file in append mode through a 16 KB buffer, raises
     * progress callbacks at most once per interval, and returns 1000 at end of stream. Stopping
     * through setRunning(false) returns 1001, and failures during the copy are mapped by
     * dispatchExceptionInner.
     */
    protected int downloadFileInner(B bean, HttpURLConnection connection) {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            URL url = connection.getURL();
            if (url != null) {
                // Records the URL the connection actually ended at, which can differ from the
                // request URL after automatic redirects.
                bean.setDownloadUrl(connection.getURL().toString());
                DlLog.log(TAG, formatId(bean), " connection url:" + bean.getDownloadUrl());
            }
            is = connection.getInputStream();
            if (is == null) {
                DlLog.log(TAG, formatId(bean), " input stream is null");
                return 1002;
            }
            // Clears any error code left by an earlier attempt, such as the 416 code set before
            // recursing.
            bean.setErrorCode("");
            byte[] buffer = new byte[16384];
            long contentLength = bean.getFileSzie();
            long completeSize = bean.getCompleteSize();
            File currentFile = new File(bean.getDownloadingPath());
            DlLog.log(TAG, formatId(bean), " content length:", contentLength);
            DlLog.log(TAG, formatId(bean), " complete size:", completeSize);
            // A missing or zero length is only reported as a statistic; the copy still goes ahead,
            // and the total size stays unknown.
            if(contentLength <= 0){
                deliverException(bean);
            }else{
                if (completeSize < 0) {
                    completeSize = 0;
                }
                // For example, 4000 bytes already on disk and a 206 body of 6000 bytes give a
                // total of 10000, which replaces the remaining length stored in dispatchResponse.
                long totalSize = contentLength + completeSize;
                if(totalSize > 0 && totalSize != bean.getFileSzie()){
                    DlLog.log(TAG, formatId(bean), " update total size:", totalSize);
                    bean.setFileSize(totalSize);
                }
            }
            bis = new BufferedInputStream(is);
            // Append mode keeps the bytes already on disk, which matches the Range request that
            // started at the file's length.
            fos = new FileOutputStream(currentFile, true);
            long lastTick = System.currentTimeMillis();
            DlLog.log(TAG, formatId(bean), " get input stream " + formatTime(mStartTime));
            long lastCompleteSize = completeSize;
            // Bytes are collected in the buffer and written only when it is full, so up to 16383
            // received bytes may not yet be on disk.
            int offset = 0;// buffer中已填充的长度
            for (; ; ) {
                if (!isRunning()) {
                    DlLog.log(TAG, formatId(bean), " is abort while write stream to file");
                    bean.setErrorCode("10017");
                    // The buffered bytes are dropped on abort, so they are taken off the count:
                    // 20000 bytes received with 3616 still in the buffer records 16384, the amount
                    // actually on disk.
                    bean.setCompleteSize(completeSize - offset);
                    statisticDownloadTime(bean);
                    return 1001;
                }
                long currentTick = System.currentTimeMillis();
                // Each read only fills the space left in the buffer, so offset can never pass
                // 16384.
                int bytesRead = bis.read(buffer, offset, 16384 - offset);// 网络读到的buffer的长度
                if (bytesRead == -1) {//下载完成
                    break;
                }
                completeSize += bytesRead;
                long intervalTime = currentTick - lastTick;
                //时间间隔达到mInterval或第一次回调
                if (intervalTime >= mInterval || mFirstCallback) {
                    if (mFirstCallback) {
                        mFirstCallback = false;
                        DlLog.log(TAG, formatId(bean), " first callback to ui " + formatTime(mStartTime));
                    }
                    long diff = completeSize - lastCompleteSize;
                    // The speed is in bytes per second, with integer division: 32768 bytes over
                    // 500 ms gives 65 * 1000 = 65000, and a zero interval on the first callback
                    // gives 0.
                    long speed = intervalTime != 0 ? ((diff) / intervalTime) * 1000 : 0;
                    bean.setSpeed(speed);
                    bean.setCompleteSize(completeSize);
                    if (mCallback != null) {
                        mCallback.onDataChanged(bean);
                    }
                    lastCompleteSize = completeSize;
                    lastTick = currentTick;
                }
                offset += bytesRead;
                // A full buffer is written in one block and reused from the start.
                if (offset >= 16384) {
                    fos.write(buffer, 0, 16384);//把buffer中的数据写入文件
                    offset = 0;
                }
            }
            // 写入buffer中剩余的数据
            if (offset > 0) {
                fos.write(buffer, 0, offset);
            }
            // 下载完成,回调最终进度
            if (mCallback != null) {
                // The final size, download time and last callback are set only when a callback is
                // registered.
                bean.setCompleteSize(completeSize);
                statisticDownloadTime(bean);
                mCallback.onDataChanged(bean);
                DebugLog.log(TAG, formatId(bean), " download complete by " + this.getClass().getSimpleName(), formatTime(mStartTime));
            }
            return 1000;
        } catch (Exception e) {
            // After a failure, the size is read from the partial file on disk, so bytes that were
            // still in the buffer are not counted, and a later Range request resumes exactly at
            // the end of the file.
            bean.setCompleteSize(new File(bean.getDownloadingPath()).length());
            return dispatchExceptionInner(bean, e);
        } finally {
            // Each stream is closed even if an earlier close fails, and the file output is closed,
            // which keeps what has already been written.
            FileUtils.silentlyCloseCloseable(bis);
            FileUtils.silentlyCloseCloseable(is);
            FileUtils.silentlyCloseCloseable(fos);
        }
    }

    /**
     * Mirrors dispatchException for errors during the body transfer, but has no SSL branch, so an
     * SSLException while reading is mapped to code 10007 and status 1002.
     */
    protected int dispatchExceptionInner(B bean, Exception e){
        if (e instanceof SocketTimeoutException) {
            DlLog.log(TAG, formatId(bean), " download failed for:", e.getMessage());
            bean.setErrorCode("10010");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        } else if(e instanceof SocketException){
            DlLog.log(TAG, formatId(bean), " download failed for:", e.getMessage());
            bean.setErrorCode("10019");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        }else if (e instanceof IOException) {
            DlLog.log(TAG, formatId(bean), " download failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10007");
            bean.setErrorInfo(e.getMessage());
            return 1002;
        } else {
            DlLog.log(TAG, formatId(bean), " download failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10022");
            bean.setErrorInfo(e.getMessage());
            return 1001;
        }
    }

    /**
     * Stores the time from the bean's download start until the connection succeeded, in
     * milliseconds, in the redirect-time field.
     */
    protected void statisticConnectTime(B bean) {
        if (bean instanceof FileDownloadObject) {
            FileDownloadObject fileDownloadObject = (FileDownloadObject) bean;
            long downloadStartTime = fileDownloadObject.getDownloadStartTime();
            long connectCompleteTime = System.currentTimeMillis();
            //第一次记录重定向时间
            fileDownloadObject.setRedirectTime(connectCompleteTime - downloadStartTime);
        }
    }

    /**
     * Overwrites the stored count with the current value of the recursion counter rather than
     * adding to it.
     */
    protected void statisticRedirectNum(B bean, int redirectNum) {
        if (bean instanceof FileDownloadObject) {
            FileDownloadObject fileDownloadObject = (FileDownloadObject) bean;
            fileDownloadObject.setRedirectNum(redirectNum);
        }
    }

    /**
     * Adds this run's elapsed time to the total from earlier runs: a start at 1000, an end at 4000
     * and a previous total of 10000 ms give 13000 ms.
     */
    protected void statisticDownloadTime(B bean){
        if(bean instanceof FileDownloadObject) {
            FileDownloadObject fileDownloadObject = (FileDownloadObject)bean;
            long downloadEndTime = System.currentTimeMillis();
            long downloadStartTime = fileDownloadObject.getDownloadStartTime();
            long lastDownloadTime = fileDownloadObject.getDownloadTime();
            fileDownloadObject.setDownloadTime((downloadEndTime - downloadStartTime) + lastDownloadTime);
            fileDownloadObject.setDownloadStartTime(downloadStartTime);

            long downloadPeriodTime = fileDownloadObject.getDownloadTime();
            long avgSpeed = fileDownloadObject.getAvgSpeed();
            DlLog.log(TAG, formatId(bean), " downloadStartTime:",downloadStartTime);
            DlLog.log(TAG, formatId(bean), " downloadEndTime:",downloadEndTime);
            DlLog.log(TAG, formatId(bean), " lastDownloadTime:",lastDownloadTime);
            DlLog.log(TAG, formatId(bean), " avg speed:",avgSpeed," KB/s");
            DlLog.log(TAG, formatId(bean), " download time:",downloadPeriodTime / 1000," s");
            DlLog.log(TAG, formatId(bean), " download complete");
        }
    }


    /**
     * Resolves the new URL's host to an IP address, which can block on a DNS lookup, and appends
     * one follow-up record with the redirect order to the bean's list, creating the list on first
     * use. Lookup and URI parse failures are only logged, so redirect handling goes on.
     */
    protected void statisticRedirectTimeAndNum(B bean, int redirectNum) {
        try {
            if (bean instanceof FileDownloadObject) {
                String downloadUrl = bean.getDownloadUrl();
                String ip = InetAddress.getByName((new URI(downloadUrl)).getHost()).getHostAddress();
                FollowUpBean followUpBean = new FollowUpBean();
                followUpBean.setUrl(bean.getDownloadUrl());
                followUpBean.setServerIP(ip);
                followUpBean.setTimestamp(System.currentTimeMillis());
                followUpBean.setRedirectOrder(redirectNum);
                if (((FileDownloadObject) bean).getFollowUpBeanList() == null) {
                    List<FollowUpBean> followUpBeans = new ArrayList<FollowUpBean>();
                    followUpBeans.add(followUpBean);
                    ((FileDownloadObject) bean).setFollowUpBeanList(followUpBeans);
                } else {
                    ((FileDownloadObject) bean).getFollowUpBeanList().add(followUpBean);
                }

            }
        } catch (IOException ioException) {
            DlException.printStackTrace(ioException);
        } catch (URISyntaxException e) {
            DlException.printStackTrace(e);
        }
    }

    protected void deliverException(B bean){
        if(bean instanceof  FileDownloadObject) {
            try {
                // The statistic is sent from a clone, so setting code 7000 there leaves the error
                // code on the download bean unchanged.
                FileDownloadObject downloadObject = (FileDownloadObject) bean.clone();
                downloadObject.errorCode = "7000";
                FileDownloadHelper.deliverFileDownloadStat(mContext,downloadObject,6);
            } catch (CloneNotSupportedException e) {
                DlLog.log(TAG, "deliver exception:" + e.getMessage());
            }
        }
    }

    /**
     * An empty result makes assembleConnection keep the device default user agent.
     */
    protected String getUserAgent(B bean){
        if(bean instanceof  FileDownloadObject){
            return ((FileDownloadObject)bean).getUserAgent();
        }
        return "";
    }

    protected String formatId(B bean) {
        return FileDownloadHelper.getFormatTag(bean.getFileName());
    }

    protected String formatTime(long startTime) {
        return FileDownloadHelper.getFormatTime(startTime);
    }

    /**
     * Called after a redirect or a 416 with the updated bean and the same interval and callback,
     * and its result is returned as the download's status; the recursion counter keeps its value
     * across these calls.
     */
    abstract int downloadFileRecursive(B bean, long interval, DownloadProgressCallback<B> callback);
}
