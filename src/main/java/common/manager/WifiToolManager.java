/*
 * Wraps Android Wi-Fi APIs for the app. It maps security types between scan results, saved
 * configurations, int constants and label strings, and it builds a WifiConfiguration from an SSID,
 * a password and a type. It checks whether the current connection matches a given SSID and
 * connects to an access point by reusing or replacing a saved configuration. The singleton keeps
 * only the application context and fetches system services on each call. Both connect methods
 * first look up a saved network through checkConfigurationExsit, which matches the SSID in its
 * quoted form.
 */
package common.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.List;

import module.config.model.AccessPoint;

public class WifiToolManager {
    public static final String TAG = "WifiToolManager";
    private Context context;
    private static volatile WifiToolManager instance;

    private WifiToolManager() {
        // Keeps the application context, so the long-lived singleton holds no Activity.
        context = MyApplicationLike.getInstance().getApplicationContext();
    }

    public static WifiToolManager getInstance() {
        if (instance == null) {
            synchronized (WifiToolManager.class) {
                if (instance == null) {
                    instance = new WifiToolManager();
                }
            }
        }
        return instance;
    }



    /**
     * wifi设置
     */
    public static final int SECURE_TYPE_OPEN = 0;
    public static final int SECURE_TYPE_WEP = 1;
    public static final int SECURE_TYPE_PSK = 2;
    public static final int SECURE_TYPE_EAP = 3;

    // WEP（有线等效加密）/PSK(预共享秘钥) /EAP(扩展认证协议)
    public static int getSecureType(ScanResult result) {
        // Checked in order WEP, PSK, EAP: a capabilities string such as "[WPA2-PSK-CCMP][ESS]"
        // yields 2, "[WPA-EAP-CCMP]" yields 3, and one naming no scheme yields 0.
        String cap = result.capabilities;
        LogUtil.e("cap========" + cap);
        if (cap.contains("WEP")) {
            return SECURE_TYPE_WEP;
        } else if (cap.contains("PSK")) {
            return SECURE_TYPE_PSK;
        } else if (cap.contains("EAP")) {
            return SECURE_TYPE_EAP;
        } else {
            return SECURE_TYPE_OPEN;
        }
    }

