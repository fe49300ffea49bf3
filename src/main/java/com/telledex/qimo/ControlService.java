/*
 * Android service that owns a RemoteControlStub binder and passes started intents to
 * CommandDipatchDipose; onCreate builds both around the same dispose object. It watches Wi-Fi and
 * connectivity broadcasts and forwards state changes to the dispose. It registers a screen on/off
 * receiver only while the callback reports lock-screen mode. That receiver launches
 * LockScreenActivity with flag 60 on screen off and 62 on screen on, alternating through
 * currentAction so that repeated broadcasts of the same kind are ignored. Unbinding stops the
 * service.
 */
package com.telledex.qimo;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.telledex.tvguophoneapp.activity.LockScreenActivity;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

/**
 * this service is responsible for providing remote control services.
 */
public class ControlService extends Service {
	
	private static String TAG = "ControlService";
	
	/**
	 * control stub
	 */
	private RemoteControlStub mBinder;
	
	private CommandDipatchDipose mCommandDipatchDipose;
	
	private LockScreenReceiver mLockScreenReceiver;
	
	@Override
	public void onCreate(){
		super.onCreate();
		// The stub must be created first because the dispatcher is built with the stub's dispose
		// object.
		mBinder = new RemoteControlStub(this);
		mCommandDipatchDipose = new CommandDipatchDipose(this , mBinder.getmDispose());
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
		// Reads the lock-screen setting once at creation; because the method is public, it can be
		// called again later to register or drop the receiver.
		notifyLockScreenReceiver();
		LogUtil.d(TAG, "Control Service onCreate");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.d(TAG, "Control Service onBind");
		return mBinder;
	}
	
	@Override
	public void onDestroy(){
		LogUtil.d(TAG, "Control Service onDestroy");
		unregisterReceiver(mReceiver);
		unregisterLockScreenReceiver();
	}
	
	
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.d(TAG, "Control Service onUnbind");
		// Unbinding stops the service. Returning false means onRebind will not be called for later
		// binds.
		stopSelf();
		unregisterLockScreenReceiver();
		return false;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		LogUtil.d(TAG, "Control Service onStartCommand");
        mCommandDipatchDipose.onStartCommand(intent);
        
        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // start may deliver a null intent, which the dispatcher ignores.
        return START_STICKY;
    }

	public void startNotificationForeground(Notification notification){
		// A null notification leaves the service in the background; 10 is the id given to the
		// foreground notification.
		if(notification != null)
			startForeground(10, notification);
	}
	
	public void stopNotificationForeground(){
		stopForeground(true);
	}
	
	public void notifyLockScreenReceiver(){
		try{
	        if(mBinder != null
					&& mBinder.getmDispose() != null 
					&& mBinder.getmDispose().getmCallback() != null){
	        	// getLockScreenState goes over the AIDL callback and can throw. Any exception is
	        	// only printed and leaves the receiver registration unchanged.
	        	if(mBinder.getmDispose().getmCallback().getLockScreenState()){
					registerLockScreenReceiver();
				}else{
					unregisterLockScreenReceiver();
				}
			}
    	}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	MyReceiver mReceiver;
	private class MyReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
		    	//wifi state changed
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		    	if (info!=null) {
		    		NetworkInfo.DetailedState state = info.getDetailedState();
		    		// Only the two end states are forwarded; intermediate states such as
		    		// CONNECTING are dropped without logging.
		    		if(state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.DISCONNECTED){
		    			LogUtil.i(TAG, "wifi state changed to : " + info);
		    			if(mBinder != null && mBinder.getmDispose() != null)
		    				mBinder.getmDispose().onWiFiChanged(state);
		    		}
		    	}
		    }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
		    	// The ConnectivityManager itself is passed on, so the dispose decides for itself
		    	// whether any network remains.
		    	ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(  
						CONNECTIVITY_SERVICE);
		    	if(mBinder != null && mBinder.getmDispose() != null)
		    			mBinder.getmDispose().noAnyNetwork(connectivityManager);
		    }
		}
	}
	
	
	private class LockScreenReceiver extends BroadcastReceiver {
		private String currentAction = "";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if (mBinder != null
						&& mBinder.getmDispose() != null 
						&& mBinder.getmDispose().getmCallback() != null){
					// The activity is launched only while both the callback's lock-screen setting
					// and the notification dispose's isShowLockView flag are true. Otherwise the
					// broadcast is dropped without changing currentAction.
					if(mBinder.getmDispose().getmCallback().getLockScreenState() && mBinder.getNotificationDispose().isShowLockView){
						String action = intent.getAction();
				        LogUtil.d(TAG, "Lock Screen Receive Broadcast Action: " + action + " Reason :"+ intent.getStringExtra("reason") + "currentAction:" + this.currentAction);
				        
				        // currentAction starts empty, so the first event of either kind fires.
				        // After that, only an event opposite to the last handled one launches the
				        // activity. For example, the sequence OFF, OFF, ON launches with 60 and
				        // then with 62.
				        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				        	if(currentAction.equals(Intent.ACTION_SCREEN_ON) || Utils.isEmptyOrNull(currentAction)){
				        		currentAction = Intent.ACTION_SCREEN_OFF;
				        		startLockIntent(context, 60);
				        		LogUtil.d(TAG, "Lock screen off");
				        	}
				        }else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				        	if(Utils.isEmptyOrNull(currentAction) || currentAction.equals(Intent.ACTION_SCREEN_OFF)){
				        		currentAction = Intent.ACTION_SCREEN_ON;
				        		startLockIntent(context, 62);
				        		LogUtil.d(TAG, "Lock screen on");
				            }
						}
					}
				}
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		private void startLockIntent(Context context, int command){
			Intent intent = new Intent(context, LockScreenActivity.class);
			intent.putExtra("flag", command);
			// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is the service,
			// not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
		
	/**
	 * Does nothing when no receiver is registered. Clearing the field stops a second call from
	 * unregistering the same receiver again, which would throw IllegalArgumentException.
	 */
	private void unregisterLockScreenReceiver() {
		if (mLockScreenReceiver != null) {
			unregisterReceiver(mLockScreenReceiver);
			mLockScreenReceiver = null;
			LogUtil.d(TAG, "[LockScreen Receiver UnRegistered]");
		}
    }
	
	private void registerLockScreenReceiver() {
   		// Dropping any earlier receiver first means repeated calls never leave two screen
   		// receivers registered.
   		unregisterLockScreenReceiver();
   		mLockScreenReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mLockScreenReceiver, filter);
        LogUtil.d(TAG, "[LockScreen Receiver Registered]");
    }

}
