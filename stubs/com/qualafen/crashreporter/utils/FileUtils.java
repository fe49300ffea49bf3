// Stand-in for the crash-reporting SDK, which records and sends nothing: plain file helpers for the SDK's own
// files.
package com.qualafen.crashreporter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Path-based file helpers that report failure as false or as empty text instead of throwing;
 * createFile makes any missing parent folders first, and it gives false when the file already
 * exists.
 */
public class FileUtils {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    // Replaces the file's content with the text, in UTF-8.
    public static boolean writeFile(String path, String content) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // The file's text; empty when it can't be read.
    public static StringBuilder readFile(String path, String charsetName) {
        StringBuilder text = new StringBuilder();
        File file = new File(path);
        if (!file.isFile()) {
            return text;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            text.append(new String(bytes, 0, read, Charset.forName(charsetName)));
        } catch (IOException e) {
            text.setLength(0);
        }
        return text;
    }
}
