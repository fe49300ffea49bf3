/*
 * Turns report objects into JSON through one shared Gson instance, returning an empty string for
 * null input and, outside debug builds, for serialization failures.
 */
package org.velreren.basecore.exception.biz;

import com.google.gson.Gson;

import org.velreren.android.corejar.debug.DebugLog;

final class ExceptionGsonSerializer {
    private static final Gson sSerializer;

    static {
        sSerializer = new Gson();
    }

    public static String serizlize(final Object object) {
        String s = "";
        if (object != null && sSerializer != null) {
            try {
                s = sSerializer.toJson(object);
            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    throw e;
                }
            }
        }
        return s;
    }

}
