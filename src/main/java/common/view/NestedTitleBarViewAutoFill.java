/*
 * A web title bar that shows the page title and URL of the inherited wvWeb, loads a typed URL when
 * the keyboard's search action fires, opens a share dialog from the more icon and draws page-load
 * progress. onFinishInflate looks up every child view, so initWebUrlTitle and progressChange rely
 * on inflation having finished first.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.interfaces.IPresentTopBar;
import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class NestedTitleBarViewAutoFill extends NestedTitleBarView implements IPresentTopBar{

    private Context context;

    private ImageView ivMore;

    private TextView tvWebTitle;

    private EditText etWebUrl;

    private ProgressBar mProgressBar;
    /**
     * Floor for the progress bar, so a page that has just started loading still shows a visible
     * sliver.
     */
    private final int MIN_PROGRESS = 10;

    public NestedTitleBarViewAutoFill(Context context) {
        super(context);
        this.context=context;
    }

    public NestedTitleBarViewAutoFill(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public NestedTitleBarViewAutoFill(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvWebTitle = findViewById(R.id.tvWebTitle);
        etWebUrl = findViewById(R.id.etWebUrl);
        mProgressBar = findViewById(R.id.titleProgressBar);

        ivMore = findViewById(R.id.ivNestedMore);
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this view must be built with an Activity context, and the dialog
                // receives the current WebView and its current title.
                CommonDialogManager.getInstance().showWebviewShareDialog((Activity) context,wvWeb,wvWeb.getTitle());
            }
        });

        etWebUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action loads the URL; returning false for any other action
                // leaves it to the default editor handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    load();
                    return true;
                }
                return false;
            }
        });
    }

    private void load(){
        // The field text is passed to loadUrl exactly as typed, with no scheme added or trimming
        // done.
        wvWeb.loadUrl(etWebUrl.getText().toString());
    }


    @Override
    public void initWebUrlTitle() {
        // When no WebView is attached, the title and URL fields keep whatever text they had.
        if(wvWeb != null) {
            tvWebTitle.setText(wvWeb.getTitle());
            etWebUrl.setText(wvWeb.getUrl());
        }
    }

    @Override
    public void progressChange(int progress) {
        // Worked values: 5 shows the bar at 10, 50 shows it at 50, and 100 or more hides it. The
        // bar is re-shown only from GONE, so an INVISIBLE bar stays hidden.
        if(progress<=MIN_PROGRESS){
            if(mProgressBar.getVisibility()== View.GONE)
                mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(MIN_PROGRESS);
        }else if(progress<100){
            if(mProgressBar.getVisibility() == View.GONE)
                mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(progress);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
