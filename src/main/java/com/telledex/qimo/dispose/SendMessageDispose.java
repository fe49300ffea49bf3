/*
 * Sends the JSON text in msg.obj through the media control point. arg1 equal to 1 selects
 * sendMessage's boolean option, and arg2 is the tag passed back with the result. The reply reaches
 * mListener only if the current device is unchanged over the send.
 */
package com.telledex.qimo.dispose;

import android.os.Message;

import com.telledex.tvguophoneapp.tool.LogUtil;

import org.cybergarage.upnp.Device;

public class SendMessageDispose extends BaseRemoteDispose {
   private final static String  TAG="SendMessageDispose";
   public SendMessageDispose()
   {
	   super(TAG);
   }
	@Override
	public void onHandleMessage(Message msg) {
		if(checkDeviceState())
		{
			
			LogUtil.d(TAG, "tag;  "+msg.arg2+"  send msg json: "+msg.obj.toString());
			//this is json data
			Device device=getmCurrentDevice();
			long startTime=System.currentTimeMillis();
			String result=getmMediaControlPoint().sendMessage(msg.obj.toString(), msg.arg1==1);
			LogUtil.i(TAG, "send tag: "+msg.arg2+" msg useful time:  "+(System.currentTimeMillis()-startTime)+"ms");
			LogUtil.d("LandeRelPhoneApp", "sendmsg tag"+msg.arg2+"result: "+result);
			if(mListener!=null)
		    {
		    	Device curDevice=getmCurrentDevice();
		    	if(device!=null&&curDevice!=null&&device.getUUID().equals(curDevice.getUUID()))
		    	{
		    		// Success means sendMessage returned a non-null string, which is also passed
		    		// on as the result text.
		    		mListener.onMsgResult(result, result==null?false:true, msg.arg2);
		    	}
		    }
		}

	}

}
