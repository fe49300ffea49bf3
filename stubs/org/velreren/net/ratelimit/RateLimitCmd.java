// Replacement for the base library's org.velreren.net.ratelimit.RateLimitCmd (the library is not
// available): one rate-limit command: the host and path prefix it applies to, until when, and what
// it does to a matching request (send it elsewhere, answer it with a canned status, or stop it).
package org.velreren.net.ratelimit;

import android.net.Uri;
import android.text.TextUtils;

import org.velreren.net.Request;
import org.velreren.net.adapter.ResponseEntity;

public class RateLimitCmd {

    private final String mHost;
    private final String mPathPrefix;
    private final long mExpireAtMs;
    private final String mRedirectUrl;
    private final int mMockStatus;

    /**
     * @param expireAtMs wall-clock expiry; redirectUrl sends matching requests there; mockStatus,
     *                   when positive, answers them with that status and no body.
     */
    public RateLimitCmd(String host, String pathPrefix, long expireAtMs, String redirectUrl, int mockStatus) {
        mHost = host;
        mPathPrefix = pathPrefix == null ? "" : pathPrefix;
        mExpireAtMs = expireAtMs;
        mRedirectUrl = redirectUrl;
        mMockStatus = mockStatus;
    }

    public boolean match(Uri uri) {
        if (uri == null || mHost == null || !mHost.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return path.startsWith(mPathPrefix);
    }

    public boolean isExpired(long nowMs, long nowElapsedMs) {
        return nowMs >= mExpireAtMs;
    }

    /** Sends the request to the command's address; false when the command has none. */
    public boolean changeRequest(Request<?> request) {
        if (TextUtils.isEmpty(mRedirectUrl)) {
            return false;
        }
        request.reBuildUrl(mRedirectUrl);
        return true;
    }

    /** The canned answer, or null when the command has none (the request is then stopped). */
    public ResponseEntity getResponseEntity(Request<?> request) {
        return mMockStatus > 0 ? new ResponseEntity(mMockStatus, null, new byte[0]) : null;
    }
}
