/*
 * Carries one Wi-Fi access point's identity, credentials and device addressing between Android
 * components as a Parcelable. Each constructor fills what its source provides: a ScanResult, a
 * connected WifiInfo or a saved WifiConfiguration. It sets every other field to "" or -1 as the
 * unknown marker. writeToParcel and CREATOR.createFromParcel must handle the nine fields in the
 * same order and with the same int or long widths, or values are read back into the wrong fields.
 */
package module.config.model;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.os.Parcelable;

import common.manager.WifiToolManager;
import common.utils.tool.Utils;

public class AccessPoint implements Parcelable {

    public String ssid;//Access Point SSID
    public String bssid;//Access Point BSSID
    public String password;//Password
    public int networkId;//Network id
    public int secureType;//SecureType
    public long serverIP;//Device Service IP
    public int serverPort;//Device Service Port
    /**
     * Filled only by the WifiInfo constructor, where the int from getIpAddress is widened to long,
     * so an address whose top bit is set is stored as a negative long.
     */
    public long clientIP;//Device Client IP, WifiInfo GetIpAddress
    public long netmask;//Netmask

    public AccessPoint() {
        this.ssid = "";
        this.bssid = "";
        this.password = "";
        this.networkId = -1;
        this.secureType = -1;
        this.serverIP = -1;
        this.serverPort = -1;
        this.clientIP = -1;
        this.netmask = -1;
    }

    /**
     * networkId stays -1 because a ScanResult carries no network id; secureType is derived by
     * WifiToolManager from the scan data.
     */
    public AccessPoint(ScanResult result) {
        this.ssid = result.SSID;
        this.bssid = result.BSSID;
        this.password = "";
        this.networkId = -1;
        this.secureType = WifiToolManager.getSecureType(result);
        this.serverIP = -1;
        this.serverPort = -1;
        this.clientIP = -1;
        this.netmask = -1;
    }

    /**
     * Note that clientIP is stored in {@link android.net.wifi.WifiInfo} int form.
     */
    public AccessPoint(android.net.wifi.WifiInfo info) {
        this.ssid = Utils.unQuoted(info.getSSID());
        this.bssid = info.getBSSID();
        this.password = "";
        this.networkId = info.getNetworkId();
        // The connection info is not asked for a security type here, so secureType stays -1.
        this.secureType = -1;
        this.serverIP = -1;
        this.serverPort = -1;
        this.clientIP = info.getIpAddress();
        this.netmask = -1;
    }

    public AccessPoint(WifiConfiguration configuration) {
        this.ssid = Utils.unQuoted(configuration.SSID);
        this.bssid = Utils.unQuoted(configuration.BSSID);
        this.password = "";
        this.networkId = configuration.networkId;
        this.secureType = WifiToolManager.getSecureType(configuration);
        this.serverIP = -1;
        this.serverPort = -1;
        this.clientIP = -1;
        this.netmask = -1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that createFromParcel reads back; a new field has to go
        // in at the same position on both sides.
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

    public static final Parcelable.Creator<AccessPoint> CREATOR = new Parcelable.Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            // Starts from the no-arg constructor, and all nine reads below then overwrite its
            // defaults.
            AccessPoint point = new AccessPoint();
            point.ssid = in.readString();
            point.bssid = in.readString();
            point.password = in.readString();
            point.networkId = in.readInt();
            point.secureType = in.readInt();
            point.serverIP = in.readLong();
            point.serverPort = in.readInt();
            point.clientIP = in.readLong();
            point.netmask = in.readLong();
            return point;
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };
}
