/*
 * Base WebView client that answers requests for whitelisted hosts with local JavaScript or CSS
 * files instead of network content. Subclasses call init once to fill the host whitelist, the name
 * sets and a template response. interceptRequest then copies that template for each request and
 * attaches a local stream when both the host and the last path segment match. Any other request
 * gets the template copy with no data.
 */
package org.velreren.basecore.widget.commonwebview.resclient;

import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.HashSet;

import org.velreren.basecore.widget.commonwebview.CustomWebViewClient;

public abstract class ResOverrideClient extends CustomWebViewClient.IBaseWebViewClient{
    protected HashSet<String> domainSet;
    protected HashSet<String> jsFileSet;
    protected HashSet<String> cssFileSet;
    protected HashSet<String> htmlFileSet;
    protected WebResourceResponse response;

    /**
     * Each set is created just before its hook runs, so the hook can add to it; response is
     * created last, so initCustomWebResourceResponse can configure it.
     */
    protected void init() {
        domainSet = new HashSet<>();
        initCustomWhiteList();
        jsFileSet = new HashSet<>();
        cssFileSet = new HashSet<>();
        htmlFileSet = new HashSet<>();
        initCustomFileSet();
        response = new WebResourceResponse("", "", null);
        initCustomWebResourceResponse();
    }

    @RequiresApi(api = 21)
    @Override
    public final WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // A fresh response per request keeps the shared template unchanged. The status is copied
        // only when it is 100 or more, because setStatusCodeAndReasonPhrase rejects lower codes.
        WebResourceResponse response = new WebResourceResponse(this.response.getMimeType(), this.response.getEncoding(), null);
        response.setResponseHeaders(this.response.getResponseHeaders());
        if (this.response.getStatusCode() >= 100) {
            response.setStatusCodeAndReasonPhrase(this.response.getStatusCode(), this.response.getReasonPhrase());
        }
        try {
            Uri uri = request.getUrl();
            String resource = uri.getLastPathSegment();
            Log.i("WebView Resource", "resource = " + resource);
            String domain = uri.getHost();
            // Example: a request to a host in domainSet whose last segment is in jsFileSet gets
            // that file with a JavaScript MIME type. If opening the stream throws, the exception
            // is caught and the data stays null.
            if (domainSet.contains(domain)) {
                if (jsFileSet.contains(resource)) {
                    response.setMimeType("application/x-javascript");
                    response.setData(getInputStream(resource));
                } else if (cssFileSet.contains(resource)) {
                    response.setMimeType("text/css");
                    response.setData(getInputStream(resource));
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 添加白名单
     */
    protected abstract void initCustomWhiteList();

    /**
     * 将本地要加载的資源初始化
     */
    protected abstract void initCustomFileSet();


    protected abstract void initCustomWebResourceResponse();

    protected abstract InputStream getInputStream(String fileName) throws Exception;
}
