/*
 * Starts a background HandlerThread at construction and exposes a ControlHandler bound to its
 * looper, so messages sent to mHandler are handled off the main thread. handleMessage takes no
 * action for any message code.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class MainControlHander {
	
	private HandlerThread mHandlerThread ;
	private boolean isGetState = false;
	private Context mContext;
	public ControlHandler mHandler;
	
	public MainControlHander (Context context){
		mContext = context;
		initControl();
	}
	
	private void initControl(){
		// Each instance starts its own thread.
		mHandlerThread = new HandlerThread("dd");
		mHandlerThread.start();
		mHandler = new ControlHandler(mHandlerThread.getLooper());
	}
	
	public class ControlHandler extends Handler{
		
		public ControlHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	}

}
