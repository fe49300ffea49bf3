/*
 * Replacement for the message module's event base: an event that travels on the event bus and
 * across processes (as a Parcelable) and can be reset for reuse.
 */
package org.velreren.video.module.message.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseEventBusMessageEvent<T> implements Parcelable {

    protected BaseEventBusMessageEvent() {
    }

    protected BaseEventBusMessageEvent(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public abstract void reset();
}
