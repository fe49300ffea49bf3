/*
 * Shows a dialog with a title, a notice and one or two buttons. Its texts, button mode and click
 * listener come from the long constructor and are bound to the views in onCreate. Either button
 * notifies the listener and then closes the dialog. The style setters act only after onCreate has
 * found the views. releaseData drops the listener and context and asks CommonDialogManager to
 * dismiss the update dialog.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener{

    private final int DIALOG_TYPE_ONE = 1;
    private final int DIALOG_TYPE_TWO = 2;

    private int buttonNum;///为1时没有取消按钮，为2有取消按钮
    private String title;///内容主题
    private String content;///内容
    private String leftButton;///提示按钮
    private String rightButton;///选择按钮

    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvCancel;
    private TextView tvOk;
    private View ivVerLine;

    private DialogOnClickInterface listener;
    private Context mContext;

    /**
     * Leaves the texts and listener null and buttonNum 0, so onCreate applies neither button mode
     * and the layout's own visibility stays.
     */
    public UpdateDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UpdateDialog(Context context, int flag,
                        int type, String title, String notice, String leftButtonName, String rightButtonName,
                        DialogOnClickInterface listener) {
        super(context, flag);
        mContext = context;
        this.listener = listener;
        // 1 hides the cancel button and its divider, 2 shows both; any other value leaves them as
        // laid out.
        this.buttonNum = type;
        this.title = title;
        this.content = notice;
        this.leftButton = leftButtonName;
        this.rightButton = rightButtonName;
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

        /** 添加监听事件通知 */
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        /** 初始化数据 */
        tvNotice.setText(this.content);
        tvCancel.setText(this.leftButton);
        tvOk.setText(this.rightButton);
        tvTitle.setText(Utils.checkNull(title));

        // Outside touches no longer close the dialog, so a button press closes it; the back key is
        // not changed by this call.
        setCanceledOnTouchOutside(false);

        if(buttonNum == DIALOG_TYPE_ONE){
            tvCancel.setVisibility(View.GONE);
            ivVerLine.setVisibility(View.GONE);
        }else if (buttonNum == DIALOG_TYPE_TWO){
            tvCancel.setVisibility(View.VISIBLE);
            ivVerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed straight to setTextColor, which takes a color value; before onCreate the call does
     * nothing.
     */
    public void setTitleColor(int colorId){
    	if(tvTitle != null){
    		tvTitle.setTextColor(colorId);
    	}
    }
    
    public void setTitleSize(float size){
    	if(tvTitle != null){
    		tvTitle.setTextSize(size);
    	}
    }
    
    public void setNoticeColor(int colorId){
    	if(tvNotice != null){
    		tvNotice.setTextColor(colorId);
    	}
    }
    
    public void setNoticeSize(float size){
    	if(tvNotice != null){
    		tvNotice.setTextSize(size);
    	}
    }

    /**
     * The listener tells the buttons apart by the clicked view; the dialog is dismissed whether or
     * not a listener is set.
     */
    @Override
    public void onClick(View v) {
    	if(listener != null){
        listener.onClick(v);
    	}
        dismiss();
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void releaseData() {
        // After this getmContext returns null and clicks no longer reach a listener.
        listener = null;
        mContext = null;
        CommonDialogManager.getInstance().dismissUpdateDialog();
    }

}
