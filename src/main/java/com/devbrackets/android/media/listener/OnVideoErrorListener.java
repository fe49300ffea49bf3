/*
 * Callback that receives an exception and two int codes and returns a boolean to its caller.
 */
package com.devbrackets.android.media.listener;

public interface OnVideoErrorListener {
    boolean onError(Exception e, int errorType, int errCode);
}
