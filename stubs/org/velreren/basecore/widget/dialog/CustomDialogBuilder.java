// Part of the replacement for the base library's dialogs (the library is not available): lets a
// dialog builder outside this package (CustomDialog's) make its dialog through AbstractBuilder,
// whose factory method is package-private.
package org.velreren.basecore.widget.dialog;

import android.app.Activity;

public abstract class CustomDialogBuilder<D extends GeneralAlertDialog, B extends CustomDialogBuilder<D, B>>
        extends AbstractBuilder<D, B> {

    protected CustomDialogBuilder(Activity context) {
        super(context);
    }

    protected abstract D newDialog(Activity context, int theme);

    @Override
    D createDialog(Activity context, int theme) {
        return newDialog(context, theme);
    }
}
