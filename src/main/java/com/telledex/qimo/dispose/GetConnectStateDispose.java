package com.telledex.qimo.dispose;

import android.os.Message;

import com.telledex.tvguophoneapp.tool.LogUtil;

import org.cybergarage.upnp.Device;

public class GetConnectStateDispose extends BaseRemoteDispose {
    private final static String TAG="getConnectStateDispose";
    public GetConnectStateDispose()
    {
    	super(TAG);
    }
	@Override
	public void onHandleMessage(Message msg) {
		if(checkDeviceState())
		{
			// The device is captured before the query so that a result is dropped if the current
			// device changes meanwhile.
			Device device=getmCurrentDevice();
			boolean result=getmMediaControlPoint().isCurrentDeviceConnected();
			String json="{\"type\":\"result\",\"value\":{\"result\":\"true\"}}";
			LogUtil.d("LandeRelPhoneApp", "isCurrentDeviceConnected:  "+result);
			if(mListener!=null)
		    {
		    	Device curDevice=getmCurrentDevice();
		    	if(device!=null&&curDevice!=null&&device.getUUID().equals(curDevice.getUUID()))
		    	{
		    		// On success the fixed true-result JSON is passed; on failure the payload is
		    		// null.
		    		mListener.onMsgResult(result?json:null, result, msg.arg2);
		    	}
		    }
			
		}
	}

}
