/*
 * Inflates a panel with a mode toggle image and a force-sync button, and registers itself as the
 * callback of the shared EarphoneManager. Tapping the toggle hides and disables it behind a
 * spinning loading image and asks the manager to switch. The panel stays in that state until the
 * manager calls earPhoneState. That call restores the toggle with on or off art and shows the sync
 * area only when on.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.manager.EarphoneManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class ViewEarphoneFullVideo implements View.OnClickListener, IClosable, EarphoneManager.IEarphoneCallback{

	private View mView;
	private FrameLayout mSynLayout;
	private ImageView mEarPhoneImg;
	private ImageView mLoagImg;
	private TextView mEarPhoneText;
	private Button mSyncButton;
	private EarphoneManager mEarphoneManager = EarphoneManager.getmInstance();
	public ViewEarphoneFullVideo(Activity context) {
		mView = LayoutInflater.from(context).inflate(R.layout.view_earphone_full_layout, null);
		mEarPhoneText = (TextView) mView.findViewById(R.id.earphoneTextId);
		mEarPhoneImg = (ImageView) mView.findViewById(R.id.ivEarphoneMode);
		mLoagImg= (ImageView) mView.findViewById(R.id.ivLoading);
		mSynLayout = (FrameLayout) mView.findViewById(R.id.earphoneSyncId);
		mSyncButton = (Button) mView.findViewById(R.id.force_sync_button);
		mEarPhoneImg.setOnClickListener(this);
		mSyncButton.setOnClickListener(this);
		// Passing this makes the manager's state callbacks arrive in earPhoneState.
		mEarphoneManager.init(this, context);
		mEarPhoneText.setText(context.getString(R.string.quiet_mode) + ":");
	}
	@Override
	public void releaseData() {
		if(mEarphoneManager != null){
			mEarphoneManager.releaseData();
		}
	}

	public View getView(){
		return mView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivEarphoneMode:
			///耳机模式
			mEarPhoneImg.setVisibility(View.INVISIBLE);
			// Disabled so further taps are ignored until earPhoneState enables it again.
			mEarPhoneImg.setEnabled(false);
			mLoagImg.setVisibility(View.VISIBLE);
			Utils.startAnim(mLoagImg);
			mEarphoneManager.onClick();
			break;
		case R.id.force_sync_button:
			///强制同步
			mEarphoneManager.syncEarphone();
			break;
		default:
			break;
		}
	}
	@Override
	public void earPhoneState(boolean isOpen) {
		// Stops the loading spinner started in onClick before the toggle is shown again.
		mLoagImg.setVisibility(View.GONE);
		mLoagImg.clearAnimation();
		mEarPhoneImg.setEnabled(true);
		mEarPhoneImg.setVisibility(View.VISIBLE);
		mEarPhoneImg.setImageResource(isOpen ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
		mSynLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
	}
}
