// Replacement for the base library's com.iqiyi.webview.bridge.Callback (the library is not
// available): receives the outcome of a web bridge call (a value, or a rejection object).
package com.iqiyi.webview.bridge;

public interface Callback {

    void invoke(Object result);
}
