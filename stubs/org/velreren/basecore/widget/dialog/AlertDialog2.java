// Replacement for the base library's org.velreren.basecore.widget.dialog.AlertDialog2 (the library
// is not available): the alert dialog laid out for two buttons (negative and positive), with css rendering.
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

public class AlertDialog2 extends AbstractAlertDialog {

    public AlertDialog2(Context context) {
        super(context);
    }

    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AbstractAlertDialog.Builder<AlertDialog2> {

        public Builder(Activity context) {
            super(context);
        }

        public Builder(Activity context, int style) {
            super(context, style);
        }

        @Override
        AlertDialog2 createDialog(Activity context, int theme) {
            return theme == 0 ? new AlertDialog2(context) : new AlertDialog2(context, theme);
        }
    }
}
