// Replacement for the base library's org.velreren.basecore.widget.dialog.EmotionalConstance (the
// library is not available): the pictures of the "emotional" dialogs. The celebration picture is
// the maker's online image, which can't be had; a system star icon stands in for it.
package org.velreren.basecore.widget.dialog;

import android.content.Context;

public class EmotionalConstance {

    private EmotionalConstance() {
    }

    /** The celebration picture's Uri, as an image view loads it. */
    public static String getCelebrateIcon(Context context) {
        return "android.resource://android/" + android.R.drawable.star_big_on;
    }
}
