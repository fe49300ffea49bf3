// Replacement for the base library's com.velreren.net.adapter.HttpAdapterException (the library is
// not available): the error an INetworkOperator reports: the HTTP status (0 without an answer), an
// error number (0 when the server answered, -1 for a failure before any answer) and the text of
// the answer.
package com.velreren.net.adapter;

public class HttpAdapterException extends Exception {

    public final int statusCode;
    public final int errno;
    public final String stringContent;

    public HttpAdapterException(String message, Throwable cause, int statusCode, int errno, String stringContent) {
        super(message, cause);
        this.statusCode = statusCode;
        this.errno = errno;
        this.stringContent = stringContent;
    }
}
