// Replacement for the base library's org.velreren.basecore.widget.dialog.AbstractBuilder (the
// library is not available): the builder of the alert dialogs: it gathers the icon, texts, button
// listeners and cancel behaviour, and create() hands them to the dialog that the subclass makes.
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public abstract class AbstractBuilder<D extends GeneralAlertDialog, B extends AbstractBuilder<D, B>> {

    protected final Activity mActivity;
    protected final int mTheme;
    protected boolean mUseDefaultIcon;
    private Drawable mIcon;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private CharSequence mNeutralText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mNeutralListener;
    private boolean mCancelable = true;
    private Boolean mCanceledOnTouchOutside;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private boolean mForceDark;

    public AbstractBuilder(Activity context) {
        this(context, 0, false);
    }

    public AbstractBuilder(Activity context, int theme) {
        this(context, theme, false);
    }

    public AbstractBuilder(Activity context, int theme, boolean useDefaultIcon) {
        mActivity = context;
        mTheme = theme;
        mUseDefaultIcon = useDefaultIcon;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    abstract D createDialog(Activity context, int theme);

    public B setIcon(Drawable icon) {
        mIcon = icon;
        return self();
    }

    public B setIcon(int iconRes) {
        mIcon = iconRes == 0 ? null : mActivity.getResources().getDrawable(iconRes);
        return self();
    }

    public B setTitle(CharSequence title) {
        mTitle = title;
        return self();
    }

    public B setTitle(int titleRes) {
        return setTitle(mActivity.getText(titleRes));
    }

    public B setMessage(CharSequence message) {
        mMessage = message;
        return self();
    }

    public B setMessage(int messageRes) {
        return setMessage(mActivity.getText(messageRes));
    }

    public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return self();
    }

    public B setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(mActivity.getText(textRes), listener);
    }

    public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return self();
    }

    public B setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(mActivity.getText(textRes), listener);
    }

    public B setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNeutralText = text;
        mNeutralListener = listener;
        return self();
    }

    public B setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNeutralButton(mActivity.getText(textRes), listener);
    }

    public B setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    public B setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return self();
    }

    public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return self();
    }

    public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return self();
    }

    public B setForceDark(boolean forceDark) {
        mForceDark = forceDark;
        return self();
    }

    public D create() {
        D dialog = createDialog(mActivity, mTheme);
        dialog.icon = mIcon;
        dialog.title = mTitle;
        dialog.message = mMessage;
        dialog.positiveText = mPositiveText;
        dialog.positiveListener = mPositiveListener;
        dialog.negativeText = mNegativeText;
        dialog.negativeListener = mNegativeListener;
        dialog.neutralText = mNeutralText;
        dialog.neutralListener = mNeutralListener;
        dialog.setForceDark(mForceDark);
        dialog.setCancelable(mCancelable);
        if (mCanceledOnTouchOutside != null) {
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        }
        if (mOnDismissListener != null) {
            dialog.setOnDismissListener(mOnDismissListener);
        }
        if (mOnCancelListener != null) {
            dialog.setOnCancelListener(mOnCancelListener);
        }
        return dialog;
    }

    /** Creates and shows the dialog; nothing is shown for a finishing activity. */
    public D show() {
        D dialog = create();
        if (mActivity != null && !mActivity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
