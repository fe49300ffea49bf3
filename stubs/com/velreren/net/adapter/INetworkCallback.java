// Replacement for the base library's com.velreren.net.adapter.INetworkCallback (the library is not
// available): receives the parsed reply of an HttpRequest, or the error that ended it.
package com.velreren.net.adapter;

public interface INetworkCallback<T> {

    void onResponse(T response);

    void onErrorResponse(Exception error);
}
