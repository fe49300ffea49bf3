/*
 * A loading dialog that shows the message passed to the constructor beneath an image animated by
 * Utils.startAnim. The animation starts in onCreate and is cleared in releaseData, after the base
 * class releases its own data. Touching outside does not cancel the dialog.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class LoadingView extends BaseDialog{

    private ImageView ivLoading;
    private TextView tvNotice;

    private String content;

    public LoadingView(Context context, int theme, String content) {
        super(context,theme);
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_dialog);
        ivLoading=(ImageView) findViewById(R.id.ivLoading);
        tvNotice=(TextView) findViewById(R.id.tvNotice);

        startAnim();
        tvNotice.setText(content);

        setCanceledOnTouchOutside(false);
    }

    private void startAnim(){
        // ivLoading is null only when the layout lacks that view, and then no animation starts.
        if(ivLoading!=null){
            Utils.startAnim(ivLoading);
        }
    }


    @Override
    public void releaseData() {
        super.releaseData();
        if(ivLoading!=null) {
            ivLoading.clearAnimation();
        }
    }
}
