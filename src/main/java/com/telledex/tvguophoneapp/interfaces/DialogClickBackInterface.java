/*
 * Key-press callback for a dialog, with the same signature as Android's onKeyDown.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.view.KeyEvent;

public interface DialogClickBackInterface {

    boolean onKeyDown(int keyCode, KeyEvent event);
}
