/*
 * A progress dialog with a spinner that can be hidden and a message line; touching outside does
 * not close it. Its views are found in onCreate, so setText and setIsShowLoading do nothing until
 * the dialog has been created.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.landerel.androidphone.R;

public class LoadingDialog extends BaseDialog {
    private ProgressBar mLoadingProgress;
    private TextView mShowText;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_layout);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loadingProgressId);
        mShowText = (TextView) findViewById(R.id.loadingTextId);

        setCanceledOnTouchOutside(false);
    }

    public void setText(String des) {
        if (mShowText != null) {
            mShowText.setText(des);
        }
    }

    public void setIsShowLoading(boolean isShow) {
        if (mLoadingProgress != null) {
            // Hiding uses GONE, so the spinner's space is freed for the text.
            mLoadingProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void releaseData() {
        super.releaseData();
    }
}
