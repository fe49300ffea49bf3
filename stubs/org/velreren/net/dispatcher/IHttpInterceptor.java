// Replacement for the base library's org.velreren.net.dispatcher.IHttpInterceptor (the library is
// not available): sees each request just before it is sent, and may add headers or rebuild its url.
package org.velreren.net.dispatcher;

import org.velreren.net.Request;

public interface IHttpInterceptor {

    void intercept(Request<?> request);
}
