// Replacement for the base library's org.velreren.basecore.utils.FileUtils (the library is not
// available): file helpers: reading a file as text, the app's files, content Uris through the
// app's FileProvider (authority "<package>.fileprovider") and quiet closing.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileUtils {

    private FileUtils() {
    }

    /** The whole file as text in the charset (UTF-8 when null); null when it can't be read. */
    public static String file2String(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charset == null ? "UTF-8" : charset);
        } catch (IOException e) {
            return null;
        } finally {
            silentlyCloseCloseable(in);
        }
    }

    /** The file name in the app's private directory dir (created when missing). */
    public static File getFile(Context context, String dir, String name) {
        if (context == null || name == null) {
            return null;
        }
        File d = new File(context.getFilesDir(), dir == null ? "" : dir);
        if (!d.exists()) {
            d.mkdirs();
        }
        return new File(d, name);
    }

    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static Uri getFileProviderUriFormFile(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // the file lies outside the provider's paths
                return null;
            }
        }
        return Uri.fromFile(file);
    }

    public static Uri getFileProviderUriFormPathName(Context context, String path) {
        return path == null ? null : getFileProviderUriFormFile(context, new File(path));
    }

    /** Lets every app that can take the intent read and write the Uri. */
    public static void applyUriPermission(Context context, Intent intent, Uri uri) {
        if (context == null || intent == null || uri == null) {
            return;
        }
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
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
