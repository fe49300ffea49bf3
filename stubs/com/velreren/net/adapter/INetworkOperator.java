// Replacement for the base library's com.velreren.net.adapter.INetworkOperator (the library is not
// available): the network stack that runs HttpRequests for NetworkManager: it sends the request,
// parses the reply into request.getGenericType() and tells the callback.
package com.velreren.net.adapter;

public interface INetworkOperator {

    <T> void sendRequest(HttpRequest<T> request, INetworkCallback<T> callback);
}
