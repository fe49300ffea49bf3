// Small replacement for the data binding runtime: an observable boolean.
package androidx.databinding;

import java.io.Serializable;

/**
 * Not Parcelable here, unlike the library's ObservableBoolean.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
