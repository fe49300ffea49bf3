/*
 * Keeps one app-wide holder for finding nearby device access points and describing the current
 * Wi-Fi connection. refreshNearApList fills a shared list from the latest scan results, keeping
 * SSIDs that start with KEY or with a prefix from ConfigHomeManager. When nothing matches, it
 * falls back to saved network configurations, and getNearbyApList hands out that same list. Scan
 * listeners are queued while ScanDeviceService is unbound and passed to its binder once the
 * connection arrives. disconnectFromScanService stops scanning and drops both the registered and
 * the queued listeners.
 */
package common.manager;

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

import common.interfaces.WifiScanInterface;
import common.utils.tool.LogUtil;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.config.ScanDeviceService;
import module.config.model.AccessPoint;

/**
 * 迷你盒子的ap处理类
 * （1）支持扫描ap
 * （2）支持获取ap详情
 */
public class APManager {
    private final String KEY = "landerel";
    private ScanDeviceService.ScanBinder mBinder;
    //缓存一次性刷新的列表
    private List<AccessPoint> nearbyApList;
    private List<WifiScanInterface> mCachedListeners;
    private WifiManager wifiManager;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile APManager instance;
    private Context context;
    //扫描也在单例中处理
    private ServiceConnection mScanServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Scanning starts and each queued listener is registered with the binder. The queue is
            // then emptied, so a later connection does not register them twice.
            mBinder = (ScanDeviceService.ScanBinder) service;
            mBinder.startScanWifi();
            for (WifiScanInterface listener : mCachedListeners) {
                mBinder.registerScanListener(listener);
            }
            mCachedListeners.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, registerScanListener queues listeners again until the next
            // onServiceConnected.
            mBinder.clearScanListener();
            mBinder = null;
        }
    };

    private APManager() {
        //给一个全局的context使用
        context = MyApplicationLike.getInstance().getApplicationContext();
        nearbyApList = new ArrayList<>();
        mCachedListeners = new ArrayList<>();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static APManager getInstance() {
        if (instance == null) {
            synchronized (APManager.class) {
                if (instance == null) {
                    instance = new APManager();
                }
            }
        }

        return instance;
    }

    //获取附近的Ap列表
    public List<AccessPoint> getNearbyApList() {
        // Returns the live list, not a copy, so a later refreshNearApList clears and refills this
        // same object under the caller.
        return nearbyApList;
    }

    public void refreshNearApList() {
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            // A null or empty scan skips the clear, so earlier matches stay. The fallback below
            // then runs only if that earlier list was also empty.
            if (results != null && results.size() > 0) {
                nearbyApList.clear();
                for (ScanResult info : results) {
                    if (info.SSID != null && (info.SSID.startsWith(KEY) ||
                            //增加智能路由器处理逻辑
                            isCMQLinkAP(info.SSID))) {
                        LogUtil.e("ssid1====" + info.SSID);
                        nearbyApList.add(new AccessPoint(info));
                    }
                }
            }

            LogUtil.e("scan ap num1===== "+ nearbyApList.size());
            //如果为空的话，尝试从已保存的网络配置中获取列表
            if (nearbyApList.size()==0) {
                try {
                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    if (configuredNetworks!=null && configuredNetworks.size()>0) {
                        for (WifiConfiguration configuration : configuredNetworks) {
                            // Saved SSIDs are stored in double quotes, so the regex strips one
                            // leading and one trailing quote before the prefix test. For example,
                            // "\"landerel01\"" becomes landerel01. The stored configuration keeps
                            // its quotes.
                            if (configuration.SSID != null && (configuration.SSID.replaceAll("^\"|\"$", "").startsWith(KEY) ||
                                    isCMQLinkAP(configuration.SSID.replaceAll("^\"|\"$", "")))) {
                                LogUtil.e("ssid2====" + configuration.SSID);
                                nearbyApList.add(new AccessPoint(configuration));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.e("scan ap num2===== "+ nearbyApList.size());
            }
        } catch (Exception e) {
            // Any exception is only logged, and nearbyApList keeps whatever was added before it.
            LogUtil.e("e=="+e.toString());
        }
    }

    public boolean isCMQLinkAP(String ssid) {
        // Prefixes are fetched on every call. A null array or null ssid gives false, and the first
        // matching prefix returns true.
        String[] prefixes = ConfigHomeManager.getInstance().getAndLinkPrefix();
        if (prefixes != null && ssid != null) {
            for (String prefix : prefixes) {
                if (ssid.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前连接的ap详情
     *
     * @return
     */
    public AccessPoint getCurrentAccessPoint() {
        WifiInfo winfo = wifiManager.getConnectionInfo();
        AccessPoint ap = new AccessPoint(winfo);
        //这里也同样需要获取ip
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // DhcpInfo addresses are ints. The gateway becomes serverIP and the device's own address
        // becomes clientIP.
        ap.serverIP = dhcpInfo.gateway;
        ap.clientIP = dhcpInfo.ipAddress;
        ap.netmask = dhcpInfo.netmask;
        try {
            List<WifiConfiguration> mWifiConfigurations = wifiManager.getConfiguredNetworks();
            if (mWifiConfigurations != null && mWifiConfigurations.size() > 0) {
                for (WifiConfiguration conf : mWifiConfigurations) {
                    // The saved configuration is matched by networkId to read its security type.
                    // With no match, or if reading the list throws, secureType keeps its value
                    // from the constructor.
                    if (conf.networkId == ap.networkId) {
                        ap.secureType = WifiToolManager.getSecureType(conf);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //未识别出加密类型时按2处理
        if (ap.secureType == -1) {
            ap.secureType = 2;
        }
        return ap;
    }

    public void startScanDeviceService(Context context) {
        Intent intent = new Intent(context, ScanDeviceService.class);
        // BIND_AUTO_CREATE starts the service if needed. Listeners are handed over in
        // onServiceConnected, not here.
        context.bindService(intent, mScanServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开扫描服务，停止扫描并清空所有监听
     *
     * @param context
     */
    public void disconnectFromScanService(Context context) {
        if (mBinder != null) {
            mBinder.stopScanWifi();
            mBinder.clearScanListener();
            mBinder = null;
        }
        // Android does not call onServiceDisconnected for an explicit unbind, so the binder is
        // stopped, cleared and dropped by hand above.
        context.unbindService(mScanServiceConnection);
        // Also empties listeners queued before any connection, so a later bind does not register
        // them.
        mCachedListeners.clear();
    }

    public void registerScanListener(WifiScanInterface listener) {
        //如果已经绑定服务,直接注册
        if (mBinder != null) {
            mBinder.registerScanListener(listener);
        } else {
            //如果没有连接，先缓存
            mCachedListeners.add(listener);
        }
    }

    public void unregisterScanListener(WifiScanInterface listener) {
        //不管绑定和未绑定都要提前把listener给移除出来
        mCachedListeners.remove(listener);
        if (mBinder != null) {
            mBinder.unRegisterScanListener(listener);
        }
    }

    /**
     * 根据ssid生成一个默认参数的ap对象
     * @param ssid
     * @return
     */
    public AccessPoint getLanderelAp(String ssid) {
        // Builds a placeholder entry for the given SSID with no BSSID, an empty password and 0 as
        // secureType. The network id, both addresses, the netmask and the port are set to -1.
        AccessPoint ap = new AccessPoint();
        ap.ssid = ssid;
        ap.bssid = null;
        ap.password = "";
        ap.networkId = -1;
        ap.secureType = 0;
        ap.serverIP = -1;
        ap.serverPort = -1;
        ap.clientIP = -1;
        ap.netmask = -1;
        return ap;
    }
}
