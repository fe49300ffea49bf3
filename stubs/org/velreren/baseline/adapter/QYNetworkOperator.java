// Replacement for the base library's org.velreren.baseline.adapter.QYNetworkOperator (the library
// is not available): runs HttpRequests on the org.velreren.net stack (Request over OkHttp) and
// reports its errors as HttpAdapterException.
package org.velreren.baseline.adapter;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.INetworkCallback;
import com.velreren.net.adapter.INetworkOperator;

import org.velreren.net.Request;
import org.velreren.net.adapter.ResponseEntity;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.ConvertTool;

import java.util.Map;

public class QYNetworkOperator implements INetworkOperator {

    public QYNetworkOperator() {
    }

    @Override
    public <T> void sendRequest(HttpRequest<T> request, final INetworkCallback<T> callback) {
        Request.Builder<T> builder = new Request.Builder<T>()
                .url(request.getUrl())
                .method(request.getMethod() == HttpRequest.METHOD_POST ? Request.Method.POST : Request.Method.GET);
        for (Map.Entry<String, String> e : request.getParams().entrySet()) {
            builder.addParam(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        builder.build(request.getGenericType()).sendRequest(new IHttpCallback<T>() {
            @Override
            public void onResponse(T response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(HttpException error) {
                if (callback == null) {
                    return;
                }
                ResponseEntity answer = error == null ? null : error.getNetworkResponse();
                int status = answer == null ? 0 : answer.statusCode;
                String text = answer == null ? null : ConvertTool.convertToString(answer.data, "UTF-8");
                callback.onErrorResponse(new HttpAdapterException(error == null ? "error" : error.getMessage(),
                        error, status, answer == null ? -1 : 0, text));
            }
        });
    }
}
