/*
 * Bundles a network's SSID, channel, encryption, password and an ExtraInfo of sender, IP, captive
 * and platform strings so they can travel as a Parcelable. Values go in only through setters,
 * start as null, and come out only through toString or the parcel. Each class writes its strings
 * in field order and reads them back in the same order in its Parcel constructor, with WifiInfo
 * carrying ExtraInfo as a nested Parcelable. The simple name matches android.net.wifi.WifiInfo,
 * and AccessPoint, in this package, names the platform class in full.
 */
package module.config.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wi-Fi相关信息
 */

public class WifiInfo implements Parcelable {

    private String  SSID;
    private String  channel;
    private String  encrypt;
    private String  password;
    /**
     * May be null: writeParcelable then writes a null marker and readParcelable returns null.
     */
    private ExtraInfo extra;

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setExtra(ExtraInfo extra) {
        this.extra = extra;
    }

    public static class ExtraInfo implements Parcelable {

        private String sender;
        private String ip;
        private String captive;
        private String platform;

        public ExtraInfo() {

        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setCaptive(String captive) {
            this.captive = captive;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them; reordering either side
         * swaps values between fields.
         */
        protected ExtraInfo(Parcel in) {
            sender = in.readString();
            ip = in.readString();
            captive = in.readString();
            platform = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sender);
            dest.writeString(ip);
            dest.writeString(captive);
            dest.writeString(platform);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel in) {
                return new ExtraInfo(in);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "sender='" + sender + '\'' +
                    ", ip='" + ip + '\'' +
                    ", captive='" + captive + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    /**
     * Leaves every field null until the setters run.
     */
    public WifiInfo() {

    }

    protected WifiInfo(Parcel in) {
        SSID = in.readString();
        channel = in.readString();
        encrypt = in.readString();
        password = in.readString();
        // Needs ExtraInfo's class loader so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the nested fields.
        extra = in.readParcelable(ExtraInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SSID);
        dest.writeString(channel);
        dest.writeString(encrypt);
        dest.writeString(password);
        // Passes the same flags on to the nested ExtraInfo write.
        dest.writeParcelable(extra, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };

    /**
     * Lists every field, including password, and uses ExtraInfo.toString for extra, printing
     * "null" when unset.
     */
    @Override
    public String toString() {
        return "WifiInfo{" +
                "SSID='" + SSID + '\'' +
                ", channel='" + channel + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", password='" + password + '\'' +
                ", extra=" + extra +
                '}';
    }
}
