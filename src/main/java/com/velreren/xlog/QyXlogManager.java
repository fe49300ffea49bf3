/*
 * Holds process-wide logging state behind static methods: initXlog checks paths and free space,
 * opens the native Xlog appender, applies stored limits and per-module settings, installs an Xlog
 * instance into Log and last sets sReady, which QyXlog tests before every write. Setters either
 * forward to Xlog when Xlog.isLoaded() is true or keep the value in pending fields and maps that
 * _initXlog applies later. deinitXlog clears the ready and opened flags and closes the appender.
 * The query methods list files under the saved log path by age, size and a path filter, and return
 * the newest file for a module as Base64 text.
 */
package com.velreren.xlog;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.xlog.mars.Log;
import com.velreren.xlog.mars.Xlog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QyXlogManager {
    /**
     * initXlog returns these values as literals in the order of its checks: -1 log path, -2 cache
     * path, -3 prefix, -5 free space, -4 native failure, 0 success.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_LOG_PATH = -1;
    public static final int ERROR_CODE_CACHE_PATH = -2;
    public static final int ERROR_CODE_PREFIX = -3;
    public static final int ERROR_CODE_INITIALIZATION = -4;
    public static final int ERROR_CODE_NO_SPACE = -5;
    /**
     * LEVEL_ALL and LEVEL_VERBOSE share the value 0, and defaultLogLevel returns 4, the value of
     * LEVEL_ERROR.
     */
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;
    /**
     * FILE_SIZE_LIMIT and STORAGE_SPACE_MIN carry the same numbers as the byte thresholds written
     * in isTooLarge and initXlog, the next three equal the defaults _initXlog applies when nothing
     * was set, and MS_PER_DAY equals the multiplier in getLogList.
     */
    private static final long FILE_SIZE_LIMIT = 5242880L;
    private static final long STORAGE_SPACE_MIN = 31457280L;
    private static final long MAX_LOG_ALIVE_TIME = 432000L;
    private static final long MAX_FILE_SIZE = 204800L;
    private static final long MAX_LOG_MODULE_STORAGE_SIZE = 1048576L;
    private static final long MS_PER_DAY = 86400000L;
    /**
     * sAppenderAlreadyOpened keeps Xlog.open from running again within one initialization, and
     * sReady is what isReady reports; deinitXlog is the only method that clears either flag.
     */
    private static boolean sAppenderAlreadyOpened = false;
    private static boolean sReady = false;
    /**
     * Read only when _initXlog opens the appender, so setEncryptionKey takes effect only if called
     * before that open.
     */
    private static String sPubKey = "";
    /**
     * Written by setMaxFileSize even while Xlog is loaded, so it also backs getMaxFileSize; 0
     * means unset.
     */
    private static long sPendingMaxLogSize = 0L;
    private static String sLogPath;
    private static String sCachePath;
    private static String sNamePrefix;
    /**
     * The other pending values and both maps are written only while Xlog is not loaded, with 0
     * meaning unset; map entries are never removed, so every later initialization replays them.
     */
    private static long sPendingMaxModuleStorageSize = 0L;
    private static long sPendingMaxAliveTime = 0L;
    /**
     * HashMap accepts a null key, which is how setLogLevel(int) and setConsoleLogOpen(boolean)
     * store their all-module setting before the library is loaded.
     */
    private static HashMap<String, Integer> sPendingLogLevel = new HashMap<>();
    private static HashMap<String, Boolean> sPendingConsole = new HashMap<>();

    public QyXlogManager() {
    }

    /**
     * When the free space cannot be measured, getAvailableStorageSize returns -1, and -1 <
     * 31457280, so that case also ends with -5.
     */
    static int initXlog(QyXlogParameters parameters) {
        if (sReady) {
            return 0;
        } else {
            String logPath = parameters.getLogPath();
            if (TextUtils.isEmpty(logPath)) {
                return -1;
            } else {
                String cachePath = parameters.getCachePath();
                if (TextUtils.isEmpty(cachePath)) {
                    return -2;
                } else {
                    String namePrefix = parameters.getNamePrefix();
                    if (TextUtils.isEmpty(namePrefix)) {
                        return -3;
                    } else if (getAvailableStorageSize(logPath) < 31457280L) {
                        return -5;
                    } else {
                        boolean success;
                        try {
                            success = _initXlog(logPath, cachePath, namePrefix);
                        } catch (UnsatisfiedLinkError e) {
                            // retry once if the native library was not linked yet
                            try {
                                success = _initXlog(logPath, cachePath, namePrefix);
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                                success = false;
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            success = false;
                        }

                        // deinitXlog resets both flags and closes the appender, so a failed
                        // initialization that had already opened it starts from scratch on the
                        // next call.
                        if (!success) {
                            deinitXlog();
                            return -4;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
    }

    private static boolean _initXlog(String logPath, String cachePath, String namePrefix) throws UnsatisfiedLinkError, RuntimeException {
        // After a retry following an UnsatisfiedLinkError thrown later in this method, the flag
        // makes the second pass skip Xlog.open.
        if (!sAppenderAlreadyOpened) {
            // getAbsolutePath resolves a relative path against the process working directory, so
            // the paths stored at the end are absolute.
            if (null != logPath && !logPath.isEmpty()) {
                logPath = (new File(logPath)).getAbsolutePath();
            }

            if (null != cachePath && !cachePath.isEmpty()) {
                cachePath = (new File(cachePath)).getAbsolutePath();
            }

            // The first argument is true exactly when Xlog.isLoaded() reports false, and the
            // initial level is defaultLogLevel(), 4.
            Xlog.open(!Xlog.isLoaded(), defaultLogLevel(), cachePath, logPath, namePrefix, sPubKey);
            sAppenderAlreadyOpened = true;
        }

        // Console output for the null module is switched off before the pending console entries
        // run, so an entry stored under null by setConsoleLogOpen(boolean) overrides it.
        Xlog.setConsoleLogOpen((String)null, false);
        Xlog.setMaxModuleStorageSize(sPendingMaxModuleStorageSize == 0L ? 1048576L : sPendingMaxModuleStorageSize);
        // Written back so getMaxFileSize reports the size actually applied; an unset value becomes
        // 204800.
        sPendingMaxLogSize = sPendingMaxLogSize == 0L ? 204800L : sPendingMaxLogSize;
        Xlog.setMaxFileSize(sPendingMaxLogSize);
        Xlog.setMaxAliveTime(sPendingMaxAliveTime == 0L ? 432000L : sPendingMaxAliveTime);
        // apply settings that were requested before the native library was loaded
        if (!sPendingLogLevel.isEmpty()) {
            // HashMap iteration order is unspecified, so no pending entry may rely on being
            // applied after another.
            for (Map.Entry<String, Integer> entry : sPendingLogLevel.entrySet()) {
                Xlog.setLogLevel(entry.getKey(), entry.getValue().intValue());
            }
        }

        if (!sPendingConsole.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : sPendingConsole.entrySet()) {
                Xlog.setConsoleLogOpen(entry.getKey(), entry.getValue().booleanValue());
            }
        }

        // sReady turns true only after the implementation is installed and all settings are
        // applied, so QyXlog methods start forwarding only to a configured Log.
        Log.setLogImp(new Xlog());
        sLogPath = logPath;
        sCachePath = cachePath;
        sNamePrefix = namePrefix;
        sReady = true;
        return true;
    }

    /**
     * sReady is cleared first, so QyXlog stops forwarding even if Xlog.close throws; in that case
     * setLogImp(null) is skipped and the error is only printed. The stored log path, cache path
     * and prefix keep their values.
     */
    static void deinitXlog() {
        try {
            sReady = false;
            sAppenderAlreadyOpened = false;
            Xlog.close();
            Log.setLogImp(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static boolean isReady() {
        return sReady;
    }

    public static void flushSettings() {
        try {
            if (Xlog.isLoaded()) {
                Xlog.flushSettings();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to defaultLogLevel(), 4, when Xlog is not loaded or the query throws; levels
     * waiting in sPendingLogLevel are not consulted.
     */
    public static int getLogLevel(String module) {
        int level = defaultLogLevel();

        try {
            if (Xlog.isLoaded()) {
                level = Xlog.getLogLevel(module);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * While Xlog is not loaded the level is queued in sPendingLogLevel and applied by the next
     * _initXlog.
     */
    public static void setLogLevel(String module, int level) {
        try {
            if (Xlog.isLoaded()) {
                Xlog.setLogLevel(module, level);
            } else {
                sPendingLogLevel.put(module, level);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void setLogLevel(int level) {
        setLogLevel((String)null, level);
    }

    public static void setConsoleLogOpen(String module, boolean open) {
        try {
            if (Xlog.isLoaded()) {
                Xlog.setConsoleLogOpen(module, open);
            } else {
                sPendingConsole.put(module, open);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void setConsoleLogOpen(boolean open) {
        setConsoleLogOpen((String)null, open);
    }

    public static void setEncryptionKey(String pubKey) {
        sPubKey = pubKey;
    }

    /**
     * Zero and negative sizes are ignored entirely.
     */
    public static void setMaxFileSize(long maxFileSize) {
        if (maxFileSize > 0L) {
            try {
                sPendingMaxLogSize = maxFileSize;
                if (Xlog.isLoaded()) {
                    Xlog.setMaxFileSize(maxFileSize);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static long getMaxFileSize() {
        return sPendingMaxLogSize == 0L ? 204800L : sPendingMaxLogSize;
    }

    /**
     * Unlike setMaxFileSize, the value is kept only while Xlog is not loaded, and non-positive
     * values are ignored.
     */
    public static void setMaxModuleStorageSize(long maxModuleStorageSize) {
        if (maxModuleStorageSize > 0L) {
            try {
                if (Xlog.isLoaded()) {
                    Xlog.setMaxModuleStorageSize(maxModuleStorageSize);
                } else {
                    sPendingMaxModuleStorageSize = maxModuleStorageSize;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static void setMaxAliveTime(long maxAliveTime) {
        if (maxAliveTime > 0L) {
            try {
                if (Xlog.isLoaded()) {
                    Xlog.setMaxAliveTime(maxAliveTime);
                } else {
                    sPendingMaxAliveTime = maxAliveTime;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Without a loaded Xlog the call has no effect and nothing is queued for later.
     */
    public static void setEnabled(boolean enabled) {
        try {
            if (Xlog.isLoaded()) {
                Xlog.setEnabled(enabled);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the free bytes on the volume holding the nearest existing directory of path, or -1
     * when no such directory exists or StatFs fails; a null path throws inside the try and also
     * yields -1.
     */
    public static long getAvailableStorageSize(String path) {
        long size = -1L;

        try {
            // walk up to the nearest existing directory
            File dir;
            // For "/data/app/logs/2" where only "/data/app" exists, the loop climbs to
            // "/data/app"; a regular file on the way is passed over because isDirectory is false.
            for(dir = new File(path); null != dir && (!dir.exists() || !dir.isDirectory()); dir = dir.getParentFile()) {
            }

            if (null == dir || !dir.exists()) {
                return -1L;
            }

            String absolutePath = dir.getAbsolutePath();
            StatFs statFs = new StatFs(absolutePath);
            // blockSize is a long, so the multiplication is carried out in long arithmetic rather
            // than int.
            long blockSize = statFs.getBlockSize();
            size = statFs.getAvailableBlocks() * blockSize;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Returns null before any successful initialization, since sLogPath is still unset, or on any
     * error, and an empty list when the path is not a directory.
     */
    public static ArrayList<String> getLogList(int days, String filter) {
        try {
            if (null == sLogPath) {
                return null;
            }

            File logDir = new File(sLogPath);
            ArrayList<String> list = new ArrayList<>();
            if (logDir.isDirectory()) {
                long now = System.currentTimeMillis();
                getLogList(days, filter, now, logDir, list);
            }
            return list;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recurses into subdirectories, adding absolute paths of files no longer than 5242880 bytes,
     * modified less than days ago and matching filter; a directory that cannot be listed adds
     * nothing.
     */
    public static void getLogList(int days, String filter, long now, File dir, ArrayList<String> list) {
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getLogList(days, filter, now, file, list);
                } else if (!logIsInvalid(file) && now - file.lastModified() < days * 86400000L && (null == filter || filter.isEmpty() || file.getAbsolutePath().indexOf(filter) > 0)) {
                    list.add(file.getAbsolutePath());
                }
            }

        }
    }

    public static String getLogPath() {
        return sLogPath;
    }

    public static String getCachePath() {
        return sCachePath;
    }

    public static String getNamePrefix() {
        return sNamePrefix;
    }

    /**
     * Lists logs of the last 7 days whose path contains module + "/" + prefix, e.g. "net/app" for
     * module "net" and prefix "app", keeps the most recently modified one and returns "xlog@" plus
     * its whole content in Base64. Returns null for a null module, no match, a file of 536870912
     * bytes or more, a failed read, or any throwable.
     */
    public static String getLastLogData(String module) {
        try {
            String namePrefix = getNamePrefix();
            if (null == module) {
                return null;
            }

            long lastModified = 0L;
            ArrayList<String> logList = getLogList(7, module + "/" + (namePrefix != null ? namePrefix : ""));
            File latest = null;
            if (logList != null) {
                Iterator<String> iterator = logList.iterator();

                while(iterator.hasNext()) {
                    String path = iterator.next();
                    File file = new File(path);
                    // A strict greater-than keeps the first of several files with equal
                    // timestamps, in list order.
                    if (file.exists() && file.lastModified() > lastModified) {
                        lastModified = file.lastModified();
                        latest = file;
                    }
                }
            }

            if (null != latest && latest.exists()) {
                String encoded = null;
                long length = latest.length();
                if (length < 536870912L) {
                    byte[] bytes = FileUtils.file2Bytes(latest);
                    if (null != bytes) {
                        encoded = Base64.encodeToString(bytes, 2);
                        if (null != encoded && encoded.length() > 0) {
                            return "xlog@" + encoded;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A file counts as invalid only when it is longer than 5242880 bytes.
     */
    private static boolean logIsInvalid(File file) {
        return isTooLarge(file);
    }

    private static boolean isTooLarge(File file) {
        return file.length() > 5242880L;
    }

    private static int defaultLogLevel() {
        return 4;
    }
}
