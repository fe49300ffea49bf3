/*
 * Turns command intents sent to the service into actions on a ControlPointDispose and into
 * ping-back reports through its remote callback. onStartCommand reads an int "command" extra,
 * refreshes mRemoteCallBack from the dispose, runs dispenseCommand, and then, if a "pingBackType"
 * extra is present, reports it for the current control device. dispenseCommand looks that device
 * up by UUID, filters commands by player type, asks for a vibration, and maps each command number
 * to a sendMsg call, a device switch or a mirror exit.
 */
package com.telledex.qimo;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.telledex.qimo.aidl.IRemoteControlCallback;
import com.telledex.qimo.dispose.ControlPointDispose;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;

public class CommandDipatchDipose {
	private String TAG = "notification/appwidget";
	private Context mContext;
	private ControlPointDispose mDispose;
	private IRemoteControlCallback mRemoteCallBack;
	
	public CommandDipatchDipose(Context context , ControlPointDispose dispose){
		mContext = context;
		mDispose = dispose;
	}
	
	public void onStartCommand(Intent intent){
		if(intent != null){
			// A missing extra yields 0, which counts as no command and skips both dispatch and
			// ping-back.
			int commandTag = intent.getIntExtra("command", 0);
			if(commandTag != 0){
				// The callback is fetched again on every command, so dispatch and the ping-back
				// below use whatever callback the dispose holds at this moment, possibly null.
				mRemoteCallBack = mDispose.getmCallback();
				dispenseCommand(commandTag, intent);
				
				String pingBackType = intent.getStringExtra("pingBackType");
				if(pingBackType != null){
					try{
						if(mRemoteCallBack != null){
							com.telledex.qimo.aidl.Device device = mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false);
							if(device != null){
								ResultInfo info = device.getInfo();
								// For both play-pause types, a play_state of 1 sends a pause
								// report and any other value sends a resume report. When info or
								// its value is null, nothing is sent. Any other pingBackType
								// string is passed on unchanged.
								if("playPauseNotification".equals(pingBackType)){
									if(info != null && info.value != null){
										if(info.value.play_state == 1){
											mRemoteCallBack.sendPingBack("pause_notice", null);
										}else{
											mRemoteCallBack.sendPingBack("resume_notice", null);
										}
									}
								}else if("playPauseWidget".equals(pingBackType)){
									if(info != null && info.value != null){
										if(info.value.play_state == 1){
											mRemoteCallBack.sendPingBack("pause_widget", null);
										}else{
											mRemoteCallBack.sendPingBack("resume_widget", null);
										}
									}
								}else{
									mRemoteCallBack.sendPingBack(pingBackType, null);
								}
							}
						}
					}catch(RemoteException e){
						e.printStackTrace();
					}
				}
			}
		}
    }
	
	/**
	 * Distribute commands sent from the notification or the appwidget.
	 */
	private void dispenseCommand(int commandTag, Intent intent){
		LogUtil.d(TAG,String.format("send command %d [%d]ms", commandTag, System.currentTimeMillis()));
		com.telledex.qimo.aidl.Device mCurrent = mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false);
		String uuId = null;
		ResultInfo info = null;
		// playerType defaults to 1, so command 21 sends message 51/33 when the device has no
		// player info.
		int playerType = 1;
		// Command 16 skips the device lookup checks and the vibration. Every other command returns
		// early when no current device is found.
		if(commandTag != 16){
			if(mCurrent == null)
				return;
			else
				uuId = mCurrent.getUUID();
			
			info = mCurrent.getInfo();
			if(info != null && info.value != null){
				playerType = info.value.player_type;
				// these player types ignore commands 13, 14 and 15
				if(playerType == 2
						|| playerType == 4
						|| playerType == 3){
					if(commandTag == 15
							|| commandTag == 13
							|| commandTag == 14){
						return;
					}
				}
			}
		}
		try {
			// A vibration is requested before the command is sent, for every tag except 16 that
			// passes the checks above.
			if(commandTag != 16 && mRemoteCallBack != null){
				mRemoteCallBack.doVibrate();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Example: tag 11 sends 56 and 28 to the current device's UUID. Tags 18 to 20 ignore uuId
		// and act on the dispose's control-device or mirror state instead.
		switch (commandTag) {
		case 11:
			mDispose.sendMsg(uuId, 56, 28);
			break;
		case 12:
			mDispose.sendMsg(uuId, 55, 27);
			break;
		case 13:
			mDispose.sendMsg(uuId, 50, 34);
			break;
		case 14:
			mDispose.sendMsg(uuId, 57, 10);
			break;
		case 15:
			mDispose.sendMsg(uuId, 58, 11);
			break;
		case 18:
			mDispose.nextControlDevice();
			break;
		case 19://exit mirror from notification
			mDispose.sendExitMsg(mDispose.getMirrorUUID());
			mDispose.setMirrorToControlDevice();
			break;
		case 20:
			if(mRemoteCallBack != null)
				try {
					mRemoteCallBack.sendPingBack("mirror_off_widget", null);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			mDispose.sendExitMsg(mDispose.getMirrorUUID());
			mDispose.setMirrorToControlDevice();
			break;
		case 21:
			if(playerType == 1)
				mDispose.sendMsg(uuId, 51, 33);
			else
				mDispose.sendExitMsg(uuId);
			break;
		}
		// Tag 19 reports its ping-back after the mirror exit, whereas tag 20 reports before it.
		if(commandTag == 19 && mRemoteCallBack != null){
			try {
				mRemoteCallBack.sendPingBack("mirror_off_notice", null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
