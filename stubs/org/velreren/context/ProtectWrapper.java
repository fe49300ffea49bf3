// Plain stand-in for the base library's org.velreren.context.ProtectWrapper, whose signatures come
// from a native library that can't load on the JVM: each signature is the MD5 of its inputs.
package org.velreren.context;

import android.content.Context;

public class ProtectWrapper {

    private ProtectWrapper() {
    }

    /** The time-based signature of a video request. */
    public static String getQdtm(Context context, String tm, String tvId, String src) {
        return QyContext.md5(tm + "|" + tvId + "|" + src);
    }

    /** The partner security content for a request: client type, app key and version. */
    public static String getContent(Context context, int clientType, String appKey, String version) {
        return QyContext.md5(clientType + "|" + appKey + "|" + version);
    }

    /** The same for a partner build, from the partner's two security codes. */
    public static String getContent2(Context context, String codeOne, String codeTwo, String appKey, String version) {
        return QyContext.md5(codeOne + "|" + codeTwo + "|" + appKey + "|" + version);
    }

    /** The signature (vf) of a request url. */
    public static String getQdvf(Context context, String url, String clientType) {
        return QyContext.md5(url + "|" + clientType);
    }
}
