// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): thrown when JavaScript passes an argument
// that native code can't take.
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
