/*
 * Wraps the platform WifiManager and ConnectivityManager to classify access-point security, build
 * WifiConfiguration objects, query connection state and join a network by SSID. A single instance
 * holds the application context, and every query fetches a fresh system service from it. connectAP
 * and connectLastAP both look up a saved network through checkConfigurationExsit, reuse its id or
 * add a configuration built by createWifiConfiguration, then call enableNetwork so the device
 * switches to it. The SECURE_TYPE_* values link this class to AccessPoint, whose secureType is
 * filled in by the getSecureType overloads and read back when a configuration is created.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

public class WifiToolManager {

    public static final String TAG = "ConfigureAPAnimActivity";

    /**
     * Created lazily by getInstance and kept for the life of the process. Only the application
     * context is stored, so an Activity passed in is not retained.
     */
    private static WifiToolManager instance;

    private Context mContext;

    /**
     * Security codes shared with AccessPoint.secureType, which uses -1 when the type is not known.
     */
    public static final int SECURE_TYPE_OPEN = 0;
    public static final int SECURE_TYPE_WEP = 1;
    public static final int SECURE_TYPE_PSK = 2;
    public static final int SECURE_TYPE_EAP = 3;

    private WifiToolManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static WifiToolManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiToolManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Tests the capabilities text in the order WEP, PSK, EAP, so the first match wins. For
     * example, "[WPA2-PSK-CCMP][ESS]" contains PSK and gives SECURE_TYPE_PSK (2), and a string
     * with none of the three gives SECURE_TYPE_OPEN.
     */
    public static int getSecureType(ScanResult scanResult) {
        String capabilities = scanResult.capabilities;
        if (capabilities.contains("WEP")) {
            return SECURE_TYPE_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURE_TYPE_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURE_TYPE_EAP;
        }
        return SECURE_TYPE_OPEN;
    }

    /**
     * Reads the key-management bits. WPA_PSK gives PSK, and WPA_EAP or IEEE8021X gives EAP.
     * Otherwise a non-null first WEP key gives WEP, else OPEN.
     */
    public static int getSecureType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURE_TYPE_PSK;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURE_TYPE_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURE_TYPE_WEP : SECURE_TYPE_OPEN;
    }

    /**
     * Starts from cleared bit sets so that only the bits for the chosen type end up set. Any
     * secureType other than OPEN or WEP, including EAP and -1, falls through to the WPA/WPA2
     * pre-shared-key branch at the end.
     */
    public static WifiConfiguration createWifiConfiguration(String ssid, String password,
            int secureType) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // The framework expects a plain-text SSID wrapped in double quotes, so "Home" is stored as
        // "\"Home\"". checkConfigurationExsit matches on this same quoted form.
        config.SSID = "\"" + ssid + "\"";
        // Marks the network hidden so the framework probes for it by name even when it is not
        // broadcasting.
        config.hiddenSSID = true;
        if (secureType == SECURE_TYPE_OPEN) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.status = WifiConfiguration.Status.ENABLED;
            return config;
        }
        if (secureType == SECURE_TYPE_WEP) {
            // Quoting the key makes the framework treat it as ASCII text rather than hex digits.
            // Slot 0 is also the transmit key, and it is the slot getSecureType(WifiConfiguration)
            // checks.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.status = WifiConfiguration.Status.ENABLED;
            return config;
        }
        // Both the WPA and RSN protocols are allowed with TKIP and CCMP ciphers, so the same
        // configuration can join WPA or WPA2 networks.
        config.preSharedKey = "\"" + password + "\"";
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.status = WifiConfiguration.Status.ENABLED;
        return config;
    }

    /**
     * Fetched from the stored application context on each call rather than cached in a field.
     */
    public WifiManager getWifiManager() {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wifimanager = getWifiManager();
        return wifimanager.isWifiEnabled();
    }

    /**
     * Asks about the Wi-Fi network type specifically, whichever network is currently active.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkinfo.isConnected();
    }

    /**
     * A non-zero gateway in the DHCP info means a lease with a gateway has been obtained, which is
     * a later stage than association alone.
     */
    public boolean isHightWifiConnected() {
        WifiManager wifimanager = getWifiManager();
        DhcpInfo wifiinfo = wifimanager.getDhcpInfo();
        if (wifiinfo.gateway != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks at the active network of any type. With no active network it returns false.
     */
    public boolean isWifiConnecting() {
        ConnectivityManager mgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        NetworkInfo.State wifiState = info.getState();
        if (wifiState == NetworkInfo.State.CONNECTING) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires both a connected Wi-Fi network and a matching unquoted SSID. A null ssid throws
     * NullPointerException at the equals call.
     */
    public boolean isWifiConnected(final String ssid) {
        WifiManager wifimanager = getWifiManager();
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        String currentSSID = Utils.unQuoted(wifiinfo.getSSID());
        LogUtil.e(TAG, "111ssid==============" + ssid);
        LogUtil.e(TAG, "111currentSSID==============" + currentSSID);
        LogUtil.e(TAG, "111isWifiConnected()==============" + isWifiConnected());
        return isWifiConnected() && ssid.equals(currentSSID);
    }

    /**
     * Same SSID match as isWifiConnected(String), but gated on the DHCP gateway check instead of
     * the connectivity state.
     */
    public boolean isHighWifiConnected(final String ssid) {
        WifiManager wifimanager = getWifiManager();
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        String currentSSID = Utils.unQuoted(wifiinfo.getSSID());

        LogUtil.e(TAG,
                "222isHightWifiConnected()==============" + isHightWifiConnected());
        LogUtil.e(TAG, "222ssid==============" + ssid);
        LogUtil.e(TAG, "222currentSSID==============" + currentSSID);
        return isHightWifiConnected() && ssid.equals(currentSSID);
    }

    /**
     * Compares only the current SSID and ignores connection state; the gateway result is only
     * logged.
     */
    public boolean isEqualSSID(final String ssid) {
        WifiManager wifimanager = getWifiManager();
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        String currentSSID = Utils.unQuoted(wifiinfo.getSSID());
        LogUtil.e(TAG, "333ssid==============" + ssid);
        LogUtil.e(TAG, "3333currentSSID)==============" + currentSSID);
        LogUtil.e(TAG,
                "3333isHightWifiConnected()==============" + isHightWifiConnected());
        return ssid.equals(currentSSID);
    }

    /**
     * Counts recursive attempts in connectLastAP. It is shared instance state and is reset to 0
     * once an attempt saves a network or the retries run out.
     */
    int lastConnectRetryCount = 0;

    public boolean connectAP(AccessPoint deviceAP) {
        LogUtil.e(TAG,
                "AP_ssid====" + deviceAP.ssid + "  deviceAP.secureType====" + deviceAP.secureType);
        boolean result = false;
        WifiManager wifiManager = getWifiManager();

        WifiConfiguration tempConfig = checkConfigurationExsit(deviceAP.ssid);
        int networkId = -1;
        // An already saved network keeps its stored configuration here, so the password in
        // deviceAP is not applied on this branch.
        if (tempConfig != null) {
            // Disabling first and then calling enableNetwork with true as the second argument
            // makes the framework reconnect to this network and disable the others.
            wifiManager.disableNetwork(tempConfig.networkId);
            networkId = tempConfig.networkId;
            LogUtil.e(TAG, "networkIdBB=================" + networkId);
        } else {
            WifiConfiguration wifiConfig =
                    createWifiConfiguration(deviceAP.ssid, deviceAP.password, deviceAP.secureType);
            // addNetwork returns -1 when the framework rejects the configuration.
            networkId = wifiManager.addNetwork(wifiConfig);
            LogUtil.e(TAG, "networkIdCC=================" + networkId);
        }
        // The flag reports whether the enable request was accepted, not that the connection has
        // completed.
        result = wifiManager.enableNetwork(networkId, true);
        return result;
    }

    /**
     * Unlike connectAP, this writes the given password into an existing saved configuration and
     * updates it before enabling.
     */
    public boolean connectLastAP(AccessPoint last_deviceAP) {
        lastConnectRetryCount++;
        LogUtil.e(TAG,
                "last_SSID====" + last_deviceAP.ssid + "  last_secureType====" + last_deviceAP.secureType);
        boolean result = false;
        WifiManager wifiManager = getWifiManager();
        int networkId = -1;
        WifiConfiguration wifiConfig = checkConfigurationExsit(last_deviceAP.ssid);
        LogUtil.e(TAG, "wifiConfig=================" + wifiConfig);
        if (wifiConfig != null) {
            LogUtil.e(TAG, "wifiConfig.networkId=================" + wifiConfig.networkId);
            // Only preSharedKey is overwritten, so the new password takes effect for PSK networks.
            wifiConfig.preSharedKey = "\"" + last_deviceAP.password + "\"";
            networkId = wifiManager.updateNetwork(wifiConfig);
        } else {
            wifiConfig = createWifiConfiguration(last_deviceAP.ssid, last_deviceAP.password, last_deviceAP.secureType);
            networkId = wifiManager.addNetwork(wifiConfig);
        }
        LogUtil.e(TAG, "Last_networkId=================" + networkId);
        // Retry up to three times while the network could not be saved
        if (networkId == -1 && lastConnectRetryCount <= 3) {
            return connectLastAP(last_deviceAP);
        } else {
            lastConnectRetryCount = 0;
        }
        result = wifiManager.enableNetwork(networkId, true);
        return result;
    }

    // 检查此wifi网络是否已存在
    public WifiConfiguration checkConfigurationExsit(String ssid) {
        // Returns the first saved network whose SSID equals the quoted form of ssid. It returns
        // null when the list is null or empty, or when nothing matches.
        LogUtil.e(TAG, "Check_SSID====: " + ssid);
        WifiConfiguration tempConfig = null;
        WifiManager wifiManager = getWifiManager();
        // 获取当前已配置好的网络连接
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, for example while Wi-Fi is off, hence the null
        // check before iterating.
        if (existingConfigs != null && existingConfigs.size() > 0) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                LogUtil.e(TAG, "Now_SSID====: " + existingConfig.SSID);
                if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                    tempConfig = existingConfig;
                    return tempConfig;
                }
            }
        }
        return null;
    }
}
