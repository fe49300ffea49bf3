/*
 * Queried for a current position, view visibility and an earphone TextView, and given a URL.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.widget.TextView;

public interface ControlInterface {

    long getCurrentPosition();

    boolean isShowView();

    TextView getEarphoneView();

    void setUrl(String url);
}
