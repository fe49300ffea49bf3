/*
 * Mutable holder for one bound phone's name, device id, device type, imUid and appId.
 * BindManagerViewModel lists these as rows and sends appId and deviceId when unbinding.
 */
package module.setting.model;

public class BindListItem {
    /**
     * Every field stays null until its setter runs, and the getters return it unchanged.
     */
    private String phoneName;
    private String deviceId;
    private String deviceType;
    private String imUid;
    private String appId;

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImUid() {
        return imUid;
    }

    public String getAppId() {
        return appId;
    }
}
