/*
 * Keeps a per-user youth-mode flag as one JSON object, mapping each user id to a boolean, on one
 * line of a file at the root of external storage. refreshYouthData checks its input and then, on a
 * background job, makes sure the file exists and rewrites it with the merged object.
 * readFileFromPath reads that object back. Both paths need the WRITE_EXTERNAL_STORAGE grant. A
 * second set of API 29 helpers does the same read, merge and write through a MediaStore Downloads
 * entry.
 */
package com.iqiyi.psdk.base.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;

public class PsdkYouthUtils {
    private static final String TAG = "PsdkYouthUtils--->";

    private final static String YOUTH_DIR = "psdk_youth";
    /**
     * Used both as the file name under the external storage root and as the MediaStore display
     * name.
     */
    private final static String YOUTH_FILE_NAME = "psdk_model";
    /**
     * 刷新文件内容，如此文件不存在，首先会创建该内容
     *
     * @param userId  保存到文件的key
     * @param isYouth 保存到文件的value
     */
    public static void refreshYouthData(final String userId, final boolean isYouth) {
        // An empty id means no user is logged in, so there is no key to store the flag under.
        if (PBUtils.isEmpty(userId)) {
            PBLog.d(TAG, "user is logout");
            return;
        }
        // In sandbox storage mode the external file is never touched, and the call returns at
        // once.
        if (StorageCheckor.isSandboxModel()) {
            PBLog.d(TAG, "isSandboxModel when refreshYouthData, so do nothing");
            return;
        }
        // The file work runs as a queued job, so the caller returns before the write. A
        // readFileFromPath made right after may still see the old value.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                String filePath = getFilePath();
                // The write is tried only when createFile reports that the file exists or was just
                // created with permission granted.
                if (createFile(filePath)) {
                    refreshYouthDataReal(userId, isYouth, filePath);
                }
            }
        });
    }

    /**
     * Does the same read, merge and write as refreshYouthDataReal, but against a MediaStore
     * Downloads entry named YOUTH_FILE_NAME instead of a raw path.
     */
    @RequiresApi(api = 29)
    private static void refreshContentForNew(String key, boolean value) {
        Context context = PB.app();
        Uri insertUri = getInsertUri(context, YOUTH_FILE_NAME);
        // A null uri or a failed read gives "". new JSONObject("") then throws, is caught, and the
        // code falls back to an empty object below.
        String content = readFileFromUri(context, insertUri);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }
        try {
            // put replaces any earlier value for the same key, so each key holds one entry.
            jsonObject.put(key, value);
            saveContentByUri(context, insertUri, String.valueOf(jsonObject));
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Returns true when the file already exists or was created. Returns false when permission is
     * missing, the path is empty, or creation fails or throws.
     */
    private static boolean createFile(String filePath) {
        int permission = ContextCompat.checkSelfPermission(PB.app(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (PBUtils.isEmpty(filePath)) {
                PBLog.d(TAG, "getExternalStorageDirectory file path is null");
                return false;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    // createNewFile returns false if the file appeared after the exists check.
                    // That case is reported as failure, and the caller skips the write.
                    return file.createNewFile();
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                    PBLog.d(TAG, "create file failed");
                    return false;
                }
            }
            PBLog.d(TAG, "file already exit");
            return true;
        }
        PBLog.d(TAG, "WRITE_EXTERNAL_STORAGE is deny");
        return false;
    }

    private static String getFilePath() {
        // The result is the external storage root, a separator, then "psdk_model", with no
        // subdirectory.
        return Environment.getExternalStorageDirectory() + File.separator + YOUTH_FILE_NAME;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri getInsertUri(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

        // insert may return null. saveContentByUri returns without writing, and readFileFromUri
        // returns "", when given a null uri.
        return context.getContentResolver().insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI, values
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void saveContentByUri(Context context, Uri uri, String content) {
        if (uri == null) {
            return;
        }
        OutputStream stream = null;
        ContentResolver contentResolver = context.getContentResolver();
        BufferedWriter writer = null;
        try {
            // openOutputStream can return null without throwing, which the next check handles.
            stream = contentResolver.openOutputStream(uri);
            if (stream == null) {
                return;
            }
            writer = new BufferedWriter(new OutputStreamWriter(stream));
            writer.write(content);
            writer.flush();
        } catch (FileNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IOException e) {
            PBExceptionUtils.printStackTrace(e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static String readFileFromUri(Context context, Uri uri) {
        if (null == uri) {
            return "";
        }
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null || null == parcelFileDescriptor.getFileDescriptor()) {
                return "";
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            // Reading stops at end of stream or at the first empty line, and lines are joined with
            // no separator. Any content after a blank line is lost, which is fine for the
            // single-line JSON this class writes.
            String line = bufferedReader.readLine();
            while (!PBUtils.isEmpty(line)) {
                sb.append(line);
                line = bufferedReader.readLine();
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IOException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return "";
    }

    private static void refreshYouthDataReal(String userId, boolean isYouth, String filePath) {
        // A missing or unparsable file gives null, which is replaced by an empty object. For
        // example, a corrupt file plus ("u2", false) is rewritten as {"u2":false}, while
        // {"u1":true} plus ("u2", false) becomes {"u1":true,"u2":false}.
        JSONObject jsonObject = readFileFromPath(filePath);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(userId, isYouth);
            writeStringToFile(String.valueOf(jsonObject), filePath);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, e.getMessage());
        }
    }

    private static void writeStringToFile(String content, String filePath) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates the file, so the whole object is rewritten each time.
            // getBytes uses the platform default charset.
            fos = new FileOutputStream(filePath);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IOException e) {
            PBExceptionUtils.printStackTrace(e);
        } finally {
            silentClose(fos);
        }
    }

    /**
     * 无权限时返回空的{@link JSONObject}，文件不存在或读取失败时返回null
     */
    public static JSONObject readFileFromPath() {
        // Always reads the same fixed path that refreshYouthData writes.
        String filePath = getFilePath();
        return readFileFromPath(filePath);
    }

    private static JSONObject readFileFromPath(String filePath) {
        JSONObject jsonObject = null;
        // The write permission also gates reading, matching the check in createFile.
        int permission = ContextCompat.checkSelfPermission(PB.app(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            try {
                FileInputStream file = new FileInputStream(filePath);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(file));
                try {
                    // Only the first line is parsed, which matches the single line
                    // writeStringToFile produces.
                    String line = bufferedReader.readLine();
                    // An empty file, such as one just made by createFile, gives an empty object,
                    // not null.
                    if (PBUtils.isEmpty(line)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(line);
                    }
                } catch (JSONException e) {
                    // A parse or read error leaves jsonObject null, which callers treat as no
                    // data.
                    PBExceptionUtils.printStackTrace(e);
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                } finally {
                    silentClose(bufferedReader);
                    silentClose(file);
                }
            } catch (FileNotFoundException e) {
                PBExceptionUtils.printStackTrace(e);
                PBLog.d(TAG, "FileNotFoundException");
            }
        } else {
            // Without permission this returns an empty object, not null, so callers cannot tell
            // this case apart from a file with no entries.
            jsonObject = new JSONObject();
            PBLog.d(TAG, "permission is deny");
        }
        return jsonObject;
    }

    /**
     * Null is ignored, and close errors are logged and swallowed so cleanup never throws.
     */
    private static void silentClose(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }
}
