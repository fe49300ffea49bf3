// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the answer to a call made from JavaScript.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
