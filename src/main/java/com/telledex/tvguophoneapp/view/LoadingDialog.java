/*
 * A modal progress dialog: onCreate inflates the loading layout and caches its spinner and text
 * view, after which callers can change the message and show or hide the spinner, and releaseData
 * hands dismissal to the shared dialog manager.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telledex.tvguophoneapp.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

/**
 * 自定义进度框
 */
public class LoadingDialog extends BaseDialog {
    private ProgressBar mLoadingProgress;
    private TextView mShowText;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_layout);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loadingProgressId);
        mShowText = (TextView) findViewById(R.id.loadingTextId);
        // Only touches outside the dialog are kept from cancelling it; this setting leaves the
        // back key alone.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both setters are null-guarded, so a call made before onCreate has run is dropped, not stored
     * for later.
     */
    public void setText(String text) {
        if (mShowText != null) {
            mShowText.setText(text);
        }
    }

    public void setIsShowLoading(boolean isShow) {
        if (mLoadingProgress != null) {
            // GONE rather than INVISIBLE, so a hidden spinner also gives up its space in the
            // layout.
            mLoadingProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void releaseData() {
        CommonDialogManager.getInstance().dismissLoadDialog();
    }
}
