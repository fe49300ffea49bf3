/*
 * Callbacks a cast screen implements to hear about offline download progress, device connection
 * and service status, push results and position or seek results, resolution changes, and VIP
 * prompts.
 */
package org.teldetix.video.player;

import hessian.Qimo;

import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;

public interface IDlanBussinessListener {

	public void onOfflineStartDownload();

	public void onOfflineDownloadUpdate(int downCount, int total, int temp);

	public void onOfflineFinishDownload();

	public void onOfflineFailDownload();

	public void onOfflineDownloadReset();

	public void updateEarphoneSwitch(boolean isChecked);

	public void onUpdatePortraitAndRightLand(Qimo qimo);

	public void onDeviceConnected(QimoDevicesDesc device, boolean connected);

	public void onVideoDurationOrRateChange();

	public void onPlayVideoChanged(Qimo qimo);

	public void onUpdateNextTvIcon();

	public void onDeviceChanged();

	public void onPrepareVideoPush(Qimo qimo);

	public void onVideoPushBack(Qimo qimo, boolean result, int code);

	/**
	 * The position arrives as a long, while the accurate-seek callback below carries its time as
	 * an int.
	 */
	public void onCallbackGetPositionV2(boolean result, long time);

	public void onCallbackseekAccurateV2(boolean result, int time);

	public void onPushSuccessOnStartUpdateSeek();

	public void onDisConnectService();

	public void onServiceConnectSucc();
	
	public void onDeviceConnecting(QimoDevicesDesc device);
	
	public void onConnectStatusChanged(boolean connected);

	public void onChangeResolutionResult(boolean result);

	public void resetOfflineDownloadState();

	public void showStarting();
	
	public void sendNormalUserBuyVIPPingbackOnChangeRate(int resolution);
	
	public void showVipLayer();
}
