/*
 * Answers a connection-state query for the control device held by the shared ControlPointDispose.
 * It asks the media control point whether that device's private server is subscribed. It then
 * reports the outcome through the dispose's remote callback, tagged with the message's mTag. When
 * there is no control device, no reply is sent.
 */
package com.telledex.qimo.dispose;

import android.os.RemoteException;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;

import common.utils.tool.LogUtil;

import module.qimo.dispose.BaseRemoteDispose;
import module.qimo.dispose.ControlPointDispose;

import org.cybergarage.upnp.Device;

public class GetConnectStateDispose extends BaseRemoteDispose {
    private final static String TAG="getConnectStateDispose";
    private ControlPointDispose mDispose;
    public GetConnectStateDispose(MediaControlPoint cp, ControlPointDispose d)
    {
    	super(TAG);
    	mDispose=d;
    	setmMediaControlPoint(cp);
    }
    /**
     * The current device is the control device, not the message's target device (mDevice); of
     * the message only the result's tag is used.
     */
    private Device getmCurrentDevice()
    {
    	module.qimo.aidl.Device device=mDispose.getControlDevice();
    	return device==null?null:device.getDevice();
    }
	@Override
	public void onHandleMessage(ControlPointDispose.SendMsgInfo msg) {
		Device device=getmCurrentDevice();
		if(device!=null)
		{
			boolean result=getmMediaControlPoint().isSubscribed(device.getPrivateServer());
			// Only sent when subscribed; otherwise the callback gets null with result false.
			String json="{\"type\":\"result\",\"value\":{\"result\":\"true\"}}";
			LogUtil.d("LandeRelPhoneApp", "isCurrentDeviceConnected:  "+result);
			if(mDispose.getmCallback()!=null)
		    {
		    	// Read again after the isSubscribed call, so an answer is dropped if the control
		    	// device changed to one with another UUID meanwhile.
		    	Device curDevice=getmCurrentDevice();
		    	if(device!=null&&curDevice!=null&&device.getUUID().equals(curDevice.getUUID()))
		    	{
		    		try {
		    			// The long tag is narrowed to int, so values outside int range lose their
		    			// high bits. A failing remote call is only printed, and the caller gets no
		    			// answer.
		    			mDispose.getmCallback().onMsgResult(mDispose.getControlDevice(), result?json:null, result, (int)msg.mTag);
		    		} catch (RemoteException e) {
		    			e.printStackTrace();
		    		}
		    	}
		    }
			
		}
	}

}
