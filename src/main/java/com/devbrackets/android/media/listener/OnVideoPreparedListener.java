/*
 * Single argument-free void callback that implementers react to when it is invoked.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoPreparedListener {
    void onPrepared();
}
