package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: a {@link RequestCallback} for calls after which the service may ask for a
 * slide check.
 */
public interface SlideRequestCallback extends RequestCallback {

    void onSlideVerification();
}
