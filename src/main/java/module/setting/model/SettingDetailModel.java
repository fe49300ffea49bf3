/*
 * Mutable state bag for one device's settings view. It holds the selected Device, the icon, name
 * and version, the wifi, bind and ble rows' visibility flags, labels and drawables, the connection
 * flags, the model flags and a cloud-online flag. Callers fill it through setters and read it back
 * through getters. Nothing validates input or derives values except isSupportScreenRotate, which
 * combines four model flags. Every boolean starts false and every object field starts null until
 * it is set.
 */
package module.setting.model;

import android.graphics.drawable.Drawable;

import module.qimo.aidl.Device;

public class SettingDetailModel {
    /**
     * Only the accessors below touch this field; no other member of the class reads it.
     */
    private Device selectDevice;
    public Device getSelectDevice() {
        return selectDevice;
    }
    public void setSelectDevice(Device selectDevice) {
        this.selectDevice = selectDevice;
    }

    private Drawable deviceIcon;
    private String deviceName;
    /**
     * Plain int with no range check; it is zero until setDeviceVer runs.
     */
    private int deviceVer;
    /**
     * The three Show flags only control whether a row is visible. The Connected flags and isBound
     * below hold the actual state, and setting one group never updates the other.
     */
    private boolean isWifiShow;
    private boolean isBindShow;
    private boolean isBleShow;
    private String wifiName;
    private String bindName;
    private String rotateName;
    private String bleName;
    private Drawable wifiDrawable;
    private Drawable bindDrawable;
    private Drawable bleDrawable;

    private boolean isWifiConnected;
    private boolean isBound;
    private boolean isBleConnected;
    /**
     * The model flags are independent booleans, and nothing stops several of them from being true
     * at once.
     */
    private boolean is4G;
    private boolean isMifi;
    private boolean is4K;
    private boolean is5V;
    /**
     * is5K, is5S and is5SP have setters but no getters, so isSupportScreenRotate is their only
     * reader.
     */
    private boolean is5K;
    private boolean is5S;
    private boolean is5SP;

    private boolean isCloudOnline;
    public Drawable getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceVer() {
        return deviceVer;
    }

    public boolean isWifiShow() {
        return isWifiShow;
    }

    public boolean isBindShow() {
        return isBindShow;
    }

    public boolean isBleShow() {
        return isBleShow;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getBindName() {
        return bindName;
    }

    public String getRotateName() {
        return rotateName;
    }

    public String getBleName() {
        return bleName;
    }

    public Drawable getWifiDrawable() {
        return wifiDrawable;
    }

    public Drawable getBindDrawable() {
        return bindDrawable;
    }

    public Drawable getBleDrawable() {
        return bleDrawable;
    }

    public boolean isWifiConnected() {
        return isWifiConnected;
    }

    public boolean isBound() {
        return isBound;
    }

    public boolean isBleConnected() {
        return isBleConnected;
    }

    public boolean isIs4G() {
        return is4G;
    }

    public boolean isIsMifi() {
        return isMifi;
    }

    public boolean isIs4K() {
        return is4K;
    }

    public boolean isIs5V() {
        return is5V;
    }

    public boolean isCloudOnline() {
        return isCloudOnline;
    }

    public void setDeviceIcon(Drawable deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVer(int deviceVer) {
        this.deviceVer = deviceVer;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public void setRotateName(String rotateName) {
        this.rotateName = rotateName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setWifiDrawable(Drawable wifiDrawable) {
        this.wifiDrawable = wifiDrawable;
    }

    public void setBindDrawable(Drawable bindDrawable) {
        this.bindDrawable = bindDrawable;
    }

    public void setBleDrawable(Drawable bleDrawable) {
        this.bleDrawable = bleDrawable;
    }

    public void setWifiShow(boolean wifiShow) {
        isWifiShow = wifiShow;
    }

    public void setBindShow(boolean bindShow) {
        isBindShow = bindShow;
    }

    public void setBleShow(boolean bleShow) {
        isBleShow = bleShow;
    }

    public void setWifiConnected(boolean wifiConnected) {
        isWifiConnected = wifiConnected;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setBleConnected(boolean bleConnected) {
        isBleConnected = bleConnected;
    }

    public void setIs4G(boolean is4G) {
        this.is4G = is4G;
    }

    public void setIsMifi(boolean mifi) {
        isMifi = mifi;
    }

    public void setIs4K(boolean is4K) {
        this.is4K = is4K;
    }

    public void setIs5V(boolean is5V) {
        this.is5V = is5V;
    }

    public void setIsCloudOnline(boolean cloudOnline) {
        isCloudOnline = cloudOnline;
    }

    public void setIs5K(boolean is5K) {
        this.is5K = is5K;
    }

    public void setIs5S(boolean is5S) {
        this.is5S = is5S;
    }

    public void setIs5SP(boolean is5SP) {
        this.is5SP = is5SP;
    }
    /**
     * Returns true when any of is5K, is4G, is5SP or is5S is set; is4K, is5V and isMifi play no
     * part. Example: a model with only is4K and is5V set returns false, while one with only is4G
     * set returns true.
     */
    public boolean isSupportScreenRotate() {
        return is5K || is4G || is5SP || is5S;
    }
}
