// Replacement for the base library's org.velreren.basecore.utils.SPBigStringFileFactory (the
// library is not available): keeps strings too big for SharedPreferences, one file per key under
// files/sp_big_string. Asynchronous writes wait in memory (and are read from there) until a
// background thread or syncFileToData() writes them out.
package org.velreren.basecore.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SPBigStringFileFactory {

    private static SPBigStringFileFactory sInstance;

    private final File mDir;
    private final Context mContext;
    private final Map<String, String> mPending = new HashMap<>();
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

    protected SPBigStringFileFactory(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mDir = new File(mContext.getFilesDir(), "sp_big_string");
    }

    public static synchronized SPBigStringFileFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPBigStringFileFactory(context);
        }
        return sInstance;
    }

    private File file(String key) {
        return new File(mDir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** Stores the value; the file is written in the background. */
    public void addKeyAsync(final String key, String value) {
        if (key == null) {
            return;
        }
        synchronized (mPending) {
            mPending.put(key, value == null ? "" : value);
        }
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                flush(key);
            }
        });
    }

    /** The stored value, or defValue when there is none. */
    public String getKeySync(String key, String defValue) {
        if (key == null) {
            return defValue;
        }
        synchronized (mPending) {
            if (mPending.containsKey(key)) {
                return mPending.get(key);
            }
        }
        String value = FileUtils.file2String(file(key), "UTF-8");
        return value == null ? defValue : value;
    }

    /**
     * The stored value; when there is none, the value that the SharedPreferences file spName still
     * holds for the key is moved here and returned.
     */
    public String getKeyMergeFromSPSync(String key, String defValue, String spName) {
        String value = getKeySync(key, null);
        if (value != null) {
            return value;
        }
        String old = SharedPreferencesFactory.get(mContext, key, (String) null, spName);
        if (old == null) {
            return defValue;
        }
        addKeyAsync(key, old);
        SharedPreferencesFactory.remove(mContext, key, spName, false);
        return old;
    }

    /** Writes every waiting value out now. */
    public void syncFileToData() {
        String[] keys;
        synchronized (mPending) {
            keys = mPending.keySet().toArray(new String[0]);
        }
        for (String key : keys) {
            flush(key);
        }
    }

    private void flush(String key) {
        String value;
        synchronized (mPending) {
            if (!mPending.containsKey(key)) {
                return;
            }
            value = mPending.get(key);
        }
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
            return;
        }
        synchronized (mPending) {
            if (value.equals(mPending.get(key))) {
                mPending.remove(key);
            }
        }
    }
}
