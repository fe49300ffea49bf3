/*
 * Provides static helpers for the storage classes: Java serialization to and from byte arrays,
 * joining key arrays, locating the app's shared_prefs directory and judging whether a named
 * preferences file is empty, plus verbose logging.
 */
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class DataStorageUtils {
    private static final boolean LOG_ENABLE = true;

    /**
     * Returns null for a null value or when writing fails; errors are logged, not thrown.
     */
    public static byte[] serialize(Serializable value) {
        if (value == null) {
            return null;
        }
        ObjectOutputStream oos;
        ByteArrayOutputStream baos;
        byte[] bytes = null;
        baos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.flush();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return bytes;
    }

    /**
     * Returns null for null or empty input, for bytes that are not a valid serialized object, or
     * when the object's class cannot be loaded.
     */
    public static Serializable deserialize(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (Serializable) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                bais.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * When one input is null the other is returned itself, so the result may be the caller's own
     * array; duplicates are kept. Example: {a,b} and {b} give {a,b,b}.
     */
    public static String[] mergeStringArray(String[] ret1, String[] ret2) {
        String[] finalRet;
        if (ret1 == null && ret2 == null) {
            finalRet = null;
        } else if (ret1 != null && ret2 == null) {
            finalRet = ret1;
        } else if (ret1 == null) {
            finalRet = ret2;
        } else {
            finalRet = new String[ret1.length + ret2.length];
            System.arraycopy(ret1, 0, finalRet, 0, ret1.length);
            System.arraycopy(ret2, 0, finalRet, ret1.length, ret2.length);
        }
        return finalRet;
    }

    public static boolean isSharedPreferencesEmpty(String bakName) {
        boolean isEmpty;
        File prefsDir = getPreferencesDir();
        if (prefsDir != null && prefsDir.exists()) {
            File bakSpFile = new File(prefsDir, bakName + ".xml");
            // A file shorter than 70 bytes counts as empty, and so does a missing file, since
            // File.length returns 0 for it.
            isEmpty = bakSpFile.length() < 70;
        } else {
            // Without a usable directory, opens the preferences through the Context and checks
            // whether they hold entries.
            Context context = DataStorageHelper.getContext();
            SharedPreferences sp = context.getSharedPreferences(bakName, Context.MODE_PRIVATE);
            isEmpty = sp == null || sp.getAll() == null || sp.getAll().isEmpty();
        }
        return isEmpty;
    }

    /**
     * Uses getDataDir from API 24 and the parent of getFilesDir before that, returning null when
     * that base directory is missing. It does not check whether the shared_prefs subdirectory
     * itself exists.
     */
    public static File getPreferencesDir() {
        File prefsDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            prefsDir = DataStorageHelper.getContext().getDataDir();
        } else {
            if (DataStorageHelper.getContext().getFilesDir() != null) {
                prefsDir = DataStorageHelper.getContext().getFilesDir().getParentFile();
            }
        }
        if (prefsDir != null && prefsDir.exists()) {
            prefsDir = new File(prefsDir, "shared_prefs");
        } else {
            prefsDir = null;
        }
        return prefsDir;
    }

    public static void printLog(String tag, Object... msg) {
        DebugLog.v(tag, msg);
    }
}
