/*
 * Resolves a link into the URL or app scheme to open. On a worker thread, doInBackground calls the
 * static convert, which follows one HTTP redirect for the listed short-link hosts. It then pulls
 * an embedded scheme out of call-app web page URLs. convert calls convertShortUrl at most once and
 * re-enters itself with sub false, so the redirect target is checked as a call-app page but never
 * expanded again.
 */
package com.iqiyi.android.ar.helper;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.iqiyi.android.ar.utils.DebugLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConvertTask extends AsyncTask<Void, Void, String> {
    private static final String H5_CALLAPP_PATH = "m.videoapp.example/activity/callapp";

    /**
     * Holds the input URL; with enable false it is returned unchanged and no network access
     * happens.
     */
    private String result;
    private boolean enable;

    public ConvertTask(String url) {
        this(url, true);
    }

    public ConvertTask(String url, boolean enable) {
        result = url;
        this.enable = enable;
    }

    @Override
    protected String doInBackground(Void... root) {
        if (!enable) {
            return result;
        }

        return convert(result, true);
    }

    /**
     * sub allows short-link expansion, and the recursive call passes false, so a short link
     * pointing to another short link stops after one hop. For example, a short link redirecting to
     * a call-app page with schema_url set yields that schema_url value. Null or empty input gives
     * an empty string.
     */
    public static String convert(String url, boolean sub) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (sub && isShortUrl(url)) {
            return convert(convertShortUrl(url), false);
        } else if (isH5CallAppUrl(url)) {
            Uri u = Uri.parse(url);
            String result = u.getQueryParameter("schema_url");
            if (TextUtils.isEmpty(result)) {
                // a_sch is only a fallback for a missing or empty schema_url; if both are empty,
                // the url itself is returned.
                result = u.getQueryParameter("a_sch");
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return url;
    }

    private static String convertShortUrl(String original) {
        String str;
        HttpURLConnection connect = null;
        try {
            URL url = new URL(original);
            connect = (HttpURLConnection) url.openConnection();
            connect.setUseCaches(false);
            connect.setRequestMethod("GET");
            // Automatic redirects are off so the Location header of the first 301, 302 or 303
            // response can be read here.
            connect.setInstanceFollowRedirects(false);
            connect.setConnectTimeout(5000);
            connect.setReadTimeout(5000);
            connect.connect();

            int code = connect.getResponseCode();
            if (code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_SEE_OTHER) {
                String newUrl = connect.getHeaderField("Location");
                if (TextUtils.isEmpty(newUrl)) {
                   newUrl = connect.getHeaderField("location");
                }
                if (!TextUtils.isEmpty(newUrl)) {
                    if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
                        int port = url.getPort();
                        newUrl = (port > 0) ?
                                url.getProtocol() + "://" + url.getHost() + ":" + port + newUrl
                                : url.getProtocol() + "://" + url.getHost() + newUrl;
                    }
                    str = newUrl;
                } else {
                    str = original;
                }
            } else {
                str = original;
            }
        } catch (IOException e) {
            e.printStackTrace();
            str = original;
        } catch (Exception e) {
            e.printStackTrace();
            str = original;
        } finally {
            if (connect != null) {
                connect.disconnect();
            }
        }
        DebugLog.v("CameraAdvertiseActivity", "original url: " + original + ", 302 url: " + str);
        return str;
    }

    private static boolean isH5CallAppUrl(String url) {
        return url.startsWith("http://" + H5_CALLAPP_PATH) || url.startsWith("https://" + H5_CALLAPP_PATH);
    }

    // 典型的短链域名
    private static boolean isShortUrl(String url) {
        Uri u = Uri.parse(url);
        String scheme = u.getScheme();
        String host = u.getHost();
        // Matches only a scheme starting with http on one of the listed hosts exactly; subdomains
        // of these hosts do not match.
        return (scheme != null && host != null)
                && scheme.startsWith("http")
                && (host.equals("short-a.example")
                || host.equals("short-b.example")
                || host.equals("short-c.example"));
    }
}
