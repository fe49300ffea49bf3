/*
 * Callback for a load keyed by its Uri, reporting success, failure or cancel.
 */
package com.telledex.tvguophoneapp.fresco;

import android.net.Uri;

public interface FrescoBitmapCallback<T> {
    public void onSuccess(Uri uri, T result);
    public void onFailure(Uri uri, Throwable throwable);
    public void onCancel(Uri uri);
}
