package com.unicom.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.NetIPInfoCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * @description:获取IP地址的工具类
 */
public class IPUtils {

    /**
     * description:获取WiFi下的IP
     */
    public static String getWiFiIPAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ip = intToIp(wifiInfo.getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ip)) {
            ip = "192.168.1.1";
        }
        return ip;
    }

    private static String intToIp(int i) {
        // Each octet is shifted down by 8 bits more than the last; the 0xFF mask drops the sign
        // bits that >> copies in for the highest byte.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * description:获取NetworkInterface的IP
     */
    private static String getNetworkInterfaceIp() {
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The assignment repeats for every match, so the last non-loopback IPv4
                    // address over all interfaces wins; IPv6 addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ip = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ip)) {
            ip = "192.168.1.1";
        }
        return ip;
    }

    /**
     * description:获取手机IP地址
     */
    public static String getPhoneLocalIP() {
        String ip = null;
        try {
            // isUsingWifi returns false on any error, so failures fall through to the interface
            // scan.
            if (isUsingWifi()) {
                ip = getWiFiIPAddress(VideoSdkConfig.getInstance().getApplicationContext());
            } else {
                ip = getNetworkInterfaceIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ip)) {
            ip = "192.168.1.1";
        }
        return ip;
    }

    /**
     * description:获取手机当前网络连接类型是否为wifi
     */
    public static boolean isUsingWifi() {
        boolean isWifi = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) VideoSdkConfig.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null NetworkInfo throws inside the try and leaves isWifi false.
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isWifi = wifiInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifi;
    }

    /**
     * description:通过淘宝接口获取IP信息
     */
    public static void getIPAddressByAPI(HttpUtils httpUtils, NetIPInfoCallback netIPInfoCallback) {
        // The base address passes through URLEnviroment.webServicesOr, and the response is handed
        // to netIPInfoCallback by httpUtils.get.
        httpUtils.get(common.utils.URLEnviroment.webServicesOr("http://ip.taobao.com") + "/service/getIpInfo2.php?ip=myip",
                netIPInfoCallback);
    }

}
