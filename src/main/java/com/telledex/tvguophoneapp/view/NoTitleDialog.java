/*
 * Message dialog with no title, an OK button and an optional cancel button. The constructor stores
 * the text, the button labels and the click callback, and measures the screen once to decide
 * orientation. onCreate binds these to the views, picks one- or two-button styling and widens the
 * side padding in landscape. Either button passes the clicked view to the callback and then
 * dismisses; releaseData drops the callback.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * Function:带有一个提示文本，一个确定按钮，可以配置是否要取消按钮的dialog
 */

public class NoTitleDialog extends BaseDialog implements View.OnClickListener{
    private TextView tvNotice;
    private TextView tvCancel;
    private TextView tvOk;
    private LinearLayout noticeLayout;
    private View ivVerLine;
    private final int DIALOG_TYPE_ONE = 1;
    private DialogOnClickInterface dialogInterface;//点击注册接口类
    /**
     * 1 gives the single-button layout; any other value, including the 0 left by the one-argument
     * constructor, shows both buttons.
     */
    private int buttonNum;
    private String content;
    private String leftButton;
    private String rightButton;
    /**
     * Computed once in the constructor; a square screen counts as not portrait.
     */
    private boolean isPortrait;//如果横屏就设置个间距

    public NoTitleDialog(Context context) {
        super(context);
    }

    public NoTitleDialog(Context context, int themeStyle, int buttonNum, String content, String leftButton, String rightButton, DialogOnClickInterface dialogInterface) {
        super(context, themeStyle);
        this.dialogInterface = dialogInterface;
        this.buttonNum = buttonNum;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().
                getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        isPortrait = screenWidth < screenHeight;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notice_dialog);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        noticeLayout = (LinearLayout) findViewById(R.id.vewNoticeLayoutId);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        ivVerLine = findViewById(R.id.ivVerLine);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvNotice.setText(content);
        tvCancel.setText(leftButton);
        tvOk.setText(rightButton);
        setCanceledOnTouchOutside(false);
        // Single-button mode hides cancel and the vertical divider and rounds both bottom corners
        // of OK; otherwise OK rounds only its right-bottom corner.
        if(buttonNum == DIALOG_TYPE_ONE){
            tvCancel.setVisibility(View.GONE);
            ivVerLine.setVisibility(View.GONE);
            tvOk.setBackgroundResource(R.drawable.white_gray_bottom_round_selector);
        }else{
            tvOk.setBackgroundResource(R.drawable.white_gray_right_bottom_round_selector);
        }
        setPadding();
    }

    /**
     * 设置按钮的字体颜色
     */
    public void setBottomTextColor(){
        // Works only after onCreate, since tvOk is null until then.
        if(tvOk != null){
            tvOk.setTextColor(getContext().getResources().getColor(R.color.green));
        }
    }

    private void setPadding(){
        if(!isPortrait){
            // In landscape only, 170 dp on each side narrows the message area.
            noticeLayout.setPadding(Utils.dip2px(170),0,Utils.dip2px(170),0);
        }
    }

    @Override
    public void onClick(View v) {
        if(dialogInterface != null){
            // The callback tells the buttons apart by the view's id; the dismiss call after it
            // runs whether or not a callback was set.
            dialogInterface.onClick(v);
        }
        dismiss();
    }

    @Override
    public void releaseData() {
        dialogInterface = null;

        CommonDialogManager.getInstance().dismissNoTitledialog();
    }
}
