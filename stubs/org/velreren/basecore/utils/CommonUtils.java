// Replacement for the base library's org.velreren.basecore.utils.CommonUtils (the library is not
// available): Java serialization to and from bytes, the current time as text, whether the app is
// a debug build, and appending a line to a log file in the app's files.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private CommonUtils() {
    }

    /** The object serialized; null when it can't be. */
    public static byte[] object2ByteArray(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
            return null;
        }
    }

    /** The object read back from object2ByteArray's bytes; null when they can't be read. */
    public static Object byteArray2Object(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
            return null;
        }
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** True for a debuggable build of the app. */
    public static boolean isAvailableDebug(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Appends "time content extra" as a line to files/<fileName>.txt. */
    public static void writeStringIntoFile(String content, String fileName, Context context, String time,
                                           String extra) {
        if (context == null || fileName == null) {
            return;
        }
        File file = new File(context.getFilesDir(), fileName + ".txt");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            String line = time + " " + content + (extra == null || extra.isEmpty() ? "" : " " + extra) + "\n";
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }
}
