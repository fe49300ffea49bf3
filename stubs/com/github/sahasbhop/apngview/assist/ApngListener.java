// Small replacement for the animated-PNG library: playback callbacks of an ApngDrawable.
package com.github.sahasbhop.apngview.assist;

import com.github.sahasbhop.apngview.ApngDrawable;

public interface ApngListener {
    void onAnimationStart(ApngDrawable apngDrawable);

    void onAnimationEnd(ApngDrawable apngDrawable);

    void onAnimationRepeat(ApngDrawable apngDrawable);
}
