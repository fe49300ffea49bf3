package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.util.AttributeSet;

import psdk.view.EAC;

/**
 * The name under which the older account layouts declare the e-mail field with suffix
 * completion; it is EAC.
 */
public class EmailAutoComplete extends EAC {
    public EmailAutoComplete(Context context) {
        super(context);
    }

    public EmailAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
