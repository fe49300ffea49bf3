/*
 * Holds an address and three port numbers set through its setters and turns them into JSON command
 * strings. It also owns a MediaControlPoint that searches the LAN for devices of the MEDIA_QIYI
 * type and reports them to a caller's listener. qimoJson reads the ip and port fields at call
 * time, so the setters must run before a SET_AUDIOCLIENT message is built. startDMC and stopDMC
 * share mediaController and mCurrentDevice, and both reset mCurrentDevice to null.
 */
package com.landerel.audiophonetest.msg;

import android.util.Log;

import com.google.gson.Gson;
import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

public class QimoDisposer
{
	private static final String TAG = "angela";
	private Device mCurrentDevice = null;
	private MediaControlPoint		mediaController;
	public static final int SET_AUDIOCLIENT = 1;
	public static final int STOP_AUDIOCLIENT = 2;
	private int AudioDataPort = 0;
	private int TimingPort = 0;
	private int ControlPort = 0;
	private String ip;

	public void setAudioDataPort(int audioDataPort) {
		AudioDataPort = audioDataPort;
	}

	public void setTimingPort(int timingPort) {
		TimingPort = timingPort;
	}

	public void setControlPort(int controlPort) {
		ControlPort = controlPort;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public MediaControlPoint getDMC(){
		return mediaController;
	}
	
	/**
	 * Builds a QimoInfo and serializes it with Gson. For SET_AUDIOCLIENT the value block carries
	 * ip and the three ports. For STOP_AUDIOCLIENT only type is set, while value keeps its zero
	 * ports and null ip. Any other cmd, such as 0, returns an empty string without creating a
	 * Gson.
	 */
	public String qimoJson(int cmd)
	{	
		QimoInfo list= new QimoInfo();
		switch(cmd)
		{
		case SET_AUDIOCLIENT :
			list.type = "setaudioclient";
			list.value.ip = ip;
			list.value.AudioDataPort = AudioDataPort;
			list.value.TimingPort = TimingPort;
			list.value.ControlPort = ControlPort;
			break;
		case STOP_AUDIOCLIENT :
			list.type = "stopaudioclient";
			break;
		default :
			return "";
		}
		Gson gson = new Gson();
		return gson.toJson(list);
	}
	/**Start to search devices in LAN*/
	public void startDMC(DeviceChangeListener listener)
	{
		Log.w(TAG, "MediaController start");
		// Each call stops any earlier control point, then builds a new one and replaces
		// mediaController.
		stopDMC();
		mediaController = new MediaControlPoint();
		mediaController.setFindDeviceType(DeviceType.MEDIA_QIYI);
		mediaController.setDeviceChangeListener(listener);
		
		mediaController.SetSendMessageForLongAsKeepLive(true);
		mediaController.setNMPRMode(true);
		
		mCurrentDevice = null;
		mediaController.setDeviceChangeListener(listener);
		if(mediaController.start()){
			Log.w(TAG, "MediaController start OK");
		}
	}
	/**Stop to search devices in LAN*/
	public void stopDMC()
	{
		mCurrentDevice = null;
		if(mediaController!=null){
			// The listener is cleared before stop so the old control point no longer reports
			// device changes to it; stop's result only decides whether the success line is logged.
			mediaController.setDeviceChangeListener(null);
			if(mediaController.stop()){
				Log.w(TAG, "MediaController stop OK");
			}
		}
	}
}
