// Replacement for the base library's org.velreren.basecore.utils.GetFaviconUtil (the library is not
// available): finds a page's icon for sharing. getIconJS() defines getImagesStyle() in the page,
// which answers with the page's declared icon or else its first large image; getFaviconByUrl()
// checks the site's /favicon.ico with a HEAD request.
package org.velreren.basecore.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetFaviconUtil {

    public interface ICallBack {
        /** The icon's url, or null when there is none. */
        void onResponse(String iconUrl);
    }

    private static final GetFaviconUtil INSTANCE = new GetFaviconUtil();
    private static final String ICON_JS = "javascript:window.getImagesStyle=function(){"
            + "var l=document.querySelector(\"link[rel~='apple-touch-icon'],link[rel~='icon']\");"
            + "if(l&&l.href){return l.href;}"
            + "var imgs=document.images;for(var i=0;i<imgs.length;i++){"
            + "if(imgs[i].naturalWidth>=100&&imgs[i].naturalHeight>=100){return imgs[i].src;}}"
            + "return '';};";

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private GetFaviconUtil() {
    }

    public static GetFaviconUtil getInstance() {
        return INSTANCE;
    }

    public static String getIconJS() {
        return ICON_JS;
    }

    public void getFaviconByUrl(String pageUrl, final ICallBack callBack) {
        Uri uri = pageUrl == null ? null : Uri.parse(pageUrl);
        if (uri == null || uri.getHost() == null || uri.getScheme() == null) {
            answer(callBack, null);
            return;
        }
        final String icon = uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
        Request request;
        try {
            request = new Request.Builder().url(icon).head().build();
        } catch (IllegalArgumentException e) {
            answer(callBack, null);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                answer(callBack, ok ? icon : null);
            }
        });
    }

    private void answer(final ICallBack callBack, final String iconUrl) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(iconUrl);
            }
        });
    }
}
