/*
 * A process-wide singleton that tracks at most one video-app chooser, one check dialog and one
 * update dialog. Each show method first dismisses the showing dialog of that kind, then builds a
 * new one for the given context and shows it. The dismiss methods drop the stored reference.
 * isShowCheckDialog lets callers test the check dialog without changing it.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;

import com.telledex.tvguophoneapp.view.CheckDialog;
import com.telledex.tvguophoneapp.view.VideoAppChooser;

import common.utils.tool.LogUtil;
import common.view.UpdateDialog;

import tv.landerel.androidphone.R;

public class CustomDialogManager {

	/**
	 * show choose dialog for choose video app
	 */
	private VideoAppChooser mVideoAppChooser;

	private static CustomDialogManager mInstance;
	
	private static String TAG = "Dialog";

	/**
	 * Synchronized so that two threads making the first call cannot each create an instance.
	 */
	public static synchronized CustomDialogManager getmInstance() {
		if (mInstance == null) {
			mInstance = new CustomDialogManager();
		}
		return mInstance;
	}

	private CheckDialog mCheckDialog;
	
    private UpdateDialog mUpdateDialog;
	
	private CustomDialogManager() {

	}

	public void showVideoChooser(Context context) {
		if (mVideoAppChooser != null && mVideoAppChooser.isShowing()) {
			mVideoAppChooser.dismiss();
		}
		mVideoAppChooser = null;
		mVideoAppChooser = new VideoAppChooser(context);
		mVideoAppChooser.show();
	}

	public void dismissVideoChooser() {
		if (mVideoAppChooser != null && mVideoAppChooser.isShowing()) {
			mVideoAppChooser.dismiss();
			// The reference is cleared only when the chooser was showing; a chooser already
			// dismissed elsewhere stays referenced until the next showVideoChooser replaces it.
			mVideoAppChooser = null ;
		}
	}
	
	
    public void showCheckDialog(Context context, boolean isDealKeyBack){
    	dismissCheckDialog();
    	mCheckDialog = null;
        mCheckDialog = new CheckDialog(context,R.style.MyDialog);
        mCheckDialog.setDealKeyBack(isDealKeyBack);
        mCheckDialog.show();
        LogUtil.i(TAG,  "check dialog show");
    }
    
    /**
     * 关闭检测窗口
     */
    public void dismissCheckDialog(){
        // Dismisses only a dialog that is showing, but clears the reference in every case, so the
        // next show always builds a fresh dialog.
        if(mCheckDialog != null && mCheckDialog.isShowing()){
        	mCheckDialog.clearAnim();
            mCheckDialog.dismiss();
            LogUtil.i(TAG,  "check dialog dismiss");
        }
        mCheckDialog = null;
    }
    
    public boolean isShowCheckDialog (){
    	return mCheckDialog != null && mCheckDialog.isShowing();
    }
    
    public void showUpdateDialog(Context context, String title, String content,int buttonNum,
    		String leftText,String rightText, UpdateDialog.DialogCallback listener ){
    	// Replaces any showing update dialog. Dismissing also clears the reference.
    	dismissUpdateDialog();
    	mUpdateDialog = new UpdateDialog(context, R.style.MyDialog, buttonNum, title, content,leftText,rightText,listener);
    	mUpdateDialog.show();
    }
    
    public void dismissUpdateDialog(){
    	if(mUpdateDialog != null && mUpdateDialog.isShowing()){
    		mUpdateDialog.dismiss();
    	}
    	mUpdateDialog = null;
    }
	

}
