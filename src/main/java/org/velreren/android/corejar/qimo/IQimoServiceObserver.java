/*
 * Subject for Qimo service listeners, held as weak references, with notify methods for connect and
 * disconnect.
 */
package org.velreren.android.corejar.qimo;

import java.lang.ref.WeakReference;

public interface IQimoServiceObserver
{
    void notifyOnQimoServiceDisconnected();
    void notifyOnQimoServiceConnected();
    void attachQimoServiceListener(WeakReference<IQimoServiceListener> listener);
    void detachQimoServiceListener(WeakReference<IQimoServiceListener> listener);
}
