// Replacement for the base library's org.velreren.net.adapter.ResponseEntity (the library is not
// available): the raw answer of the server to a request: status code, headers and body bytes.
package org.velreren.net.adapter;

import java.util.Collections;
import java.util.Map;

public class ResponseEntity {

    public final int statusCode;
    public final Map<String, String> headers;
    public final byte[] data;

    public ResponseEntity(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.data = data;
    }
}
