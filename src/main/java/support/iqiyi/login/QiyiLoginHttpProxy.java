/*
 * Runs passport HttpRequests through the app's network stack. request() copies method, URL,
 * headers, params, retry count and timeouts onto a Request.Builder and attaches a converter that
 * turns the body into a JSONObject, logs it, filters out empty bodies and code "A00101", and
 * otherwise delegates to the HttpRequest's own parser. A single StringBuilder, shared by the
 * converter and both callbacks, collects the request text plus the outcome and is pushed into
 * PassportLog each time.
 */
package support.iqiyi.login;

import android.widget.Toast;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.HttpRequest;
import com.iqiyi.passportsdk.http.IHttpProxy;
import com.iqiyi.passportsdk.utils.PassportLog;

import common.utils.tool.LogUtil;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.convert.IResponseConvert;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.ConvertTool;

/**
 * Runs passport HttpRequests through org.velreren.net. Each response or error reaches the request's
 * callback, if one is set, as onSuccess or onFailed.
 */
public class QiyiLoginHttpProxy implements IHttpProxy {

    private static final String TAG = QiyiLoginHttpProxy.class.getSimpleName();

    @Override
    public <T> void request(final HttpRequest httpRequest) {
        // Starts from the request's text; later appends add the parsed body or the error, and each
        // addLog call sends the whole text accumulated so far.
        final StringBuilder logSb = new StringBuilder(httpRequest.toString());
        LogUtil.e(TAG, "httpRequest.toString()====" + httpRequest.toString());

        // Runs on the raw response bytes; whatever parse returns becomes the value handed to
        // onResponse.
        final IResponseConvert<T> parser = new IResponseConvert<T>() {
            @Override
            public T convert(byte[] bytes, String charset) {
                return parse(ConvertTool.convertToJSONObject(bytes, charset));
            }

            public T parse(JSONObject response) {
                if (response == null) {
                    LogUtil.e(TAG, "jsonObject====null");
                } else {
                    LogUtil.e(TAG, "jsonObject====" + response.toString());
                }
                // "err" marks a body that could not be turned into a JSONObject.
                logSb.append(String.format("%nr_ok= %s", (response != null ? response.toString() : "err")));
                PassportLog.getInstance().addLog(logSb.toString());
                T result = null;
                if (response == null) {
                    LogUtil.e(TAG, "没有返回信息～");
                    return null;
                }

                // Code "A00101" yields null instead of a parsed object, so it is treated like an
                // empty response rather than passed to the request's parser.
                if (response != null && "A00101".equals(response.optString("code"))) {
                    PassportLog.d(TAG, "code:A00101");
                    return null;
                }

                // The cast is unchecked, and the request's parser may itself return null, which
                // also counts as failure in isSuccessData.
                result = (T) httpRequest.getParser().parse(response);
                return result;
            }

            @Override
            public boolean isSuccessData(T data) {
                return data != null;
            }
        };
        LogUtil.d(TAG, httpRequest.getUrl());
        // getMethod() == 1 means POST; every other value sends a GET.
        Request.Builder builder = new Request.Builder().method(
                httpRequest.getMethod() == 1 ? Request.Method.POST : Request.Method.GET)
                .url(httpRequest.getUrl()).parser(parser);
        //是否需要公参
        if (httpRequest.isDisableAddOtherParams()) {
            builder.disableAutoAddParams();
        }
        // A retry count or timeout of zero or below leaves the builder's own defaults in place.
        if (httpRequest.getMaxRetry() > 0) {
            builder.maxRetry(httpRequest.getMaxRetry());
        }
        if (httpRequest.getTimeout() > 0) {
            // The same value is used for all three timeouts taken by timeOut.
            builder.timeOut(httpRequest.getTimeout(), httpRequest.getTimeout(), httpRequest.getTimeout());
        }
        // Each header is added separately, in the map's iteration order; a null map adds none.
        if (httpRequest.getHeaders() != null) {
            Map<String, String> headers = httpRequest.getHeaders();
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        // Params are added as request parameters, not headers, by the same loop pattern.
        if (httpRequest.getParams() != null) {
            Map<String, String> headers = httpRequest.getParams();
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                builder.addParam(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }

        // The generic type tells the network layer what type the converter's result has.
        builder.build(httpRequest.getGenericType()).sendRequest(new IHttpCallback<T>() {
            @Override
            public void onErrorResponse(HttpException error) {
                // The request's callback hears of the failure first; when this is reached from
                // onResponse the error passed on is null.
                if (httpRequest.getCallback() != null) {
                    httpRequest.getCallback().onFailed(error);
                }
                // Only errors whose text contains "SSL" show a long toast to the user.
                if (error != null && error.toString().contains("SSL")) {
                    Toast.makeText(Passport.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                }
                // "onErrorResponse" is logged when there is no exception object, for example after
                // a rejected result from onResponse.
                logSb.append(String.format("\nr_err= %s", error != null ? error.toString() : "onErrorResponse"));
                PassportLog.getInstance().addLog(logSb.toString());
            }

            @Override
            public void onResponse(T response) {
                // With no callback set the result is dropped here; the converter has already
                // logged the body.
                if (httpRequest.getCallback() != null) {
                    if (parser.isSuccessData(response)) {
                        httpRequest.getCallback().onSuccess(response);
                    } else {
                        // A null result, such as parse returns for an empty body or code "A00101",
                        // fails isSuccessData and is reported as onFailed(null).
                        onErrorResponse(null);
                    }
                }
            }
        });
    }

}
