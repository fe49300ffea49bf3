// Plain stand-in for the base library's com.velreren.xlog.mars.Xlog, whose writer is a native
// library that can't load on the JVM. This one appends plain text lines to a file per module and
// day (<module>/<prefix>_<yyyyMMdd>.log in the log directory, as the program reads a module's
// files; lines without a module go in the log directory itself), keeps each module's level and
// console switch, starts a new file part when one reaches the size limit, and removes files older
// than the alive time when it opens. Lines of modules whose console switch is on also go to android.util.Log.
package com.velreren.xlog.mars;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Xlog implements Log.LogImp {

    private static final Object LOCK = new Object();
    private static volatile boolean sLoaded;
    private static volatile boolean sEnabled = true;
    private static int sDefaultLevel = Log.LEVEL_ERROR;
    private static final Map<String, Integer> LEVELS = new HashMap<>();
    private static final Map<String, Boolean> CONSOLE = new HashMap<>();
    private static String sLogDir;
    private static String sNamePrefix = "xlog";
    private static long sMaxFileSize = 0;
    private static long sMaxAliveSeconds = 0;
    private static long sMaxModuleStorageSize = 0;
    private static final Map<File, OutputStream> OUT = new HashMap<>();

    public Xlog() {
    }

    /**
     * Opens the writer. loadLib asks to load the native writer, which this stand-in does not
     * need; level is the default level; pubKey would encrypt the native files and is not used.
     */
    public static void open(boolean loadLib, int level, String cacheDir, String logDir, String namePrefix,
                            String pubKey) {
        synchronized (LOCK) {
            sLoaded = true;
            sDefaultLevel = level;
            sLogDir = logDir;
            if (namePrefix != null && !namePrefix.isEmpty()) {
                sNamePrefix = namePrefix;
            }
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
            removeOldFiles();
        }
    }

    public static boolean isLoaded() {
        return sLoaded;
    }

    public static void close() {
        synchronized (LOCK) {
            closeFile();
            sLoaded = false;
        }
    }

    public static void flushSettings() {
        synchronized (LOCK) {
            flushFile();
        }
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static int getLogLevel(String module) {
        synchronized (LOCK) {
            Integer level = LEVELS.get(module);
            return level != null ? level : sDefaultLevel;
        }
    }

    public static void setLogLevel(String module, int level) {
        synchronized (LOCK) {
            if (module == null) {
                sDefaultLevel = level;
            } else {
                LEVELS.put(module, level);
            }
        }
    }

    public static void setConsoleLogOpen(String module, boolean open) {
        synchronized (LOCK) {
            CONSOLE.put(module, open);
        }
    }

    /** The size, in bytes, at which a day's file goes on in a new part. */
    public static void setMaxFileSize(long size) {
        sMaxFileSize = size;
    }

    /** How long, in seconds, files are kept. */
    public static void setMaxAliveTime(long seconds) {
        sMaxAliveSeconds = seconds;
        synchronized (LOCK) {
            removeOldFiles();
        }
    }

    /** The storage a module may take; kept, this writer does not trim a module's folder by size. */
    public static void setMaxModuleStorageSize(long size) {
        sMaxModuleStorageSize = size;
    }

    @Override
    public void log(int level, String module, String tag, String msg) {
        if (!sEnabled) {
            return;
        }
        synchronized (LOCK) {
            if (level < getLogLevel(module)) {
                return;
            }
            Boolean console = CONSOLE.containsKey(module) ? CONSOLE.get(module) : CONSOLE.get(null);
            if (console != null && console) {
                android.util.Log.println(Math.min(android.util.Log.ASSERT, level + 2),
                        module == null || module.isEmpty() ? String.valueOf(tag) : module + "/" + tag,
                        String.valueOf(msg));
            }
            write(level, module, tag, msg);
        }
    }

    @Override
    public void flush() {
        synchronized (LOCK) {
            flushFile();
        }
    }

    private static void write(int level, String module, String tag, String msg) {
        if (sLogDir == null) {
            return;
        }
        try {
            OutputStream out = stream(module);
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + "VDIWEF".charAt(Math.max(0, Math.min(5, level))) + " [" + module + "][" + tag + "] "
                    + msg + "\n";
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            closeFile();
        }
    }

    private static OutputStream stream(String module) throws IOException {
        File dir = module == null || module.isEmpty() ? new File(sLogDir) : new File(sLogDir, module);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(dir, sNamePrefix + "_" + day + ".log");
        int part = 1;
        while (sMaxFileSize > 0 && file.length() >= sMaxFileSize) {
            file = new File(dir, sNamePrefix + "_" + day + "_" + (++part) + ".log");
        }
        OutputStream out = OUT.get(file);
        if (out == null) {
            // a module's earlier file (another day or part) is done with
            for (File open : OUT.keySet().toArray(new File[0])) {
                if (open.getParentFile().equals(dir)) {
                    close(OUT.remove(open));
                }
            }
            out = new FileOutputStream(file, true);
            OUT.put(file, out);
        }
        return out;
    }

    private static void flushFile() {
        for (OutputStream out : OUT.values()) {
            try {
                out.flush();
            } catch (IOException ignored) {
                // the next write reopens the file
            }
        }
    }

    private static void closeFile() {
        for (OutputStream out : OUT.values()) {
            close(out);
        }
        OUT.clear();
    }

    private static void close(OutputStream out) {
        try {
            out.close();
        } catch (IOException ignored) {
            // closing quietly
        }
    }

    private static void removeOldFiles() {
        if (sLogDir == null || sMaxAliveSeconds <= 0) {
            return;
        }
        removeOldFiles(new File(sLogDir), System.currentTimeMillis() - sMaxAliveSeconds * 1000L);
    }

    private static void removeOldFiles(File dir, long limit) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                removeOldFiles(f, limit);
            } else if (f.getName().startsWith(sNamePrefix + "_") && f.lastModified() < limit) {
                f.delete();
            }
        }
    }
}
