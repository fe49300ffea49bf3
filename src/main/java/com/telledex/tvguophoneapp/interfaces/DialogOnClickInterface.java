/*
 * Click callback for a dialog, receiving the clicked View.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.view.View;

public interface DialogOnClickInterface {

    void onClick(View v);
}
