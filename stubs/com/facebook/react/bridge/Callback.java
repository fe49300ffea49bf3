// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): a JavaScript function handed to a
// native method, to be called with the answer.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
