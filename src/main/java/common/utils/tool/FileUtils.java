/*
 * Builds paths under the app's storage, clears and creates folders, zips a folder tree, gzips
 * text, gunzips bodies and downloads a URL to a file. ZipFolder hands each top-level child to
 * zipFile, which recurses with slash-joined names and streams file contents through copy;
 * compress, uncompress and downloadFile use the same copy loop. downloadFile runs on the shared
 * executor and keeps one lazily created OkHttpClient in a static field for later calls. Most
 * failures end in a log line rather than an exception; ZipFolder is the one that throws.
 */
package common.utils.tool;

import android.os.Environment;

import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;

import common.manager.ThreadExecutorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * Files and folders of the app, gzip for uploads and downloads, and a plain file download.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Prefixes the name with "TVGuo-", so "Player" becomes "TVGuo-Player".
     */
    public static String getTag(String name) {
        return "TVGuo-" + name;
    }

    /**
     * The app's folder on the external storage, or its private files folder when there is none.
     */
    public static String getExternalFileDirPath() {
        // getExternalFilesDir(null) returns null when external storage is not available, hence the
        // fallback to the private folder.
        File dir = Utils.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getAppContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The shared "misc" folder where older versions kept their files.
     */
    @SuppressWarnings("deprecation")
    public static String getMiscDir() {
        return new File(Environment.getExternalStorageDirectory(), "misc").getAbsolutePath();
    }

    public static void createDirIfNeed(File dir) {
        // The existence check comes first because mkdirs also returns false for a folder that
        // already exists, which would log a false failure; a null dir is ignored.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtil.d(TAG, "createDirIfNeed failed " + dir.getAbsolutePath());
        }
    }

    /**
     * Leaves the folder empty, making it when it is missing.
     */
    public static void initFolder(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // An existing folder is kept and only its children are deleted; listFiles returns null on
        // an I/O error, and then the folder is left as it is.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    Utils.deleteFile(child);
                }
            }
        } else {
            // A plain file at the path is removed first, since mkdirs cannot make a folder where a
            // file stands.
            if (dir.exists()) {
                Utils.deleteFile(dir);
            }
            createDirIfNeed(dir);
        }
    }

    public static void removeFile(String path) {
        if (path != null) {
            Utils.deleteFile(new File(path));
        }
    }

    /**
     * Zips everything under the folder (or the single file) into zipPath, paths relative to it.
     */
    public static void ZipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        // Closing the zip stream writes the archive's central directory, so the file is complete
        // only after this block; a missing parent folder of zipPath throws here.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Top-level entries carry only the child's name, so the source folder's
                        // own name is not in the archive: src/a/b.txt is stored as a/b.txt.
                        zipFile(child, child.getName(), out);
                    }
                }
            } else {
                zipFile(src, src.getName(), out);
            }
        }
    }

    private static void zipFile(File file, String name, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, which keeps empty folders in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(child, name + "/" + child.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in chunks of up to 8192 bytes until read returns -1; neither stream is closed
        // here, as the callers own them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * The text in the charset, gzipped.
     */
    public static byte[] compress(String text, String charset) {
        // A null text gives an empty array rather than a gzip stream of nothing.
        if (text == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bytes are read only after the gzip stream closes, because closing writes the last
        // block and the trailer; an unknown charset is an IOException and is caught here, and
        // whatever bytes were written by then are still returned.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(charset));
        } catch (IOException e) {
            LogUtil.e(TAG, "compress " + e);
        }
        return bytes.toByteArray();
    }

    /**
     * The body is gzipped: "Content-Encoding: gzip".
     */
    public static boolean isGzip(Headers headers) {
        if (headers == null) {
            return false;
        }
        String encoding = headers.get("Content-Encoding");
        // Case is ignored and any value containing gzip counts, so "GZIP" and "x-gzip" both match.
        return encoding != null && encoding.toLowerCase().contains("gzip");
    }

    /**
     * Gunzips the bytes; bytes that aren't gzip come back as they are.
     */
    public static byte[] uncompress(byte[] data) {
        // Fewer than two bytes cannot hold a gzip header, so such data passes through unchanged,
        // as does null.
        if (data == null || data.length < 2) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            copy(in, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "uncompress " + e);
            return data;
        }
        return out.toByteArray();
    }

    /**
     * Created by the first download on a worker thread and reused by later downloads.
     */
    private static OkHttpClient downloadClient;

    /**
     * Downloads url to dir/fileName on a worker thread, telling the callback when it starts,
     * finishes or fails. The file is written under a temporary name and renamed once complete.
     */
    public static void downloadFile(final String url, final String dir, final String fileName, int type,
                                    final FileDownloadCallback callback) {
        final File target = new File(dir, fileName);
        // This one object goes to onStart, onComplete and onError and always names the final path,
        // never the .tmp one.
        final FileDownloadObject object = new FileDownloadObject(url, fileName, target.getAbsolutePath());
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(object);
                }
                // Writing under the .tmp name keeps a half-written file from appearing at the
                // target path.
                File tmp = new File(dir, fileName + ".tmp");
                try {
                    createDirIfNeed(new File(dir));
                    if (downloadClient == null) {
                        downloadClient = new OkHttpClient();
                    }
                    Response response = downloadClient.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        // A non-2xx status or a missing body becomes an IOException, so it takes
                        // the same error path as a network failure.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("http " + response.code());
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            copy(in, out);
                        }
                    } finally {
                        // Closing the response releases the connection whether or not the copy
                        // succeeded.
                        response.close();
                    }
                    // renameTo can fail when the target already exists, so an older file is
                    // deleted first.
                    if (target.exists()) {
                        Utils.deleteFile(target);
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("rename failed " + target.getAbsolutePath());
                    }
                    if (callback != null) {
                        callback.onComplete(object);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "downloadFile " + url + " " + e);
                    // The partial temporary file is removed on every failure; if the failure came
                    // after the old target was deleted, no file is left at the target path.
                    Utils.deleteFile(tmp);
                    if (callback != null) {
                        callback.onError(object);
                    }
                }
            }
        });
    }
}