    public static int getSecureType(WifiConfiguration config) {
        // WPA_PSK wins first; then WPA_EAP or IEEE8021X give EAP; otherwise a WEP key in slot 0
        // means WEP and no key means open.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURE_TYPE_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
            || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURE_TYPE_EAP;
        }
        return config.wepKeys[0] != null ? SECURE_TYPE_WEP : SECURE_TYPE_OPEN;
    }

    /**
     * 创建WifiConfiguration
     *
     * @param SSID     ssid
     * @param Password ssid 密码
     * @param type     ssid 加密类型
     * @return
     */
    private WifiConfiguration createWifiConfiguration(String SSID, String Password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // Starts from cleared bit sets, so only the bits set below for the chosen type are
        // present.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        // WifiConfiguration holds ASCII SSIDs in double quotes; checkConfigurationExsit compares
        // against the same quoted form.
        config.SSID = "\"" + SSID + "\"";

        if (type == SECURE_TYPE_OPEN) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == SECURE_TYPE_WEP) {
            // The WEP key goes in slot 0 in quoted ASCII form, with index 0 as the transmit key,
            // allowing both open and shared authentication and 40- and 104-bit ciphers.
            config.wepKeys[0] = "\"" + Password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.status = WifiConfiguration.Status.ENABLED;
        } else if (type == SECURE_TYPE_PSK || type == SECURE_TYPE_EAP) {
            // The EAP type gets the same setup as PSK: a quoted preSharedKey, WPA_PSK key
            // management, TKIP and CCMP ciphers, and both WPA and RSN protocols.
            config.preSharedKey = "\"" + Password + "\"";
            config.hiddenSSID = false;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        } else
            return null;
        // Types outside 0 to 3 return null instead of a configuration.
        return config;
    }



    /**
     * 获取WifiManager对象
     *
     * @return
     */
    public WifiManager getWifiManager() {
        // Looked up on each call rather than cached.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return mWifiManager;
    }

    /**
     * 当前wifi是否连接
     *
     * @return
     */
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * 当前wifi下是否有连接处
     *
     * @return
     */
    public boolean isHightWifiConnected() {
        WifiManager wifiManager = getWifiManager();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // A DHCP gateway of 0 counts as not connected; any nonzero gateway address returns true.
        if (dhcpInfo.gateway == 0) {//无网关（主IP）
            return false;
        }
        return true;
    }

    /**
     * 是否是某个wifi连接处
     *
     * @param ssid 某个Wifi 的ssid
     * @return
     */
    public boolean isWifiConnected(String ssid) {
        WifiManager wifiManager = getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentSSID = null;
        // The SSID reported by WifiInfo goes through Utils.unQuoted before it is compared with the
        // caller's ssid.
        currentSSID = Utils.unQuoted(wifiInfo.getSSID());
        LogUtil.e(TAG, "111ssid==============" + ssid);
        LogUtil.e(TAG, "111currentSSID==============" + currentSSID);
        LogUtil.e(TAG, "111isWifiConnected()==============" + isWifiConnected());
        // Requires both that ConnectivityManager reports Wi-Fi connected and that the SSIDs match;
        // ssid must be non-null because equals is called on it.
        if (isWifiConnected() && ssid.equals(currentSSID)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是某个wifi连接处
     *
     * @param ssid 某个Wifi 的ssid
     * @return
     */
    public boolean isHighWifiConnected(String ssid) {
        WifiManager wifiManager = getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentSSID = null;
        currentSSID = Utils.unQuoted(wifiInfo.getSSID());
        LogUtil.e(TAG, "222isHightWifiConnected()==============" + isHightWifiConnected());
        LogUtil.e(TAG, "222ssid==============" + ssid);
        LogUtil.e(TAG, "222currentSSID==============" + currentSSID);
        // Same SSID comparison, but connection is judged by the DHCP gateway instead of
        // ConnectivityManager.
        if (isHightWifiConnected() && ssid.equals(currentSSID)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是某个wifi连接处
     *
     * @param ssid 某个Wifi 的ssid
     * @return
     */
    public boolean isEqualSSID(String ssid) {
        // Null returns false; only the SSID is compared and the connection state is logged but not
        // checked.
        if (ssid == null) return false;
        WifiManager wifiManager = getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentSSID = null;
        currentSSID = Utils.unQuoted(wifiInfo.getSSID());

        LogUtil.e(TAG, "333ssid==============" + ssid);
        LogUtil.e(TAG, "3333currentSSID)==============" + currentSSID);
        LogUtil.e(TAG, "3333isHightWifiConnected()==============" + isHightWifiConnected());
        if (ssid.equals(currentSSID)) {
            return true;
        }
        return false;
    }

    public boolean connectAP(AccessPoint ap) {

        LogUtil.e(TAG, "电视果AP: ssid====" + ap.ssid + "  ap.secureType:" + ap.secureType);

        WifiManager mWifiManager = getWifiManager();
        // Connects by replacing any saved configuration: disable the old entry, add a fresh one,
        // drop the old id when the add produced a different valid id, then enable. For example,
        // saved id 5 and new id 8 removes 5 and enables 8; if the add returns -1, id 5 is enabled
        // instead.
        WifiConfiguration config = checkConfigurationExsit(ap.ssid);
        int networkId = -1;
        if (config != null) {
            networkId = config.networkId;
            mWifiManager.disableNetwork(networkId);

            LogUtil.e(TAG, "networkId11=================" + networkId);
        }
        int addNetworkId = mWifiManager.addNetwork(createWifiConfiguration(ap.ssid, ap.password, ap.secureType));
        if (networkId != -1 && addNetworkId != -1 && addNetworkId != networkId) {
            // The old entry is removed only when a distinct valid id replaced it, so a failed add
            // keeps the saved configuration.
            mWifiManager.removeNetwork(networkId);
        }
        LogUtil.e(TAG, "networkId22=================" + addNetworkId);
        // 添加失败时退回到已有配置的id
        boolean isSuccess = mWifiManager.enableNetwork(
                addNetworkId == -1 && networkId != -1 ? networkId : addNetworkId, true);
        LogUtil.e(TAG, "isSuccess=================" + isSuccess);
        return isSuccess;
    }

    /**
     * 连接给定SSID 和 PWD的AP
     *
     * @param ap
     */
    public boolean connectTargetAP(AccessPoint ap) {

        LogUtil.e(TAG, "目标AP: ssid====" + ap.ssid + "  ap.secureType:" + ap.secureType);

        // Unlike connectAP, an existing saved configuration is reused as is, with ap.password not
        // applied; a new one is added only when none is saved, and a failed add passes -1 to
        // enableNetwork.
        WifiManager mWifiManager = getWifiManager();
        WifiConfiguration config = checkConfigurationExsit(ap.ssid);
        int networkId = -1;
        boolean isSuccess = false;
        if (config != null) {
            mWifiManager.disableNetwork(config.networkId);
            networkId = config.networkId;

            LogUtil.e(TAG, "networkId11=================" + networkId);
        } else {
            networkId = mWifiManager.addNetwork(createWifiConfiguration(ap.ssid, ap.password, ap.secureType));
            LogUtil.e(TAG, "networkId22=================" + networkId);
        }
        isSuccess = mWifiManager.enableNetwork(networkId, true);
        LogUtil.e(TAG, "isSuccess=================" + isSuccess);
        return isSuccess;
    }


    public WifiConfiguration checkConfigurationExsit(String ssid) {
        LogUtil.e(TAG, "ssid====: " + ssid);
        // Returns the first saved configuration whose SSID equals the quoted ssid; any exception
        // is printed and treated as not found.
        try {
            WifiManager mWifiManager = getWifiManager();
            List<WifiConfiguration> configurations = mWifiManager.getConfiguredNetworks();
            if (configurations != null && configurations.size() > 0) {
                for (WifiConfiguration config : configurations) {
                    if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                        LogUtil.e(TAG, "exist ssid====: " + ssid);
                        return config;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSecureType(int secureType) {
        // Maps a type constant to its label, with PSK shown as "WPAPSK"; an unknown value gives an
        // empty string.
        if (secureType == SECURE_TYPE_OPEN) {
            return "OPEN";
        } else if (secureType == SECURE_TYPE_WEP) {
            return "WEP";
        } else if (secureType == SECURE_TYPE_PSK) {
            return "WPAPSK";
        } else if (secureType == SECURE_TYPE_EAP) {
            return "EAP";
        }
        return "";
    }

}
