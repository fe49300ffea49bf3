// Small replacement for the data binding runtime: an observable int.
package androidx.databinding;

import java.io.Serializable;

/**
 * Not Parcelable here, unlike the library's ObservableInt.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
