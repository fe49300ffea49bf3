// Replacement for the base library's com.velreren.security.fingerprint.action.Callback (the library
// is not available): receives the fingerprint, or why it could not be had.
package com.velreren.security.fingerprint.action;

public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(String message);
}
