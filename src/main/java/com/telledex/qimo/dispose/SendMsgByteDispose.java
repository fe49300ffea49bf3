/*
 * Sends the single byte carried in msg.obj, which must be a Byte or the unboxing cast throws. The
 * boolean outcome is turned into one of two fixed JSON result strings. These are given to
 * mListener with arg2 as the tag, but only if the current device's UUID is the same before and
 * after the send.
 */
package com.telledex.qimo.dispose;

import android.os.Message;

import com.telledex.tvguophoneapp.tool.LogUtil;

import org.cybergarage.upnp.Device;

public class SendMsgByteDispose extends BaseRemoteDispose {
    private final static String TAG="SendMsgByteDispose";
    public SendMsgByteDispose()
    {
    	super(TAG);
    }
    /**
     * The two replies differ only in the result value "true" or "false", so listeners can read
     * byte sends the same way as text sends.
     */
    private String mMsgResultSuccess="{\"type\":\"result\",\"value\":{\"result\":\"true\"}}";
    private String mMsgResultFail="{\"type\":\"result\",\"value\":{\"result\":\"false\"}}";
	@Override
	public void onHandleMessage(Message msg) {
		if(checkDeviceState())
		{
			Device device=getmCurrentDevice();
			long startTime=System.currentTimeMillis();
			boolean result=getmMediaControlPoint().sendMessage(((Byte)msg.obj).byteValue());
			LogUtil.i(TAG, "send tag: "+msg.arg2+" byte useful time:  "+(System.currentTimeMillis()-startTime)+"ms");
			LogUtil.d("LandeRelPhoneApp", " send  byte  tag:"+msg.arg2+"  result:  "+(result?mMsgResultSuccess:mMsgResultFail));
			if(mListener!=null)
		    {
		    	Device curDevice=getmCurrentDevice();
		    	// A device change during the send drops the reply instead of reporting it for the
		    	// new device.
		    	if(device!=null&&curDevice!=null&&device.getUUID().equals(curDevice.getUUID()))
		    	{
		    		mListener.onMsgResult(result?mMsgResultSuccess:mMsgResultFail, result, msg.arg2);
		    	}
		    }
			
		}
	}

}
