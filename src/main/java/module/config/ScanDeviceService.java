/*
 * Bound service that repeatedly asks WifiManager to start a Wi-Fi scan and tells registered
 * listeners when results may have changed. Clients use ScanBinder to start or stop the Scanner
 * handler and to add or remove WifiScanInterface listeners. Each Scanner tick requests a scan,
 * refreshes the APManager near-AP list, notifies listeners, and reschedules itself every 10
 * seconds unless paused. The receiver registered in onCreate does the same refresh and notify when
 * the system broadcasts scan results. onDestroy stops the ticks, unregisters the receiver and
 * drops all listeners.
 */
package module.config;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import common.interfaces.WifiScanInterface;
import common.manager.APManager;
import common.utils.tool.LogUtil;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanDeviceService extends Service {

    /**
     * One binder instance is returned to every client, so all bound clients share this service's
     * scanner and listener list.
     */
    private ScanBinder scanBinder = new ScanBinder();
    private Context context;
    private WifiManager wifiManager;
    private MyReceiver receiver;

    private Scanner mScanner;
    /**
     * Weak references keep a registered listener from being held alive by the service; cleared
     * entries are removed during notifyScanResult.
     */
    private List<WeakReference<WifiScanInterface>> mListeners;

    /**
     * handleMessage removes pending messages with this code before rescheduling, so at most one
     * delayed tick stays queued.
     */
    private final int TAG_SCAN_WIFI = 1000;

    private static final int SCAN_INTERVAL_MILLS = 10 * 1000;

    public ScanDeviceService() {

        // The service has no base context while its constructor runs, so the application context
        // is taken from the application singleton.
        context = MyApplicationLike.getInstance().getApplicationContext();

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
        super.onCreate();
        LogUtil.e("--------------register scan broadcast receiver------------------------");
        // The Handler is built on the thread running onCreate, the main thread, so scan ticks and
        // notifications run there.
        mScanner = new Scanner();
        mListeners = new ArrayList<>();

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        IntentFilter filter = new IntentFilter();
        receiver = new MyReceiver();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Uses an explicit iterator so entries whose listener was garbage-collected can be removed
     * while walking the list without a ConcurrentModificationException.
     */
    private void notifyScanResult() {
        Iterator<WeakReference<WifiScanInterface>> iterator = mListeners.iterator();
        while(iterator.hasNext()) {
            WeakReference<WifiScanInterface> next = iterator.next();
            if (next.get() != null) {
                next.get().onScanFinish();
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping first drops pending ticks, so no scan runs against a destroyed service.
        mScanner.stop();
        LogUtil.e("-----------------ScanDeviceService is destroy---------------------");
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Setting the receiver to null makes a second pass skip unregisterReceiver.
            receiver = null;
        }
        mListeners.clear();
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("broadcast action===============" + action);
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                // The AP list is refreshed before listeners hear onScanFinish, so they read the
                // new results.
                APManager.getInstance().refreshNearApList();
                notifyScanResult();

            }
        }
    }

    public class ScanBinder extends Binder {

        public void startScanWifi() {
            // Calling start twice queues two immediate ticks; the first tick's removeMessages
            // drops the second, leaving one 10-second cycle.
            mScanner.start();
        }

        public void stopScanWifi() {
            mScanner.stop();
        }

        public void registerScanListener(WifiScanInterface wsi) {
            // The match uses equals on the live referents, so registering the same listener again
            // keeps a single entry.
            for(WeakReference<WifiScanInterface> next : mListeners) {
                if (wsi.equals(next.get())) {
                    return;
                }
            }
            mListeners.add(new WeakReference<>(wsi));
        }

        public void unRegisterScanListener(WifiScanInterface wsi) {
            // Removes every matching entry; cleared references stay until the next notification
            // prunes them.
            final Iterator<WeakReference<WifiScanInterface>> iterator = mListeners.iterator();
            while(iterator.hasNext()) {
                WeakReference<WifiScanInterface> next = iterator.next();
                if (wsi.equals(next.get())) {
                    iterator.remove();
                }
            }
        }

        public void clearScanListener() {
            mListeners.clear();
        }

    }

    private class Scanner extends Handler {
        boolean isPause = false;
        void start() {
            isPause = false;
            sendEmptyMessage(TAG_SCAN_WIFI);
        }
        void stop() {
            isPause = true;
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("-----------------go scan----------------------");
            // startScan only requests a scan, so listeners are notified here with the current list
            // and again when the results broadcast arrives.
            LogUtil.e("scan result-------------" + wifiManager.startScan());
            APManager.getInstance().refreshNearApList();
            notifyScanResult();
            removeMessages(TAG_SCAN_WIFI);
            // After stop, isPause is true, so a tick that is already running does not reschedule
            // itself.
            if (!isPause) {
                sendEmptyMessageDelayed(TAG_SCAN_WIFI, SCAN_INTERVAL_MILLS);
            }
        }
    }
}
