// Replacement for the base library's org.velreren.basecore.widget.dialog.AlertDialog1 (the library
// is not available): the alert dialog laid out for one button (positive), with css rendering.
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

public class AlertDialog1 extends AbstractAlertDialog {

    public AlertDialog1(Context context) {
        super(context);
    }

    public AlertDialog1(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AbstractAlertDialog.Builder<AlertDialog1> {

        public Builder(Activity context) {
            super(context);
        }

        public Builder(Activity context, int style) {
            super(context, style);
        }

        @Override
        AlertDialog1 createDialog(Activity context, int theme) {
            return theme == 0 ? new AlertDialog1(context) : new AlertDialog1(context, theme);
        }
    }
}
