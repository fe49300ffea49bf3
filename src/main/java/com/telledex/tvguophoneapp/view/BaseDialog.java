/*
 * Base for dialogs that act as their own dismiss listener: on dismiss they drop the stored context
 * and call releaseData, which subclasses override to free their own state. isShowing reports false
 * once that context is gone, or when it is an Activity that is finishing or, from API 17,
 * destroyed; otherwise it defers to Dialog.
 */
package com.telledex.tvguophoneapp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.tool.LogUtil;

public abstract class BaseDialog extends Dialog implements
        DialogInterface.OnDismissListener, IClosable {
    private Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Registering here means a later setOnDismissListener call by a subclass or caller would
        // replace this hook and releaseData would no longer run on dismiss.
        setOnDismissListener(this);
    }

    @Override
    public void releaseData() {
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.d(getClass().getSimpleName(), "***when dismiss release data***");
        mContext = null;
        releaseData();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isShowing() {
        // After a dismiss mContext is null, so a dismissed dialog reports not showing without
        // asking Dialog.
        if (null == mContext) {
            return false;
        }

        if (mContext != null) {
            if (mContext instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                        return false;
                    }
                } else {
                    if (((Activity) mContext).isFinishing()) {
                        return false;
                    }
                }
            }
        }

        return super.isShowing();
    }
}
