/*
 * Exposes whether a view shows, a current position and an earphone TextView.
 */
package common.interfaces;

import android.widget.TextView;

public interface ControlInterface {
    boolean isShowView();

    long getCurrentPosition();

    TextView getEarphoneView();

}
