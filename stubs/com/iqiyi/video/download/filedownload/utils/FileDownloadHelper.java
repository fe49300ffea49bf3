/*
 * Replacement for the file downloader's helpers: url clean-up, file moves, clearing and unzipping,
 * stream reading, log tags, the host's address by ping, the messages the downloader hands its
 * callbacks, and the quality reports of a task (through the download pingback classes).
 * Carrier free-traffic headers need a carrier partner that the app does not have here, so none
 * are added.
 */
package com.iqiyi.video.download.filedownload.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.pingback.FileDownloadLogCollector;
import com.iqiyi.video.download.filedownload.pingback.FileDownloadQosPingback;
import com.velreren.baselib.net.NetWorkTypeUtils;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownloadHelper {
    private static final String TAG = "FileDownloadHelper";
    private static final Pattern IP = Pattern.compile("(\\d{1,3}(?:\\.\\d{1,3}){3})");

    /** Trims the url and escapes the spaces and backslashes that a URL may not hold. */
    public static String compatUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.trim().replace(" ", "%20").replace("\\", "/");
    }

    public static boolean clearFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static byte[] inputStrem2Byte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String getNetworkType(Context context) {
        return NetWorkTypeUtils.getNetworkType(context);
    }

    public static void addTrafficParamsToHeader(Context context, HttpURLConnection connection, boolean isHead) {
    }

    public static String getFormatTag(String fileName) {
        return "[" + fileName + "]";
    }

    public static String getFormatTime(long startTime) {
        return " (" + (System.currentTimeMillis() - startTime) + " ms)";
    }

    /**
     * Reports a task's state: 1 running totals, 2 done, 3 failed (with the network log),
     * 5 paused, 6 an oddity on the way.
     */
    public static void deliverFileDownloadStat(Context context, FileDownloadObject object, int statusType) {
        if (object == null) {
            return;
        }
        if (statusType == 3) {
            FileDownloadLogCollector.collectDownloadLog(object);
        }
        FileDownloadQosPingback.sendFileDownloadStatisticsNew(statusType, object);
    }

    /** Reports a fault of the downloader itself (the code and what went wrong). */
    public static void deliverException(Context context, String errorCode, String errorInfo) {
        FileDownloadObject object = new FileDownloadObject("", "", "");
        object.errorCode = errorCode;
        object.setErrorInfo(errorInfo);
        object.mDownloadConfig.type = FileDownloadLogCollector.BASE_BIZ_TYPE;
        FileDownloadQosPingback.sendFileDownloadStatisticsNew(6, object);
    }

    /** Moves the downloaded file to its final place, replacing what was there. */
    public static boolean renameToCompleteFile(File downloadingFile, File completeFile) {
        if (downloadingFile == null || completeFile == null || !downloadingFile.exists()) {
            return false;
        }
        if (downloadingFile.equals(completeFile)) {
            return true;
        }
        File dir = completeFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (completeFile.exists() && !completeFile.delete()) {
            return false;
        }
        return downloadingFile.renameTo(completeFile);
    }

    /**
     * Unzips the finished file into a folder beside it named after it without its extension, when
     * the task's config asks for it; true when there was nothing to do.
     */
    public static boolean unzipFile(FileDownloadObject object, File file) {
        if (object == null || !object.getDownloadConfig().supportUnzip) {
            return true;
        }
        if (file == null || !file.exists()) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File dir = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            String root = dir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            DlLog.log(TAG, "unzip ", name, " failed: ", e.getMessage());
            return false;
        }
    }

    public static FileDownloadExBean buildCallbackMsg(FileDownloadObject object, int eventType) {
        FileDownloadExBean message = new FileDownloadExBean(eventType);
        message.setFileDownloadObject(object);
        return message;
    }

    public static FileDownloadExBean buildDeleteGroupTaskCompleteMsg(String groupName, boolean success) {
        FileDownloadExBean message = new FileDownloadExBean(FileDownloadExBean.ACTION_DELETE_GROUP_COMPLETE);
        message.setsValue1(groupName);
        message.setbValue1(success);
        return message;
    }

    /** Sends one ping to the host and returns what ping printed, or "" when it could not run. */
    public static String ping(String host) {
        if (TextUtils.isEmpty(host) || !host.matches("[A-Za-z0-9.:-]+")) {
            return "";
        }
        Process process = null;
        StringBuilder result = new StringBuilder();
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-w", "3", host).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            process.waitFor();
        } catch (IOException e) {
            DlLog.log(TAG, "ping ", host, " failed: ", e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }

    /** The first IPv4 address in ping's output, or "". */
    public static String getIpAddressFromPingResult(String pingResult) {
        if (TextUtils.isEmpty(pingResult)) {
            return "";
        }
        Matcher matcher = IP.matcher(pingResult);
        return matcher.find() ? matcher.group(1) : "";
    }
}
