/*
 * Replacement for the player SDK's listener of the back pop-up layer of an activity; it keeps the
 * page name that statistics report the layer under.
 */
package org.teldetix.video.backpop;

import android.app.Activity;

public class BackPopEventListener {
    private final Activity activity;
    private String rpage;

    public BackPopEventListener(Activity activity) {
        this.activity = activity;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }
}
