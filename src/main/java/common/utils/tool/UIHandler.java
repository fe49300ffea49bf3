package common.utils.tool;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its page only weakly, so a message still queued does not keep
 * a closed page alive. Subclasses read the page from ref and drop the message when it is gone.
 */
public class UIHandler<T> extends Handler {

    protected final WeakReference<T> ref;

    public UIHandler(T referent) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(referent);
    }
}
