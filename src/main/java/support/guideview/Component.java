package support.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int ROUNDRECT = 0;
    int CIRCLE = 1;

    /**
     * Anchor values run 1 to 5 and fit values are multiples of 16, so the two sets never share a
     * number.
     */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    /**
     * get a custom view
     *
     * @param inflater LayoutInflater
     * @return View to be show
     */
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
