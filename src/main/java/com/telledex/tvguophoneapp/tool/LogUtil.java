/*
 * Static logging front end that writes everything under one fixed tag and puts an optional sub-tag
 * in front of each message. Every public method does nothing when isDebug is false or the message
 * is null. Messages over 4000 characters are printed at info level in pieces by isLongLogPrint.
 * Other messages pass through addSubTag, which builds the "Sub" prefix. When the preference flag
 * is on, addSubTag also appends a timestamped line to one of two rotating files through
 * writeLogtoFile.
 */
package com.telledex.tvguophoneapp.tool;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供 i、d、e 几个方法，来进行日志打印输出
 */

public final class LogUtil {
    /**
     * Global switch, checked first by every public method.
     */
    private static boolean isDebug = true;
    private static String tag = "tvguophoneapp";
    //日志打印时间显示类
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // 文件长度
    private static long logOneSize = 0;
    private static long logTwoSize = 0;


    /**
     * 信息打印，最基础的打印
     *
     * @param msg
     */
    public static void i(String msg) {
        if (isDebug && msg != null) {
            // A long message returns here after being printed in pieces, so it is neither logged
            // at the requested level nor written to the log file.
            if (isLongLogPrint("", msg)) {
                return;
            }
            Log.i(tag, addSubTag(null, "information", msg));
        }
    }

    /**
     * 用于调试结果打印
     *
     * @param msg
     */
    public static void d(String msg) {
        if (isDebug && msg != null) {
            if (isLongLogPrint("", msg)) {
                return;
            }
            Log.d(tag, addSubTag(null, "debug", msg));
        }
    }

    /**
     * 用于输出错误信息。
     *
     * @param msg
     */
    public static void e(String msg) {
        if (isDebug && msg != null) {
            if (isLongLogPrint("", msg)) {
                return;
            }
            Log.e(tag, addSubTag(null, "error", msg));
        }
    }

    /**
     * 用于输出错误信息。
     *
     * @param msg
     */
    public static void e(String msg, Throwable tr) {
        if (isDebug && msg != null) {
            // Unlike the two-argument forms, the result is ignored here, so a long message is
            // printed in pieces and then printed again in full with the throwable.
            isLongLogPrint("", msg);
            Log.e(tag, addSubTag(null, "error", msg), tr);
        }
    }


    /**
     * 用于输出错误信息。
     *
     * @param msg
     */
    public static void e(String TAG, String msg, Throwable tr) {
        if (isDebug && msg != null) {
            isLongLogPrint(TAG, msg);
            Log.e(tag, addSubTag(TAG, "error", msg), tr);
        }
    }

    /**
     * 信息打印，TAG添加到次级TAG上,主要用来区别打印;
     * 开发人员想打印当前类信息，只需要加一个TAG，用来提示是哪个开发人员的打印；
     *
     * @param msg 信息内容
     * @param TAG 次级tag
     */
    public static void i(String TAG, String msg) {
        if (isDebug && msg != null) {
            if (isLongLogPrint(TAG, msg)) {
                return;
            }
            Log.i(tag, addSubTag(TAG, "information", msg));
        }
    }

    /**
     * 用于调试结果打印,TAG添加到次级TAG上,主要用来区别打印;
     * 开发人员想打印当前类信息，只需要加一个TAG，用来提示是哪个开发人员的打印；
     *
     * @param msg 信息内容
     * @param TAG 次级tag
     */
    public static void d(String TAG, String msg) {
        if (isDebug && msg != null) {
            if (isLongLogPrint(TAG, msg)) {
                return;
            }
            Log.d(tag, addSubTag(TAG, "debug", msg));
        }
    }

    /**
     * 用于输出错误信息,TAG添加到次级TAG上,主要用来区别打印;
     * 开发人员想打印当前类信息，只需要加一个TAG，用来提示是哪个开发人员的打印；
     *
     * @param msg 信息内容
     * @param TAG 次级tag
     */
    public static void e(String TAG, String msg) {
        if (isDebug && msg != null) {
            if (isLongLogPrint(TAG, msg)) {
                return;
            }
            Log.e(tag, addSubTag(TAG, "error", msg));
        }
    }

