// Replacement for the base library's org.velreren.basecore.db.AbstractTask (the library is not
// available): a database job for DbOperationWrapper: doInBackground() runs on the database thread,
// then the callback, if any, hears that it is done.
package org.velreren.basecore.db;

public abstract class AbstractTask {

    public interface Callback {
        void onTaskFinished(AbstractTask task);
    }

    private final Callback mCallback;

    public AbstractTask(Callback callback) {
        mCallback = callback;
    }

    protected abstract void doInBackground();

    void run() {
        doInBackground();
        if (mCallback != null) {
            mCallback.onTaskFinished(this);
        }
    }
}
