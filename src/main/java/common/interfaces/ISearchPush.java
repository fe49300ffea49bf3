package common.interfaces;

import android.app.Activity;

/**
 * Single push action that receives the current Activity.
 */
public interface ISearchPush {
    void push(Activity c);
}
