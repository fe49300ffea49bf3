// Stand-in for the push service's channels: the app's own IM channel, the phone makers' channels,
// the extension channel and device signals. value() is the channel's code in broadcasts and
// settings; a maker's channel also carries the app id, key and secret set before it starts.
package com.iqiyi.pushservice;

public enum PushType {
    TIGASE_PUSH(2),
    MI_PUSH(4),
    HW_PUSH(5),
    FLYME_PUSH(7),
    OP_PUSH(8),
    VIVO_PUSH(9),
    PEC(10),
    DEVICE_SIGNAL_PUSH(11);

    private final int value;
    private String id;
    private String key;
    private String secret;

    PushType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /** Permissions the channel needs beyond the app's own; none here. */
    public String[] getPermissionCheckList() {
        return new String[0];
    }

    /** Manifest meta-data keys the channel needs; none here. */
    public String[] getMetaDataList() {
        return new String[0];
    }
}
