/*
 * Lazily created singleton that appends request text (saveCatchLog) and report text
 * (saveActionLog) to files in a folder from StorageManageUtils, only while isDebug is true. At
 * creation it fixes a start-time string and a session id hashed from the user uid and the current
 * time. File names join the current date with that start time, so each instance writes its own
 * files per day. Report entries go to a separate file ending in ",action". I/O and other
 * exceptions while writing are caught and ignored.
 */
package com.unicom.common.utils;

import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.encrypt.MD5Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description:用于接口信息保存日志
 */
public class LogUtils {
    private static LogUtils mInstance = null;
    /**
     * Start time as HH:mm:ss, set at creation and used in every file name.
     */
    private String curTime;

    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Date part of the file names; dateTimeFormat stamps each entry.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * Public and set by setSessionId; printed at the head of each entry when non-empty.
     */
    public String sessionId;						//会话id

    /**
     * False by default, so both save methods do nothing until it is set to true.
     */
    public Boolean isDebug = false;
    /**
     * Evaluated once when the instance is built.
     */
    private String logFolder =StorageManageUtils.getFileFolder("interface_log");

    /**
     * 获取LogUtils实例 ,单例模式
     */
    public static LogUtils getInstance() {
        // Double-checked creation; the lock is the CrashHandler class object, shared with
        // CrashHandler.getInstance.
        if (mInstance == null) {
            synchronized (CrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new LogUtils();
                    // The nested getInstance returns the new object at once because mInstance is
                    // already non-null.
                    getInstance().setCurTime();
                    // Needs VideoSdkConfig's user; if this throws, the exception leaves
                    // getInstance, but mInstance stays set, so later calls get an instance whose
                    // sessionId is null.
                    getInstance().setSessionId();
                }
            }
        }
        return mInstance;
    }

    /**
     * isEncode only chooses the header text; the entry is written the same way either way.
     */
    public void saveCatchLog(boolean isEncode,String str) {
        if (isDebug) {
            if (isEncode) {
                writeLog("（加密方式）请求接口信息如下:\n" + str + "\n");
            } else {
                writeLog("（非加密）方式请求接口如下:\n" + str + "\n");
            }
        }
    }

    public void saveActionLog(String str) {
        if (isDebug) {
            writeActionLog("本次上报信息如下:\n" + str + "\n");
        }
    }

    /**
     * Calling this again later sends subsequent entries to a file with the new time in its name.
     */
    public void setCurTime() {
        curTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public void setSessionId() {
        // The uid is concatenated with the millisecond timestamp before hashing, so repeated calls
        // give different ids.
        sessionId = MD5Util.string2MD5(VideoSdkConfig.getInstance().getUser().getUid() + System.currentTimeMillis());
    }

    public String getSessionId() {
        return sessionId;
    }

    private void writeLog(String info) {
        if (!TextUtils.isEmpty(logFolder)) {
            try {
                Date date = new Date();
                // The file name is "<yyyy-MM-dd>,<curTime>.txt", one file per date and start time.
                String now = dateFormat.format(date) + "," + curTime;
                String dateText;
                if (!TextUtils.isEmpty(getSessionId())) {
                    dateText = dateTimeFormat.format(date) + "\n本次请求sessionId = " + getSessionId() + "\n" + info;
                } else {
                    dateText = dateTimeFormat.format(date) + "\n" + info;
                }

                File folder = new File(logFolder);
                if (folder.canWrite()) {
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(logFolder, now + ".txt");
                    if (file != null) {
                        try {
                            FileWriter out = new FileWriter(file, true);
                            BufferedWriter bw = new BufferedWriter(out);
                            try {
                                bw.write(dateText);
                                bw.newLine();
                                // The buffered writer is closed inside the try so its content is
                                // flushed; the finally block still closes the underlying
                                // FileWriter.
                                bw.close();
                            } finally {
                                out.close();
                            }
                        } catch (IOException ex) {

                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same as writeLog, except the file name ends in ",action", which keeps report entries apart
     * from request entries.
     */
    private void writeActionLog(String info) {
        if (!TextUtils.isEmpty(logFolder)) {
            try {
                Date date = new Date();
                String now = dateFormat.format(date) + "," + curTime + "," +
                        "action";
                String dateText;
                if (!TextUtils.isEmpty(getSessionId())) {
                    dateText = dateTimeFormat.format(date) + "\n本次请求sessionId = " + getSessionId() + "\n" + info;
                } else {
                    dateText = dateTimeFormat.format(date) + "\n" + info;
                }

                File folder = new File(logFolder);
                if (folder.canWrite()) {
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(logFolder, now + ".txt");
                    if (file != null) {
                        try {
                            FileWriter out = new FileWriter(file, true);
                            BufferedWriter bw = new BufferedWriter(out);
                            try {
                                bw.write(dateText);
                                bw.newLine();
                                bw.close();
                            } finally {
                                out.close();
                            }
                        } catch (IOException ex) {

                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
