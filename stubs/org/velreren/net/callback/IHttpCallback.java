// Replacement for the base library's org.velreren.net.callback.IHttpCallback (the library is not
// available): receives the parsed reply of a request, or the error that ended it.
package org.velreren.net.callback;

import org.velreren.net.exception.HttpException;

public interface IHttpCallback<T> {

    void onResponse(T response);

    void onErrorResponse(HttpException error);
}
