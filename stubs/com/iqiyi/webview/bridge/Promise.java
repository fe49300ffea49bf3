// Replacement for the base library's com.iqiyi.webview.bridge.Promise (the library is not
// available): the pending answer of a web bridge call: resolved with a value, or rejected with a
// type and a message.
package com.iqiyi.webview.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String type, String message);
}
