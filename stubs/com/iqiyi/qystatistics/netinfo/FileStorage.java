// Replacement for the statistics SDK's small file store: a text kept under a name in the app's
// private files.
package com.iqiyi.qystatistics.netinfo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileStorage {
    private static final String DIR = "qy_statistics";

    public static void writeFile(Context context, String name, String content) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            StatLogger.logError(e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The text kept under name, or "" when there is none. */
    public static String readFile(Context context, String name) {
        File file = new File(new File(context.getFilesDir(), DIR), name);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            StatLogger.logError(e);
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
