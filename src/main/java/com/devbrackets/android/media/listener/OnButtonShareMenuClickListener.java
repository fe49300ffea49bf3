/*
 * Single callback that passes one int selection value to implementers.
 */
package com.devbrackets.android.media.listener;

public interface OnButtonShareMenuClickListener {
    void onShared(int whichApp);
}
