// Replacement for the base library's org.velreren.net.exception.HttpException (the library is not
// available): the error that ends a request, with the server's answer when there was one.
package org.velreren.net.exception;

import org.velreren.net.adapter.ResponseEntity;

public class HttpException extends Exception {

    /** The server's answer; null when none came (no network, timeout, parse failure before it). */
    public final ResponseEntity networkResponse;

    public HttpException(String message) {
        this(message, null, null);
    }

    public HttpException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public HttpException(String message, Throwable cause, ResponseEntity networkResponse) {
        super(message, cause);
        this.networkResponse = networkResponse;
    }

    public ResponseEntity getNetworkResponse() {
        return networkResponse;
    }
}
