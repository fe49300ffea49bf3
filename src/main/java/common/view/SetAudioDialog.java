/*
 * Lets the user pick one entry from a list of strings; the current entry is passed to AudioAdapter
 * for display. When an entry is tapped, the caller's DialogOnItemClickInterface gets its position
 * and the dialog then dismisses itself. The cancel button and the root view close it through
 * CommonDialogManager instead. updateChooseItem swaps in new entries while the dialog is open.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import common.control.AudioAdapter;
import common.interfaces.DialogOnItemClickInterface;
import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

/**
 * 弹窗
 */
public class SetAudioDialog extends BaseDialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {
	/** 数组 */
	private String[] items;
	/**
	 * This is passed only to the adapter; updateChooseItem does not store a new value here.
	 */
	private String current;

	/** listview */
	private MyListView lvChoose;
	/** DialogAdapter */
	private AudioAdapter dialogAdapter;
	/** 回调 */
	private DialogOnItemClickInterface dialogOnItemClickInterface;
	private RelativeLayout rootView;
	private Button btnCancel;
	/**
	 * 
	 * 弹窗
	 * 
	 * @param context
	 * @param themeResId
	 */
	public SetAudioDialog(Context context, int themeResId, String[] items, String current,
                          DialogOnItemClickInterface dialogOnItemClickInterface) {
		super(context, themeResId);
		this.items = items;
		this.current = current;
		this.dialogOnItemClickInterface = dialogOnItemClickInterface;
	}

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化UI
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// Without a context no content view is set, and every view field stays null.
		if (mContext != null) {
			setContentView(R.layout.view_choose_dialog);

			lvChoose = (MyListView) findViewById(R.id.lvChoose);
			rootView = (RelativeLayout) findViewById(R.id.rootView);
			btnCancel = (Button) findViewById(R.id.btnCancel);

			rootView.setOnClickListener(this);
			
			lvChoose.setOnItemClickListener(this);
			btnCancel.setOnClickListener(this);
			dialogAdapter = new AudioAdapter(mContext, items,current);
			lvChoose.setAdapter(dialogAdapter);
			// Touches outside the window do not cancel the dialog, so closing by tapping around
			// the list is left to the root view's click handler.
			this.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * onItemClick
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dialogOnItemClickInterface != null) {
			// The listener is told first and the dialog dismisses itself afterwards, so the
			// listener runs while the dialog is still showing.
			dialogOnItemClickInterface.onItemClick(parent, view, position, id);
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		 CommonDialogManager.getInstance().dismissAudioDialog();
	}

	/**
	 * 更新选择项目
	 * 
	 * @param items
	 * @param current
	 */
	public void updateChooseItem(String[] items, String current) {
		// onCreate must have run first, since the adapter is created there. The current entry goes
		// straight to the adapter and is not kept in the field.
		this.items = items;
		dialogAdapter.updateDataInfos(items,current);
		dialogAdapter.notifyDataSetChanged();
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
			CommonDialogManager.getInstance().dismissSpeedDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void releaseData() {
		super.releaseData();
		// Once the listener is dropped, item taps after release reach no caller.
		dialogOnItemClickInterface = null;
		CommonDialogManager.getInstance().dismissSpeedDialog();
	}

	public interface DeviceOnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id);
	}

}
