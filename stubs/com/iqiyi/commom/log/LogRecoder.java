// Replacement for the base library's com.iqiyi.commom.log.LogRecoder (the library is not
// available): once made, records the push module's error and always-on log lines in a file
// (files/push_log.txt, kept under 256 KB) for trouble reports.
package com.iqiyi.commom.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecoder {

    private static final long MAX_SIZE = 256 * 1024;
    private static LogRecoder sInstance;

    private final File mFile;

    private LogRecoder(Context context) {
        mFile = new File(context.getFilesDir(), "push_log.txt");
    }

    public static synchronized LogRecoder getInstanse(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new LogRecoder(app != null ? app : context);
        }
        return sInstance;
    }

    static LogRecoder peek() {
        synchronized (LogRecoder.class) {
            return sInstance;
        }
    }

    synchronized void record(String line) {
        if (mFile.length() > MAX_SIZE) {
            mFile.delete();
        }
        String text = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n";
        try (FileOutputStream out = new FileOutputStream(mFile, true)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException ignored) {
            // the record is best effort
        }
    }
}
