/*
 * Keeps one process-wide binding to ControlService and hands out the service and its
 * ControlPointDispose once bound. getmInstance creates the single instance lazily. init starts an
 * asynchronous bind, and the inner connection fills both fields in onServiceConnected. Until then,
 * and again after a disconnect, getmService and getmPointDipose return null. On disconnect the
 * fields are cleared, the listener is told, and the service is started again through the Context
 * saved by init.
 */
package com.telledex.qimo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telledex.qimo.dispose.ControlPointDispose;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.tool.LogUtil;

//注册控制端服务类,应用包内的接口用于 控制
public final class BindServiceManager {
	private final static String TAG="BindServiceManager";
	private static BindServiceManager mInstance; //instance of current class
	private  Context mContext;
	private  ControlService mService;
	private ControlServiceConnection mServiceConnection;
	private ControlPointDispose mPointDipose; //ControlPoint dispose
	private IServiceConnectedlistener mListener;
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public final static synchronized BindServiceManager getmInstance()
	{
		if(mInstance==null)
		{
			//create instance
			mInstance=new BindServiceManager();	
		}
		return mInstance;
		
	}
	//connect to ControlServer
	public void init(Context context,IServiceConnectedlistener listener)
	{
		mListener=listener;
		mContext=context;
		mServiceConnection=new ControlServiceConnection();
		final Intent intent = new Intent();
		intent.setClassName("tv.landerel.androidphone", "com.telledex.qimo.ControlService");
		// bindService returns before the connection exists, so callers must wait for the
		// listener's serviceConnected before using the getters.
		context.bindService(intent,mServiceConnection , Context.BIND_AUTO_CREATE);
		
		
	}
	//get a ControlService object
	public ControlService getmService()
	{
		return mService;
	}
	
	public ControlPointDispose getmPointDipose()
	{
		return mPointDipose;
	}
	
	class ControlServiceConnection implements ServiceConnection
	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder bind) {
			LogUtil.i(TAG, "****service has connect*****");
			// The cast only succeeds when the binder is a ControlBinder from the same process; any
			// other binder type throws ClassCastException here.
			ControlService.ControlBinder controlBinder=(ControlService.ControlBinder) bind;
			//get the service and its ControlPoint dispose
			mService=controlBinder.getService();
			mPointDipose=controlBinder.getPointDispose();
			if(mListener!=null)
			{
				// Called after both fields are set, so the listener can already read them through
				// the getters.
				mListener.serviceConnected();
			}
			
		}

	

		@Override
		public void onServiceDisconnected(ComponentName name) {
			//service is disconnected,then set object =null
			LogUtil.i(TAG, "*****control service has diconnected*****");
	     	 mService=null;
			 mPointDipose=null;
			 if(mListener!=null)
			 {
				 mListener.serviceDisConnected();
			 }
			//warning:if you implement this ,maybe the control point device has changed,please notice it
			 //restart the ControlService
			 Intent intent = new Intent();
	 		 intent.setClassName("tv.landerel.androidphone", "com.telledex.qimo.ControlService");
	 		 // Relies on mContext from init, which must have run before any disconnect can arrive.
	 		 mContext.startService(intent);
			
		
		}
		
	}

}
