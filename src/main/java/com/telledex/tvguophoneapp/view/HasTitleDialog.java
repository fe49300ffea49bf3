/*
 * Shows a title and message with one or two buttons. Button count, texts and listener come from
 * the constructor and are applied in onCreate. A buttonNum of 1 hides the cancel button and
 * divider, 2 shows both, and any other value keeps the layout's visibility. Either button passes
 * the view to the optional listener and then dismisses. The color setters and view getters only
 * act on views found in onCreate: before that, the setters do nothing and the getters return null.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class HasTitleDialog extends BaseDialog implements  View.OnClickListener {

	private TextView tvNotice;
	private TextView tvTitle;
	private TextView tvCancel;
	private TextView tvOk;
	private View ivVerLine;
	private DialogOnClickInterface listener;
	private final int DIALOG_TYPE_ONE = 1;
	private final int DIALOG_TYPE_TWO = 2;
	private int buttonNum;
	private String title;
	private String content;
	private String leftButton;
	private String rightButton;

	/**
	 * Leaves all texts and the listener null, so the views show empty text and clicks only
	 * dismiss.
	 */
	public HasTitleDialog(Context context) {
		super(context);
	}
	public HasTitleDialog(Context context, int theme,int buttonNum,String title,String content,String leftButton,String rightButton,DialogOnClickInterface listener) {
		super(context,theme);
		this.listener = listener;
		this.buttonNum = buttonNum;
		this.title = title;
		this.content = content;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_has_title_dialog);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvNotice = (TextView) findViewById(R.id.tvNotice);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvOk = (TextView) findViewById(R.id.tvOk);
		ivVerLine = (View) findViewById(R.id.ivVerLine);
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		tvNotice.setText(content);
		tvCancel.setText(leftButton);
		tvOk.setText(rightButton);
		tvTitle.setText(title);
		// Only the buttons close the dialog; touches outside are ignored.
		setCanceledOnTouchOutside(false);
		if(buttonNum==DIALOG_TYPE_ONE){
			tvCancel.setVisibility(View.GONE);
			ivVerLine.setVisibility(View.GONE);
		}else if(buttonNum==DIALOG_TYPE_TWO){
			tvCancel.setVisibility(View.VISIBLE);
			ivVerLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The value goes straight to setTextColor, so it is a color value, not a resource id. The same
	 * holds for setContentColor.
	 */
	public void setTitleColor(int colorId)
	{
		if(tvTitle != null)
		{
			tvTitle.setTextColor(colorId);
		}
	}

	public void setContentColor(int colorId)
	{
		if(tvNotice != null)
		{
			tvNotice.setTextColor(colorId);
		}
	}

	public TextView getTitleTextView()
	{
		return tvTitle;
	}

	public TextView getContentTextView()
	{
		return tvNotice;
	}

    @Override
    public void onClick(View v) {
    	if(listener!=null){
    		// The listener receives the clicked view and can tell cancel from ok by id.
    		listener.onClick(v);
    	}
    	dismiss();
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseData() {
        listener = null;
        // Drops the listener so a later click cannot reach it, then asks the manager to drop its
        // instance.
        CommonDialogManager.getInstance().dismissHasTitleDialog();
    }
}