    //给打印提示添加二级TAG,需要时同时写入日志文件
    private static String addSubTag(String tag, String logType, String msg) {
        if (PreferenceUtil.getmInstance().getIsWriteLog()) {
            writeLogtoFile(tag, logType, msg);
        }
        // A null tag gives "Sub: msg" and tag "X" gives "Sub X: msg".
        return tag == null ? "Sub: " + msg : "Sub " + tag + ": " + msg;
    }


    // 超长的log分段打印，返回是否已分段打印
    private static boolean isLongLogPrint(String subTag, String msg) {
        boolean isLongPrint = false;
        int max_str_length = 4000;
        // A 9000-character message is printed as pieces covering 0–4000, 4000–8000 and 8000–9000,
        // all at info level whatever level was asked for; a message of exactly 4000 characters is
        // not split.
        if (!Utils.isEmptyOrNull(msg) && msg.length() > max_str_length) {
            isLongPrint = true;
            for (int i = 0; i < msg.length(); i += max_str_length) {
                // The last piece is cut at the message length so substring never runs past the
                // end.
                if (i + max_str_length < msg.length()) {
                    // The public overloads without a sub-tag pass an empty string, which gives the
                    // prefix "Sub : ".
                    Log.i(tag, "Sub " + subTag + ": " + msg.substring(i, i + max_str_length));
                } else {
                    Log.i(tag, "Sub " + subTag + ": " + msg.substring(i, msg.length()));
                }
            }
        }
        return isLongPrint;
    }

    /**
     * Rotates between two files of 10 × 1024 bytes each. Both files are appended under a single
     * lock, so concurrent callers cannot interleave the size check with the write.
     */
    private static synchronized void writeLogtoFile(String tag, String logType, String log) {
        File file = null;
        String loggerFileNameOne = "tvguolog_one.txt";
        String loggerFileNameTwo = "tvguolog_two.txt";
        String logOnePath = "/sdcard/" + loggerFileNameOne;
        logOneSize = Utils.getFileSize(logOnePath);
        String logTwoPath = "/sdcard/" + loggerFileNameTwo;
        logTwoSize = Utils.getFileSize(logTwoPath);
        // Both files small: write to file one. Exactly one full: write to the other and record the
        // full one's name in preferences. Both full: delete and reuse the file whose name was last
        // recorded. For example, sizes 12000 and 3000 pick file two and record file one.
        if (logOneSize < 10 * 1024 && logTwoSize < 10 * 1024) {
            file = new File("/sdcard/", loggerFileNameOne);
        } else if (logOneSize >= 10 * 1024 && logTwoSize < 10 * 1024) {
            file = new File("/sdcard/", loggerFileNameTwo);
            PreferenceUtil.getmInstance().setLogName(loggerFileNameOne);
        } else if (logOneSize < 10 * 1024 && logTwoSize >= 10 * 1024) {
            file = new File("/sdcard/", loggerFileNameOne);
            PreferenceUtil.getmInstance().setLogName(loggerFileNameTwo);
        } else if (logOneSize >= 10 * 1024 && logTwoSize >= 10 * 1024) {
            if (PreferenceUtil.getmInstance().getFullLogName().equals(loggerFileNameOne)) {
                Utils.deleteLog(logOnePath);
                file = new File("/sdcard/", loggerFileNameOne);
            } else {
                Utils.deleteLog(logTwoPath);
                file = new File("/sdcard/", loggerFileNameTwo);
            }
        } else {
            file = new File("/sdcard/", loggerFileNameOne);
        }

        // A null sub-tag prints as "null" here; the fields are separated by runs of spaces.
        String myLog = myLogSdf.format(new Date()) + "    " + tag + "   " + logType + "    " + log;
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(myLog);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the line; I/O failures are printed rather than
            // thrown to the logging caller.
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
