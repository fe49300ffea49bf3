/*
 * Relative layout that adds only the two-argument constructor the layout inflater calls, leaving
 * everything else to PRelativeLayout.
 */
package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.util.AttributeSet;

public class AccountResizeLayout extends PRelativeLayout {


    public AccountResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
