// Replacement for the base library's org.velreren.basecore.io.FileUtils (the library is not
// available): copying, renaming and deleting files and directories, and quiet closing.
package org.velreren.basecore.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    public static boolean isDirectoryExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Copies src over dest (making dest's directory); false when it fails. */
    public static boolean copyToFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            silentlyCloseCloseable(in);
            silentlyCloseCloseable(out);
        }
    }

    /** Moves src to dest; with overwrite an existing dest is replaced first. Falls back to copy. */
    public static boolean renameFile(File src, File dest, boolean overwrite) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (dest.exists()) {
            if (!overwrite) {
                return false;
            }
            deleteFiles(dest);
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (src.renameTo(dest)) {
            return true;
        }
        if (src.isFile() && copyToFile(src, dest)) {
            src.delete();
            return true;
        }
        return false;
    }

    public static boolean renameFile(String src, String dest, boolean overwrite) {
        return src != null && dest != null && renameFile(new File(src), new File(dest), overwrite);
    }

    /** Deletes a file, or an empty directory. */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child);
                }
            }
        }
        return file.delete();
    }

    public static void silentlyCloseCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing quietly
            }
        }
    }
}
