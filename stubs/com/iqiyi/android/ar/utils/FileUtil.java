// The AR scanner's own file helper, written from its callers.
package com.iqiyi.android.ar.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /** Moves from onto to, replacing to. */
    public static boolean rename(File from, File to) {
        if (to.exists() && !to.delete()) {
            return false;
        }
        return from.renameTo(to);
    }

    public static boolean delete(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Writes the whole stream into the file; false when that fails. The stream stays open. */
    public static boolean copy(InputStream in, File to) {
        if (in == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The file read as UTF-8 text; "" when it can't be read. */
    public static String file2String(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
                off += read;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /** Writes the text as UTF-8 to the path, making its folder if needed. */
    public static boolean string2File(String text, String path) {
        File file = new File(path);
        AssetsUtils.createParent(file);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }
}
