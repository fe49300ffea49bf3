/*
 * Carries out each passport SDK HTTP request on the org.velreren.net library. It copies method,
 * URL, retry count, timeout, headers and parameters onto a Request.Builder. It decodes the
 * response bytes to JSON and runs the request's own parser. The outcome goes to the request's
 * callback as onSuccess or onFailed. A single StringBuilder per request gathers the request text
 * plus the response or error line, and PassportLog records it.
 */
package com.telledex.tvguophoneapp.login;

import android.widget.Toast;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.HttpRequest;
import com.iqiyi.passportsdk.http.IHttpProxy;
import com.iqiyi.passportsdk.utils.PassportLog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.convert.IResponseConvert;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.ConvertTool;

/**
 * Adapts the passport SDK's HttpRequest to the org.velreren.net request library.
 */
public class QiyiLoginHttpProxy implements IHttpProxy {

    @Override
    public <T> void request(final HttpRequest<T> httpRequest) {
        // Shared by the parser and the error callback, so each request's log entry grows from the
        // request text. When the parser returns null, both an r_ok and an r_err line are added.
        final StringBuilder logSb = new StringBuilder(httpRequest.toString());
        final IResponseConvert<T> parser = new IResponseConvert<T>() {
            @Override
            public T convert(byte[] data, String encoding) throws Exception {
                // Response bytes become JSON here and go to the request's own parser, so T is
                // whatever that parser produces.
                JSONObject json = ConvertTool.convertToJSONObject(data, encoding);
                return parse(json);
            }

            @Override
            public boolean isSuccessData(T data) {
                // A null parse result counts as failure, which onResponse turns into
                // onErrorResponse(null).
                return data != null;
            }

            public T parse(JSONObject response) {

                logSb.append(String.format("%nr_ok= %s", response != null ? response.toString() : "err"));
                PassportLog.getInstance().addLog(logSb.toString());

                return httpRequest.getParser().parse(response);
            }
        };

        Request.Builder<T> requestBuilder;
        // A getMethod() of 1 selects POST; any other value sends GET.
        requestBuilder = new Request.Builder<T>()
                .method(httpRequest.getMethod() == 1 ? Request.Method.POST : Request.Method.GET)
                .url(httpRequest.getUrl())
                .parser(parser);

        // Lets the request opt out of the library's automatic extra parameters.
        if (httpRequest.isDisableAddOtherParams()) {
            requestBuilder = requestBuilder.disableAutoAddParams();
        }
        // Zero or negative retry and timeout values leave the library defaults. A positive timeout
        // fills all three timeout slots.
        if (httpRequest.getMaxRetry() > 0) {
            requestBuilder = requestBuilder.maxRetry(httpRequest.getMaxRetry());
        }
        if (httpRequest.getTimeout() > 0) {
            requestBuilder = requestBuilder.timeOut(httpRequest.getTimeout(), httpRequest.getTimeout(), httpRequest.getTimeout());
        }
        if (httpRequest.getHeaders() != null) {
            Hashtable<String, String> headers = httpRequest.getHeaders();
            Set<Map.Entry<String, String>> sets = headers.entrySet();
            for(Map.Entry<String, String> entry : sets) {
                requestBuilder = requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (httpRequest.getNameValuePairs() != null) {
            List<NameValuePair> params = httpRequest.getNameValuePairs();
            for (NameValuePair pair : params) {
                requestBuilder.addParam(pair.getName(), pair.getValue());
            }
        }
        Request<T> request = requestBuilder.build(httpRequest.getGenericType());
        request.sendRequest(new IHttpCallback<T>() {
            @Override
            public void onResponse(T response) {
                // Without a callback, a response is neither reported nor logged.
                if (httpRequest.getCallback() != null) {
                    if (parser.isSuccessData(response)) {
                        httpRequest.getCallback().onSuccess(response);
                    } else {
                        // Sends a null parse result down the error path with no exception. The
                        // callback's onFailed then receives null, and the log records
                        // onErrorResponse.
                        onErrorResponse(null);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (httpRequest.getCallback() != null) {
                    httpRequest.getCallback().onFailed(e);
                }
                // A toast appears only when the exception text contains SSL, after the callback
                // has already been told.
                if (e != null && e.toString().contains("SSL")) {
                    Toast.makeText(Passport.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                }

                logSb.append(String.format("\nr_err= %s", e != null ? e.toString() : "onErrorResponse"));
                PassportLog.getInstance().addLog(logSb.toString());
            }
        });

    }

}
