package com.velreren.qytraffic.basewrapper;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;

/**
 * Common utils for file operation..
 *
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Per-path locks shared by the write and read paths. An entry is created on first use and
     * dropped once idle. Only identical path strings share a lock: the writer keys on the path it
     * is given, the reader on the absolute path.
     */
    private final static ConcurrentMap<String, ReentrantReadWriteLock> sCurrentLocks = new ConcurrentHashMap<String, ReentrantReadWriteLock>();

    private FileUtils() { }


    /**
     * Get a file inside a folder of the cache directory.
     *
     * @param context Context passed from outside
     * @param folder Folder
     * @param fileName Filename
     * @return File instance, or null if context is null
     */
    public static File getFile(Context context, String folder, String fileName) {
        // A null context gives null. Neither the folder nor the file is created here.
        if(context == null) {
            return null;
        }
        File dirFile = new File(context.getCacheDir(), folder);
        File file = new File(dirFile, fileName);

        return file;
    }

    /**
     * Overwrite a file with the given string asynchronously.
     *
     * @param fileContent content to write
     * @param filePath target file path
     */
    public static void string2File(final String fileContent, final String filePath) {
        // Overwrites rather than appends. The call returns before any data reaches disk.
        string2FileBg(fileContent, filePath, false);
    }

    public static void string2File(final String fileContent, final String filePath, boolean append) {
        string2FileBg(fileContent, filePath, append);
    }

    /**
     * Save string to a file asynchronously on the logic thread.
     * @param res content to write
     * @param filePath target file path
     * @param append whether to append instead of overwrite
     */
    private static void string2FileBg(final String res, final String filePath, final boolean append) {
        // A null content or an empty path does nothing. Empty content ("") still creates or
        // truncates the file.
        if (res == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        // Runs later on the logic thread, so a read right after this call may still see the old
        // content.
        ThreadUtils.postOnLogicThread(new Runnable() {

            @Override
            public void run() {
                ReentrantReadWriteLock lock = createOrGetLock(filePath);

                BufferedReader br = null;
                BufferedWriter bos = null;
                FileWriter fw = null;
                try {
                    // The write lock keeps readers of the same path string from seeing a
                    // half-written file.
                    lock.writeLock().lock();

                    File file = new File(filePath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // A failed create is only logged. The FileWriter below then raises the
                    // IOException, which is caught.
                    if (!file.exists() && !file.createNewFile()) {
                        if(DebugLog.isDebug()) {
                            DebugLog.log(TAG, "string2FileBg create file error");
                        }
                    }
                    // With append false the existing file is truncated before writing.
                    fw = new FileWriter(file, append);
                    br = new BufferedReader(new StringReader(res));
                    bos = new BufferedWriter(fw);

                    char [] buffer = new char[4096];
                    int len = -1;
                    while((len = br.read(buffer)) != -1)  {
                        bos.write(buffer, 0, len);
                    }

                    bos.flush();
                } catch (IOException e) {
                    // Failures are only logged. The caller is never told the write did not happen.
                    ExceptionUtils.printStackTrace(e);
                } finally {
                    if (br != null) {
                        silentlyCloseCloseable(br);
                    }
                    if (bos != null) {
                        silentlyCloseCloseable(bos);
                    }
                    if (fw != null) {
                        silentlyCloseCloseable(fw);
                    }
                    // Unlock first so that no hold remains when tryToRemoveLock checks whether the
                    // entry is idle.
                    lock.writeLock().unlock();
                    tryToRemoveLock(filePath);
                }
            }
        });
    }

    /**
     * Read a file as a UTF-8 string.
     * @param file file to read
     * @return file content, or an empty string
     */
    public static String file2String(final File file) {
        return file2String(file, "UTF-8");
    }

    /**
     * Gives "" for a null or missing file and on any read error, never a partial result. An empty
     * encoding uses the platform default charset.
     */
    public static String file2String(final File file, final String encoding) {
        String json = "";
        if(file != null && file.exists()) {
            InputStream is = null;
            Reader reader = null;
            Writer writer = new StringWriter();
            // Keyed on the absolute path, which matches the writer's lock only when the writer was
            // given that same absolute path.
            ReentrantReadWriteLock lock = createOrGetLock(file.getAbsolutePath());

            ReadLock readLock = null;
            boolean lockSuccess = false;
            if (lock != null) {
                readLock = lock.readLock();
                if (readLock != null) {
                    readLock.lock();
                    lockSuccess = true;
                }
            }

            if (!lockSuccess) {
                if (readLock != null) {
                    readLock.unlock();
                }
                return json;
            }
            try {
                is = new FileInputStream(file);
               if(TextUtils.isEmpty(encoding)) {
                   reader = new InputStreamReader(is);
               } else {
                   reader = new InputStreamReader(is, encoding);
               }

                char[] buf = new char[4096];
                int len = -1;
                while(-1 != (len = reader.read(buf))) {
                    writer.write(buf, 0, len);
                }

                json = writer.toString();
            } catch (SecurityException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            } finally {
                if(reader != null)  {
                    silentlyCloseCloseable(reader);
                }
                silentlyCloseCloseable(writer);
                if(is != null) {
                    silentlyCloseCloseable(is);
                }

                if (readLock != null) {
                    readLock.unlock();
                }
                // Removal runs after unlocking so this thread's read hold does not keep the entry
                // alive.
                tryToRemoveLock(file.getAbsolutePath());
            }
        }
        return json;
    }

    /**
     * Get the read/write lock for a path, creating it if absent.
     *
     * @param filePath file path
     * @return the lock for the path
     */
    private static ReentrantReadWriteLock createOrGetLock(String filePath) {
        // The check and the put happen under the same monitor as tryToRemoveLock, so create and
        // remove do not interleave.
        synchronized (sCurrentLocks) {
            if (sCurrentLocks.containsKey(filePath)) {
                return sCurrentLocks.get(filePath);
            } else {
                if (!sCurrentLocks.containsKey(filePath)) {
                    sCurrentLocks.put(filePath, new ReentrantReadWriteLock());
                }
                return sCurrentLocks.get(filePath);
            }
        }
    }

    /**
     * Get rid of the lock for a path if nobody holds or waits for it.
     *
     * @param filePath file path
     */
    private static void tryToRemoveLock(String filePath) {
        synchronized (sCurrentLocks) {
            if (sCurrentLocks.containsKey(filePath)) {
                ReentrantReadWriteLock lock = sCurrentLocks.get(filePath);
                // Removes only when no thread is queued and no thread holds either the read or
                // the write lock.
                if (!lock.hasQueuedThreads() && (lock.getReadLockCount() == 0) && !lock.isWriteLocked()) {
                    sCurrentLocks.remove(filePath);
                }
            }
        }
    }

    /**
     * Avoid exception when closing Closeable
     *
     * @param closeable object to close, may be null
     */
    public static void silentlyCloseCloseable(Closeable closeable) {
        // A null argument is ignored. A close failure is logged and not rethrown.
        if(closeable != null){
            try {
                closeable.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
}
