/*
 * Shows up to three VIP notice lines and an OK button. Each setNoticeN method shows its line only
 * for non-empty text and returns the dialog, so calls can be chained. They use views looked up in
 * onCreate, so they must be called after the dialog is created. OK passes its view to the caller's
 * callback and then dismisses the dialog.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import common.interfaces.DialogOnClickInterface;
import common.manager.CommonDialogManager;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * VIP提示
 */
public class VipNoticeDialog extends BaseDialog implements View.OnClickListener {
	/** 确定按钮 */
	private TextView tvOk;
	/** 说明1 */
	private TextView tvNotice1;
	/** 说明2 */
	private TextView tvNotice2;
	/** 说明3 */
	private TextView tvNotice3;
	/** 接口 */
	private DialogOnClickInterface dialogInterface;

	/**
	 * 弹窗
	 * 
	 * @param context
	 * @param theme
	 * @param dialogInterface
	 */
	public VipNoticeDialog(Context context, int theme, DialogOnClickInterface dialogInterface) {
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

		setContentView(R.layout.view_vip_notice_dialog);

		tvOk = (TextView) findViewById(R.id.tvOk);
		tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
		tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
		tvNotice3 = (TextView) findViewById(R.id.tvNotice3);

		tvOk.setOnClickListener(this);
		// Touches outside the window do not close the notice.
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置说明1
	 * 
	 * @param notice1
	 * @return
	 */
	public VipNoticeDialog setNotice1(String notice1) {
		// Null or empty text leaves the line untouched, so a line set earlier keeps its old text
		// and visibility.
		if (!Utils.isEmptyOrNull(notice1)) {
			tvNotice1.setVisibility(View.VISIBLE);
			tvNotice1.setText(notice1);
		}
		return this;
	}

	/**
	 * 设置说明2
	 * 
	 * @param notice2
	 * @return
	 */
	public VipNoticeDialog setNotice2(String notice2) {
		if (!Utils.isEmptyOrNull(notice2)) {
			tvNotice2.setVisibility(View.VISIBLE);
			tvNotice2.setText(notice2);
		}
		return this;
	}

	/**
	 * 设置说明3
	 * 
	 * @param notice3
	 * @return
	 */
	public VipNoticeDialog setNotice3(String notice3) {
		if (!Utils.isEmptyOrNull(notice3)) {
			tvNotice3.setVisibility(View.VISIBLE);
			tvNotice3.setText(notice3);
		}
		return this;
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
			// The callback gets the OK view, and the dialog closes only after the callback
			// returns.
			dialogInterface.onClick(v);
		}
		// 关闭弹窗
		this.dismiss();

	}

	/**
	 * 按键盘返回键，弹窗消失
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Dismisses directly, and the default back handling still runs afterwards.
			this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void releaseData() {
		super.releaseData();
		// The callback is cleared before the manager closes the dialog.
		dialogInterface = null;
		CommonDialogManager.getInstance().dismissNoTitledialog();
	}
}
