/*
 * Callback that hands implementers one redirect URL string on each call.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoRedirectUrlListener {
    void onPlayerRedirectUrl(String redirectUrl);
}
