// Replacement for the base library's org.velreren.net.callback.IStatisticsCallback (the library is
// not available): told of each request that ends in an error.
package org.velreren.net.callback;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public interface IStatisticsCallback {

    void onHttpRequestError(Request<?> request, HttpException error);
}
