/*
 * One parameterless notification method, with no arguments or return value to handle.
 */
package com.devbrackets.android.media.listener;

public interface OnButtonControlTVListener {
    void onChange();
}
