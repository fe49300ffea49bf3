// Replacement for the pingback library's base of the parameter appenders: a subclass adds its
// parameters to a pingback and tells whether that worked.
package org.velreren.android.pingback.params;

import android.content.Context;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;

public abstract class AbstractParameterAppender {

    protected abstract boolean append(@NonNull Pingback pb, @NonNull Context context, @NonNull ParameterDelegate delegate);
}
