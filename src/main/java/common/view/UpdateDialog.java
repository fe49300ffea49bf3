/*
 * A one- or two-button notice dialog. The constructor only stores the title, message, button
 * labels, button count and callback, and onCreate applies them once the layout exists. A count of
 * 1 hides the cancel button and its divider, 2 shows both, and other values leave the layout's
 * defaults. A click on either button goes to the matching DialogCallback method and then dismisses
 * the dialog; releaseData drops the callback.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvCancel;
    private TextView tvOk;
    private View ivVerLine;

    private BaseDialog.DialogCallback dialogCallback;

    private String content;
    private int buttonNum;
    private String leftButton;
    private String rightButton;
    private String title;

    private final int DIALOG_TYPE_ONE = 1;
    private final int DIALOG_TYPE_TWO = 2;

    /**
     * No views exist yet here; they are looked up in onCreate, which runs when the dialog is first
     * created or shown.
     */
    public UpdateDialog(Context context, int style, int buttonNum, String title, String content, String leftButton, String rightButton,
                        DialogCallback dialogCallback) {
        super(context, style);

        this.dialogCallback = dialogCallback;
        this.buttonNum = buttonNum;
        this.title = title;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_dialog);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        ivVerLine = findViewById(R.id.ivVerLine);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        tvNotice.setText(content);
        tvCancel.setText(leftButton);
        tvOk.setText(rightButton);
        // Only the title passes through Utils.checkNull; content and button labels are set as
        // given.
        tvTitle.setText(Utils.checkNull(title));

        //点击Dialog以外的地方Dialog也不会消失
        this.setCanceledOnTouchOutside(false);

        // A count of 1 leaves just the right-hand OK button, with no divider beside it.
        if (buttonNum == DIALOG_TYPE_ONE) {
            tvCancel.setVisibility(View.GONE);
            ivVerLine.setVisibility(View.GONE);
        } else if (buttonNum == DIALOG_TYPE_TWO) {
            tvCancel.setVisibility(View.VISIBLE);
            ivVerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != dialogCallback) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    dialogCallback.onLeftClick(v);
                    break;
                case R.id.tvOk:
                    dialogCallback.onRightClick(v);
                    break;
                default:
                    dialogCallback.onOtherClick(v);
                    break;
            }
        }
        // Runs after every click, even with a null callback, so neither button leaves the dialog
        // open.
        dismiss();
    }

    public Context getmContext() {
        // mContext comes from BaseDialog.
        return mContext;
    }

    @Override
    public void releaseData() {
        super.releaseData();
        dialogCallback = null;
    }
}
