/*
 * Single callback receiving the raw MotionEvent; unlike Android's own touch listener, it returns
 * no consumed flag.
 */
package common.interfaces;

import android.view.MotionEvent;

public interface IOnTouchListener {
    void onTouch(MotionEvent event);
}
