/*
 * Offers a VIP purchase through a close icon and a get-VIP button, which share one click handler.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import common.interfaces.DialogOnClickInterface;
import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

/**
 * Vip系统弹窗
 */
public class VipDialog extends BaseDialog implements View.OnClickListener {
	/** 取消按钮 */
	private ImageView ivClose;
	/** 开通VIP按钮 */
	private Button btnGetVip;
	/** 接口 */
	private DialogOnClickInterface dialogInterface;

	/**
	 * 弹窗
	 * 
	 * @param context
	 * @param theme
	 * @param dialogInterface
	 */
	public VipDialog(Context context, int theme, DialogOnClickInterface dialogInterface) {
		super(context, theme);
		this.dialogInterface = dialogInterface;
	}

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_vip);

		ivClose = (ImageView) findViewById(R.id.ivClose);
		btnGetVip = (Button) findViewById(R.id.btnGetVip);

		// Touches outside the window do not cancel this dialog.
		this.setCanceledOnTouchOutside(false);

		ivClose.setOnClickListener(this);
		btnGetVip.setOnClickListener(this);
	}

	/**
	 * onClick
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// 接口回调
		if (dialogInterface != null) {
			// The callback receives the tapped view, so it can tell the close icon from the
			// get-VIP button by id. The dialog is dismissed afterwards in both cases.
			dialogInterface.onClick(v);
		}
		// 关闭弹窗
		this.dismiss();

	}

	@Override
	public void releaseData() {
		super.releaseData();
		// Clearing the callback keeps later clicks from reaching the caller.
		dialogInterface = null;
		CommonDialogManager.getInstance().dismissVipDialog();
	}
}
