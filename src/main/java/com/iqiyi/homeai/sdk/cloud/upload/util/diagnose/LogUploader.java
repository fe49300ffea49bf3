/*
 * Collects diagnostic log text in memory, appends it to a cache file, and uploads that file
 * gzip-compressed. Callers add text with appendLog, appendStack or setUID, call saveLog to move
 * the buffer into the file, then call upload, which sends only what is in the file, not the
 * unsaved buffer. A single instance holds the buffer, writer and user id, and its public methods
 * synchronize on it. Upload runs on ThreadExecutor and deletes the file only after an HTTP 200
 * reply, so unsent logs build up across saves.
 */
package com.iqiyi.homeai.sdk.cloud.upload.util.diagnose;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.iqiyi.homeai.sdk.cloud.upload.service.impl.ThreadExecutor;
import com.iqiyi.homeai.sdk.cloud.upload.util.ApplicationUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.NetUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * 日志收集并上传
 */

public class LogUploader {

    private static final String UPLOAD_URL = "https://crash-upload.example/crash_gzip";
    private static final String TAG = "LogUploader";

    private Context mContext;
    private FileWriter mFileWriter;
    private StringBuilder logString;
    private String mFileName;
    private String mUserId;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile LogUploader instance;

    /**
     * The context given on the first getInstance call is kept for the object's lifetime; later
     * contexts are ignored.
     */
    private LogUploader(Context context) {
        this.mContext = context;
        this.logString = new StringBuilder();
        this.mFileName = "uploadSDK_Log";

        try {
            // Opened in append mode, so earlier unsent logs stay in the file.
            this.mFileWriter = new FileWriter(new File(mContext.getExternalCacheDir(), mFileName), true);
        } catch (IOException e) {
            LogUtils.loge(TAG, "log file create failed!");
            e.printStackTrace();
        }
    }

    public static LogUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader(context);
                }
            }
        }
        return instance;
    }

    public synchronized void appendLog(String log) {
        // Each entry takes one line, with the current time in brackets in front of it.
        logString.append("[").append(UploadUtils.getCurrentTime()).append("] ").append(log);
        logString.append("\n");
    }

    public synchronized void appendStack() {
        logString.append("\n>>> Java stack trace <<<\n");
        // A new Throwable captures the caller's current stack without any exception being thrown.
        logString.append(Log.getStackTraceString(new Throwable()));
    }

    public synchronized void clearLog(){
        logString.setLength(0);
    }

    /**
     * Writer is reopened here because each save closes it.
     */
    public synchronized void saveLog() {
        if (mFileWriter == null) {
            try {
                mFileWriter = new FileWriter(new File(mContext.getExternalCacheDir(), mFileName), true);
            } catch (IOException e) {
                LogUtils.loge(TAG, "log file create failed!");
                e.printStackTrace();
            }
        }
        try {
            // If the writer is still null after a failed reopen, this throws, the exception is
            // printed and the buffer is kept for the next save.
            mFileWriter.append(logString);
            mFileWriter.flush();
            // Cleared only after a successful flush, so text is not lost when the write fails.
            logString.setLength(0);  // clear
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(mFileWriter);
            // the writer is closed now, so the next save has to reopen it
            mFileWriter = null;
        }
    }

    private static void closeSafely(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of delete is ignored; a failed delete leaves the file to be sent again.
     */
    private static void deleteFile(Context context, String filename) {
        File file = new File(context.getExternalCacheDir(), filename);
        file.delete();
    }

    /**
     * Adds a newline after each line, the last one included, and closes the reader (and so the
     * stream under it) in every case.
     */
    private static String inputStreamToString(InputStreamReader in) {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(in);
            String str = reader.readLine();
            while (str != null) {
                result.append(str).append("\n");
                str = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(reader);
        }
        return result.toString();
    }

    /**
     * Reads the whole file into memory and compresses it; returns null if anything fails.
     */
    private static byte[] gZip(Context context, String filePath) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            String readString = readFileContent(context, filePath);
            // Encodes with the platform default charset.
            gzip.write(readString.getBytes());
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns null when the file is missing; gZip then fails and returns null.
     */
    private static String readFileContent(Context context, String filePath) {
        String fileContent = null;
        try {
            FileReader fileReader = new FileReader(new File(context.getExternalCacheDir(), filePath));
            fileContent = inputStreamToString(fileReader);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.logi("tester mark", "file content = ---------- \n" + fileContent +
                "\n ----------");

        return fileContent;
    }

    /**
     * Adds a header with uid and device details only when the uid differs from the last one set,
     * so repeating the same uid adds nothing. Returns this for chaining.
     */
    public synchronized LogUploader setUID(@NonNull String uid) {
        if(mUserId == null || !mUserId.equals(uid)) {
            mUserId = uid;
            logString.append("\n");
            logString.append(">>>>>>>UID: " + mUserId);
            logString.append("\n");
            logString.append(">>>>>>>手机厂商：" + ApplicationUtils.getDeviceBrand());
            logString.append("\n");
            logString.append(">>>>>>>手机型号：" + ApplicationUtils.getSystemModel());
            logString.append("\n");
            logString.append(">>>>>>>Android版本：" + ApplicationUtils.getSystemVersion());
            logString.append("\n");
            logString.append(">>>>>>>当前网络：" + NetUtils.getNetworkType(mContext));
            logString.append("\n");
        }
        return this;
    }

    /**
     * Keeps the file on any non-200 reply or exception, so it can be sent on a later call.
     */
    private static void upload(Context context, String filename) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        DataOutputStream out = null;
        try {
            URL url = new URL(UPLOAD_URL);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false); // post
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("File-Name", filename);
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            byte[] gZipBytes = gZip(context, filename);
            // A null from gZip makes this lookup throw; the catch logs it and nothing is sent.
            httpURLConnection.setRequestProperty("Content-Length", Integer.toString(gZipBytes.length));

            out = new DataOutputStream(httpURLConnection.getOutputStream());
            out.write(gZipBytes);
            out.flush();

            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.loge(TAG, "HTTP Request is not success, Response code is "
                        + httpURLConnection.getResponseCode());
            } else {
                inputStream = httpURLConnection.getInputStream();
                String result = inputStreamToString(new InputStreamReader(inputStream));
                LogUtils.logi(TAG, "response: " + result);
                deleteFile(context, filename);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage());
        } finally {
            closeSafely(out);
            closeSafely(inputStream);
            if (httpURLConnection != null) {
                // Error stream is closed as well as the normal one, so the connection is fully
                // released on failure replies.
                closeSafely(httpURLConnection.getErrorStream());
                httpURLConnection.disconnect();
            }
        }
    }

    public synchronized void upload() {
        File file = new File(mContext.getExternalCacheDir(), mFileName);
        // Nothing is queued when no log has been saved yet. The check runs on the caller's thread;
        // the send itself runs later on the executor, outside this lock.
        if(file.exists()) {
            ThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    upload(mContext, mFileName);
                }
            });
        }
    }
}
