/*
 * Callback for a dialog's key-down events; the boolean reports whether each was handled.
 */
package common.interfaces;

import android.view.KeyEvent;

public interface DialogClickBackInterface {
    public boolean onKeyDown(int keyCode, KeyEvent event);
}
