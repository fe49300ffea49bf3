/*
 * Shows a one-button notice with a title and a picture area. The title and button text given to
 * the constructor are applied in onCreate. A tap on the button or on the dialog body passes the
 * view to the optional listener and then dismisses, and outside touches do not cancel. releaseData
 * drops the listener and asks CommonDialogManager to drop its instance.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class HasPictureDialog extends BaseDialog implements  View.OnClickListener {

	private LinearLayout llDialogView;
	private TextView tvTitle;
	private ImageView ivNotice;
	private TextView tvOk;
	private DialogOnClickInterface listener;
    private String title;
    private String button;
	/**
	 * Leaves title, button and listener null, so the texts show empty and clicks only dismiss.
	 */
	public HasPictureDialog(Context context) {
		super(context);
	}
	public HasPictureDialog(Context context, int theme,String title,String button,DialogOnClickInterface listener) {
		super(context,theme);
		this.listener = listener;
        this.title = title;
        this.button = button;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_picture_dialog);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivNotice = (ImageView) findViewById(R.id.ivNotice);
		tvOk = (TextView) findViewById(R.id.tvOk);
		llDialogView = (LinearLayout) findViewById(R.id.llDialogView);
		tvTitle.setText(title);
		tvOk.setText(button);
		tvOk.setOnClickListener(this);
		llDialogView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
	}

    @Override
    public void onClick(View v) {
    	if(listener!=null){
    		// The clicked view is passed on, so the listener can tell the button from the body by
    		// id.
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
        CommonDialogManager.getInstance().dismissHasPictureDialog();
    }
}
