/*
 * Holds the display data for one entry in the add-device list: version key, icon, name, visibility
 * and an optional flag badge. Each setter returns the same instance so AddDeviceViewModel can
 * build an entry in one chained expression; unset fields stay null or false.
 */
package module.config.model;

import android.graphics.drawable.Drawable;

public class DeviceInfo {

    private String deviceVer;
    private Drawable iconDrawable;
    private String deviceName;
    /**
     * AddDeviceViewModel.updateData copies an entry into the shown list only when this is true.
     */
    private boolean visible;
    /**
     * Set independently of flagDrawable, so it can be true while the drawable is null.
     */
    private boolean hasFlag;
    private Drawable flagDrawable;

    public String getDeviceVer() {
        return deviceVer;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHasFlag() {
        return hasFlag;
    }

    public Drawable getFlagDrawable() {
        return flagDrawable;
    }

    public DeviceInfo setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
        return this;
    }

    public DeviceInfo setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public DeviceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DeviceInfo setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public DeviceInfo setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
        return this;
    }

    public DeviceInfo setFlagDrawable(Drawable flagDrawable) {
        this.flagDrawable = flagDrawable;
        return this;
    }
}
