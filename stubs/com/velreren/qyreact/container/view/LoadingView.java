// Stand-in for the React Native page SDK (no JavaScript runtime here): the spinner shown while a page loads.
package com.velreren.qyreact.container.view;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
    }

    public void showAnimation() {
        setIndeterminate(true);
    }

    public void hideAnimation() {
        setIndeterminate(false);
    }
}
