/*
 * Tracks nearby access points whose SSID contains the fixed marker and manages the bind to
 * ScanDeviceService. Listeners registered before the service connects wait in mCachedListeners and
 * are handed to the binder in onServiceConnected, which also starts Wi-Fi scanning; once a binder
 * exists, registrations go straight to it. disconnectFromScanService stops scanning, clears
 * listeners and unbinds, in that order. getCurrentAccessPoint builds an AccessPoint from the
 * current connection, its DHCP data and the matching saved network's security type.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.telledex.tvguophoneapp.interfaces.WifiScanInterface;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.service.ScanDeviceService;
import com.telledex.tvguophoneapp.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single process-wide instance that holds nearby landerel access points and the binding to
 * ScanDeviceService.
 */
public class APManager {
    private static final String TAG="APManager";
    private static final String LANDEREL = "landerel";
    private Context context;
    private static APManager instance;
    private ScanDeviceService.ScanBinder mBinder;
    /**
     * Refilled only when a scan returns results; the getter hands out this same list, so callers
     * see later refreshes in place.
     */
    private List<AccessPoint> mNearbyApList;
    /**
     * Queue of listeners waiting for the binder; emptied on connect and on disconnect.
     */
    private List<WifiScanInterface> mCachedListeners;
    /**
     * Result of bindService, so unbindService is called only after a bind actually succeeded.
     */
    private boolean mBound;

    private ServiceConnection mScanServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (ScanDeviceService.ScanBinder) service;
            // Scanning starts as soon as the binder arrives; the queue is then cleared so the same
            // listeners are not registered again on a later reconnect.
            mBinder.startScanWifi();

            for (WifiScanInterface _listener : mCachedListeners) {
                mBinder.registerScanListener(_listener);
            }

            mCachedListeners.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binder may already be null if disconnectFromScanService ran first.
            if (mBinder != null) {
                mBinder.clearScanListener();
            }
            mBinder = null;
        }
    };

    private APManager(Context context) {
        this.context = context;
        mNearbyApList = new ArrayList<>();
        mCachedListeners = new ArrayList<>();
    }

    public static APManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the instance never holds an Activity; later calls
            // ignore their context argument.
            instance = new APManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<AccessPoint> getmNearbyApList() {
        return mNearbyApList;
    }

    public void setmNearbyApList(List<AccessPoint> mNearbyApList) {
        this.mNearbyApList = mNearbyApList;
    }

    public void setBinder(ScanDeviceService.ScanBinder binder) {
        this.mBinder = binder;
    }

    public ScanDeviceService.ScanBinder getBinder() {
        return mBinder;
    }

    /**
     * 扫描tvguo的AP
     */
    public void scanSystemApList(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = mWifiManager.getScanResults();
        refreshNearbyTvG(results);
    }

    public void refreshNearbyTvG(List<ScanResult> results) {
        // Null or empty results leave the previous list untouched: a scan with 0 results keeps,
        // say, the 3 APs found before. contains is case-sensitive, so "landerel_a1" matches but
        // "Landerel_a1" does not.
        if (results != null && results.size() > 0) {
            mNearbyApList.clear();
            for (ScanResult result : results) {
                String ssidTemp = result.SSID;
                if (ssidTemp != null && ssidTemp.contains(LANDEREL)) {
                    AccessPoint ap = new AccessPoint(result);
                    mNearbyApList.add(ap);
                    LogUtil.e(TAG,"result.SSID====="+result.SSID);
                }
            }
        }
        LogUtil.e(TAG,"mNearbyTvG.size()===== "+mNearbyApList.size());
    }

    public AccessPoint getCurrentAccessPoint() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo curWifi = wm.getConnectionInfo();
        AccessPoint ap = new AccessPoint(curWifi);

        DhcpInfo info = wm.getDhcpInfo();
        // DhcpInfo gives IPv4 addresses packed into ints, stored here unchanged.
        ap.serverIP = info.gateway;
        ap.clientIP = info.ipAddress;
        ap.netmask = info.netmask;

        List<WifiConfiguration> cfgs = wm.getConfiguredNetworks();
        if (cfgs != null && cfgs.size() > 0) {
            for (WifiConfiguration cfg : cfgs) {
                // Matches the saved configuration by networkId; with no match, secureType keeps
                // whatever AccessPoint set from WifiInfo.
                if (cfg.networkId == ap.networkId) {
                    ap.secureType = WifiToolManager.getSecureType(cfg);
                    break;
                }
            }
        }
        return ap;
    }

    public void startScanDeviceService(Context context) {
        Intent intent = new Intent(context, ScanDeviceService.class);
        // bindService returns false when the service cannot be bound, leaving mBound false so
        // disconnect skips unbindService.
        mBound = context.bindService(intent, mScanServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void disconnectFromScanService(Context context) {
        // Unbinds whenever a bind is held. Scanning stops and listeners are dropped
        // first.
        if (mBinder != null) {
            mBinder.stopScanWifi();
            mBinder.clearScanListener();
            mBinder = null;
        }
        if (mBound) {
            mBound = false;
            context.unbindService(mScanServiceConnection);
        }
        // Queued listeners are dropped too, even if the service never connected.
        mCachedListeners.clear();
    }

    public void registerScanListener(WifiScanInterface listener) {
        if (mBinder != null) {
            mBinder.registerScanListener(listener);
        } else {
            mCachedListeners.add(listener);
        }
    }

    public void unregisterScanListener(WifiScanInterface listener) {
        // A listener may sit in the queue or on the binder depending on when it registered, so
        // both are checked.
        if (mCachedListeners.contains(listener)) {
            mCachedListeners.remove(listener);
        }

        if (mBinder != null) {
            mBinder.unRegisterScanListener(listener);
        }
    }
}
