package com.iqiyi.passportsdk.login;

/**
 * Sign-in SDK stand-in: what to do once the login in progress succeeds (or is given up); set on
 * the login flow and told once.
 */
public abstract class OnLoginSuccessListener<T> {

    public abstract void onLoginSuccess();

    public void onLoginFailed() {
    }

    /**
     * Called by the login manager when the user is signed in.
     */
    public final void loginSuccess() {
        onLoginSuccess();
    }
}
