/*
 * Shows a dialog with a notice image, a close icon, close text and a next button, reports each tap
 * to a DialogCallback, and then closes. countTime can show a countdown on the button and enables
 * it once the count reaches zero; releaseData also frees the notice image.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;

import tv.landerel.androidphone.R;

/**
 * WIFI 显示提示对话框
 */
public class WifiDisplayDialog extends BaseDialog implements View.OnClickListener {

    private DialogCallback dialogCallback;
    private Context context;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.tvClose)
    TextView tvClose;

    @BindView(R.id.btnNext)
    Button btnNext;
    //关闭图标
    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.ivNotice)
    ImageView ivNotice;

    public WifiDisplayDialog(Context context, @StyleRes int themeResId, DialogCallback dialogCallback) {
        super(context, themeResId);
        this.context = context;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_display);
        // Fills the fields below through WifiDisplayDialog_ViewBinding using the window's decor
        // view, so they can be used only after this call.
        ButterKnife.bind(this);

        rootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        btnNext.setText(context.getResources().getString(R.string.wifi_display_11));
    }

    @Override
    public void onClick(View v) {
        // The close icon and close text go to onCloseClick, the button to onSingleClick, and any
        // other listened view (the root layout) to onOtherClick. The dialog is dismissed even with
        // no callback.
        if (dialogCallback != null) {
            switch (v.getId()) {
                case R.id.ivClose:
                case R.id.tvClose:
                    dialogCallback.onCloseClick(v);
                    break;
                case R.id.btnNext:
                    dialogCallback.onSingleClick(v);
                    break;
                default:
                    dialogCallback.onOtherClick(v);
            }
        }
        dismiss();
    }

    /**
     * Needs onCreate to have run, since btnNext is null before binding. A positive count is
     * formatted into the countdown text; zero or below shows the final label and enables the
     * button, which this method never disables.
     */
    public void countTime(int tv) {
        String tvStr;
        if (tv <= 0) {
            tvStr = context.getResources().getString(R.string.wifi_display_10);
            btnNext.setEnabled(true);
        } else {
            tvStr = String.format(StringUtil.getString(R.string.wifi_display_07), String.valueOf(tv));
        }
        btnNext.setText(tvStr);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        PictureUtils.recycleImage(ivNotice);
    }
}
