/*
 * Scans for nearby Wi-Fi access points and tells registered listeners after each refresh. Bound
 * clients use ScanBinder to start or stop a repeating scan and to add or remove listeners. Each
 * Scanner tick, and each scan-results broadcast caught by MyReceiver, reads WifiManager's results,
 * hands them to APManager.refreshNearbyTvG and calls onScanFinish on every live listener. Binder
 * calls rely on onCreate having built the Scanner and the listener list, and onDestroy tears these
 * down.
 */
package com.telledex.tvguophoneapp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telledex.tvguophoneapp.interfaces.WifiScanInterface;
import com.telledex.tvguophoneapp.manager.APManager;
import com.telledex.tvguophoneapp.tool.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索设备的service
 *
 */
public class ScanDeviceService extends Service {
	private static final String TAG = "ScanDeviceService";
	private ScanBinder scanBinder = new ScanBinder();
	public static final String ACTION = "com.telledex.tvguophoneapp.service.ScanDeviceService";
	/**
	 * A running Scanner ticks every 10 seconds.
	 */
	private static final int SCAN_INTERVAL_MILLS = 10000;
	private APManager mAPManager;
	private WifiManager wifiManager;
	private MyReceiver receiver;
	private Scanner mScanner;
	/*回调监听*/
	private List<WeakReference<WifiScanInterface>> mListeners;
	private final int TAG_SCAN_WIFI = 1001;

	public class ScanBinder extends Binder{

		public void startScanWifi(){
			mScanner.start();
		}

		public void stopScanWifi(){
			mScanner.stop();
		}

		/**
		 * 注册设备监听
		 * @param scanInterface
		 */
		public void registerScanListener(WifiScanInterface scanInterface) {
			// An equal listener that is already held makes this a no-op, so duplicates are
			// ignored; scanInterface must be non-null because equals is called on it.
			for (WeakReference<WifiScanInterface> weakReference : mListeners) {
				WifiScanInterface wifiScanInterface = weakReference.get();
				if(scanInterface.equals(wifiScanInterface)) {//说明该监听已经注册过 所以 就直接return
					return;
				}
			}
			mListeners.add(new WeakReference<WifiScanInterface>(scanInterface));
		}

		/**
		 * 解注册
		 * @param scanInterface
		 */
		public void unRegisterScanListener(WifiScanInterface scanInterface) {
			// Removes every equal reference; references to listeners that were already collected
			// stay until notifyScanFinish prunes them.
			Iterator<WeakReference<WifiScanInterface>> iterator = mListeners.iterator();
			while(iterator.hasNext()) {
				WeakReference<WifiScanInterface> weakReference = iterator.next();
				WifiScanInterface wifiScanInterface = weakReference.get();
				if(scanInterface.equals(wifiScanInterface)) {
					iterator.remove();
				}
			}
		}

		public void clearScanListener(){
			mListeners.clear();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return scanBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
        LogUtil.e(TAG,"onCreate()-----------------------------------------");
		super.onCreate();
		mScanner = new Scanner();
		mAPManager = APManager.getInstance(getApplicationContext());
		mListeners = new ArrayList<>();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        LogUtil.e(TAG,"注册扫描WIFI的广播-----------------------------------------");
        IntentFilter filter = new IntentFilter();
        receiver = new MyReceiver();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(receiver,filter);
	}

    /**
     * Built in onCreate without a Looper, so it runs on the main thread; it loops by re-posting
     * TAG_SCAN_WIFI after each tick for as long as mPaused is false.
     */
    private class Scanner extends Handler {
		boolean mPaused = false;
		void start(){
			mPaused = false;
			sendEmptyMessage(TAG_SCAN_WIFI);
		}
		void stop(){
			// Setting mPaused as well as dropping the queued message keeps a tick that is already
			// running from posting the next one.
			mPaused = true;
			removeMessages(TAG_SCAN_WIFI);
		}

		@Override
		public void handleMessage(Message msg) {
            LogUtil.e(TAG,"去扫描AP---------------------------------------");
            // The result of startScan is only logged; the tick reads the results the system
            // already holds, and newer ones arrive through MyReceiver.
            boolean isScanSuccess = wifiManager.startScan();
            LogUtil.e(TAG,"扫描结果-------------"+isScanSuccess);
            //主动拿取系统的AP列表
            getSystemApList();
			if (!mPaused) sendEmptyMessageDelayed(TAG_SCAN_WIFI, SCAN_INTERVAL_MILLS);
		}
	}

    private void getSystemApList() {
        LogUtil.e(TAG,"直接获取系统的AP列表-----------------------------");
        WifiManager tempWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);List<ScanResult> scanResultList = tempWifiManager.getScanResults();
        mAPManager.refreshNearbyTvG(scanResultList);
		 notifyScanFinish();
    }

    private void notifyScanFinish(){
		// An explicit iterator lets references to garbage-collected listeners be removed in the
		// same pass that notifies the live ones.
		Iterator<WeakReference<WifiScanInterface>> it = mListeners.iterator();
		while (it.hasNext()){
			WeakReference<WifiScanInterface> listenerRef = it.next();
			if (listenerRef.get() != null){
				listenerRef.get().onScanFinish();
			}else {
				it.remove();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending tick means no scan runs after destruction, and nulling receiver
		// keeps it from being unregistered twice.
		mScanner.stop();
		if (receiver != null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		mListeners.clear();
        LogUtil.e(TAG,"ScanDeviceService被销毁了-------------------------------------------------");
	}

	public class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            LogUtil.e(TAG,"广播Action==============="+action);
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){
                LogUtil.e(TAG,"接收到扫描可用WIFI的广播-------------------------------------");
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                mAPManager.refreshNearbyTvG(scanResultList);
                notifyScanFinish();
			}
		}
	}
}
