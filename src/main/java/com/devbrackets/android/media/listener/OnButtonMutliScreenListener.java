/*
 * Three separate void callbacks, each taking no arguments; implementers handle whichever one is
 * called.
 */
package com.devbrackets.android.media.listener;

public interface OnButtonMutliScreenListener {
    void onMultiFourScreenClick();

    void onMultiDoubleScreenClick();

    void onMultiDifferScreenClick();
}
