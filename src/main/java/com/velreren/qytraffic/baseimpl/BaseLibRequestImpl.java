/*
 * Registers an adapter with BaseLibRequest in init(). After that, post() and get() check their
 * arguments, build a request, decode the response bytes to a String with StringParser, and report
 * the result to the caller's IStringHttpCallback. On success the decoded body goes to onSuccess.
 * On failure onFailure gets the exception, the HTTP status if a network response is attached, and
 * the exception message.
 */
package com.velreren.qytraffic.baseimpl;

import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.net.basenet.BaseLibRequest;
import com.velreren.qytraffic.net.basenet.ITrafficRequest;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.utils.DebugLog;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.convert.BaseResponseConvert;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.ConvertTool;

/**
 * Adapter that sends traffic-module HTTP calls through org.velreren.net. The constructor is private,
 * so instances come only from init().
 */
public final class BaseLibRequestImpl implements ITrafficRequest {

    private BaseLibRequestImpl() {

    }

    /**
     * Each call builds a new adapter and passes it to BaseLibRequest.setBaseLibRequest; within
     * this class, this is the only place the private constructor runs.
     */
    public static void init() {
        BaseLibRequest.setBaseLibRequest(new BaseLibRequestImpl());
    }

    @Override
    public void post(String url, Map<String, String> params, final IStringHttpCallback callback) {
        // An empty or null url, or a null callback, is only logged and the method returns without
        // sending, so no callback method is ever invoked in that case.
        if (TextUtils.isEmpty(url) || callback == null) {
            DebugLog.e("SettingFlow", "BaseLibRequest#post params err: url=" + url + "; callback=" + callback);
            return;
        }
        Request.Builder<String> builder = new Request.Builder<String>().url(url).method(Request.Method.POST);
        // A null params map sends the POST with no added parameters; otherwise every entry is
        // added in the map's iteration order.
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
        // StringParser produces the String handed to onResponse, which passes it unchanged to
        // onSuccess.
        builder.disableAutoAddParams().parser(new StringParser()).build(String.class).sendRequest(new IHttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onErrorResponse(HttpException hce) {
                try {
                    // Stays -998 when hce or its networkResponse is null, which keeps POST
                    // failures apart from the -999 used in get().
                    int code = -998;
                    if (hce != null && hce.networkResponse != null) {
                        code = hce.networkResponse.statusCode;
                    }
                    // A null hce is reported with the message unkown_err; an exception thrown from
                    // the caller's onFailure is caught and printed rather than escaping this
                    // handler.
                    callback.onFailure(hce, code, hce != null ? hce.getMessage() : "unkown_err");
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Decodes the raw body with the encoding the library supplies, through ConvertTool; post() and
     * get() both use it.
     */
    static class StringParser extends BaseResponseConvert<String> {

        @Override
        public String convert(byte[] data, String encode) throws IOException {
            return ConvertTool.convertToString(data, encode);
        }
    }

    @Override
    public void get(String url, final IStringHttpCallback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            DebugLog.e("SettingFlow", "BaseLibRequest#get params err: url=" + url + "; callback=" + callback);
            return;
        }
        // Unlike post(), no method and no parameters are set here, so any query must already be
        // part of url.
        new Request.Builder<String>().url(url).parser(new StringParser()).disableAutoAddParams().build(String.class).sendRequest(new IHttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onErrorResponse(HttpException hce) {
                try {
                    // Fallback status when no network response is attached, for example a null
                    // hce.
                    int code = -999;
                    if (hce != null && hce.networkResponse != null) {
                        code = hce.networkResponse.statusCode;
                    }
                    callback.onFailure(hce, code, hce != null ? hce.getMessage() : "unkown_err");
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        });
    }
}
