// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): thrown when an operation names a view
// that can't take it.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
