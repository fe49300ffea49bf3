// Replacement for the base library's com.iqiyi.commom.utils.DataUtil (the library is not
// available): reads a file's bytes (null when it can't) and deletes a file (IOException when it can't).
package com.iqiyi.commom.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DataUtil {

    private DataUtil() {
    }

    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file if it is there; a file that is there and can't be deleted is an IOException. */
    public static boolean deleteFile(String path) throws IOException {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
        return true;
    }
}
