// Replacement for the statistics SDK's closing helpers: close a cursor or stream, ignoring null
// and errors.
package com.iqiyi.qystatistics.netinfo;

import android.database.Cursor;

import java.io.Closeable;

public class IoUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                StatLogger.logError(e);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                StatLogger.logError(e);
            }
        }
    }
}
