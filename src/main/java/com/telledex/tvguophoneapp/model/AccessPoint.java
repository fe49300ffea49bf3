/*
 * Carries one access point's identity, credentials and addressing between components as a
 * Parcelable. Each constructor fills in what its source provides (SSID, BSSID, network id or
 * security type) and leaves the rest at -1 or an empty string to mark the value as not known.
 * writeToParcel and CREATOR write and read the nine fields in the same order, and the two must
 * stay in step when fields are added.
 */
package com.telledex.tvguophoneapp.model;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.telledex.tvguophoneapp.manager.WifiToolManager;
import com.telledex.tvguophoneapp.tool.Utils;

public class AccessPoint implements Parcelable {
    public String ssid;
    public String bssid;
    public String password;
    public int networkId;
    /**
     * One of WifiToolManager's SECURE_TYPE_* codes, or -1 when unknown.
     */
    public int secureType;
    public long serverIP;
    public int serverPort;
    public long clientIP;
    public long netmask;

    public static final Parcelable.Creator<AccessPoint> CREATOR = new Parcelable.Creator<AccessPoint>() {
        public AccessPoint createFromParcel(Parcel source) {
            AccessPoint info = new AccessPoint();
            info.ssid = source.readString();
            info.bssid = source.readString();
            info.password = source.readString();
            info.networkId = source.readInt();
            info.secureType = source.readInt();
            info.serverIP = source.readLong();
            info.serverPort = source.readInt();
            info.clientIP = source.readLong();
            info.netmask = source.readLong();
            return info;
        }

        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };

    public AccessPoint() {
        ssid = "";
        bssid = "";
        password = "";
        networkId = -1;
        // If this object is handed unchanged to createWifiConfiguration, -1 sends it down the
        // pre-shared-key branch.
        secureType = -1;
        serverIP = -1;
        serverPort = -1;
        clientIP = -1;
        netmask = -1;
    }

    public AccessPoint(ScanResult scanResult) {
        ssid = scanResult.SSID;
        bssid = scanResult.BSSID;
        password = "";
        networkId = -1;
        secureType = WifiToolManager.getSecureType(scanResult);
        serverIP = -1;
        serverPort = -1;
        clientIP = -1;
        netmask = -1;
    }

    public AccessPoint(WifiConfiguration wifiConfig) {
        // Saved configurations hold quoted SSIDs, so they are unquoted to match the plain form
        // used by ScanResult and by WifiToolManager's comparisons.
        ssid = Utils.unQuoted(wifiConfig.SSID);
        bssid = Utils.unQuoted(wifiConfig.BSSID);
        password = "";
        networkId = wifiConfig.networkId;
        secureType = WifiToolManager.getSecureType(wifiConfig);
        serverIP = -1;
        serverPort = -1;
        clientIP = -1;
        netmask = -1;
    }

    /**
     * WifiInfo does not carry the network's security type, so secureType stays -1.
     */
    public AccessPoint(WifiInfo wifiInfo) {
        ssid = Utils.unQuoted(wifiInfo.getSSID());
        bssid = wifiInfo.getBSSID();
        password = "";
        networkId = wifiInfo.getNetworkId();
        secureType = -1;
        serverIP = -1;
        serverPort = -1;
        // getIpAddress returns an int, which is widened to long here.
        clientIP = wifiInfo.getIpAddress();
        netmask = -1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match createFromParcel exactly, because a Parcel carries no field names.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(password);
        dest.writeInt(networkId);
        dest.writeInt(secureType);
        dest.writeLong(serverIP);
        dest.writeInt(serverPort);
        dest.writeLong(clientIP);
        dest.writeLong(netmask);
    }
}
