/*
 * Holds the settings a caller fills in for push registration. These are business and device
 * identity, app and OS details, several int switches, per-vendor app credentials, server host
 * addresses and a few boolean flags. It is a plain mutable bean. Each field has a getter/setter
 * pair that stores or returns the value as given, with no validation, trimming or copying. Only a
 * few fields get non-zero defaults here: pp_msg_sw starts at -1, the three hosts start empty, and
 * the boolean flags start false. Every other reference field starts null and every other int field
 * starts 0. toString renders every field in one line.
 */
package com.iqiyi.pushsdk.token;

import com.iqiyi.mipush.receiver.IXiaomiPermissionCallback;

// 推送参数
public class PushParams {
    private String key; // 业务名称
    /**
     * No initializer, so platform reads 0 until setPlatform is called; 0 is indistinguishable from
     * an explicit 0.
     */
    private int platform;
    private String device_id; // 设备ID
    /**
     * client_id is an int while device_id is a String; both are kept independently and nothing
     * here ties one to the other.
     */
    private int client_id; // 设备号
    private String quid; // quid
    private String app_ver; // 软件版本
    private String os_ver; // 系统版本
    private String os_lan; // 语言
    private String ua; // ua
    /**
     * Like platform, app_id defaults to 0 when never set.
     */
    private int app_id;
    private String uid; // uid
    /**
     * region_sw and msg_sw default to 0, unlike pp_msg_sw below.
     */
    private int region_sw; // 	地域开关
    private int msg_sw; // 消息通知开关
    /**
     * Starts at -1 rather than the int default 0, so a value never passed to setPp_msg_sw reads
     * back as -1 and can be told apart from an explicit 0.
     */
    private int pp_msg_sw = -1; // 推送开关
    private String app_xiaomi_id; // 小米appID
    private String app_xiaomi_key; // 小米appKey
    private String app_oppo_id; // oppo appID
    private String app_oppo_key; // oppo appKey
    private String app_oppo_secret; // oppo appSecret
    private String app_vivo_id; // vivo appID
    private String app_vivo_key; // vivo appKey
    private String app_vivo_secret; // vivo appSecret
    /**
     * The three host fields default to the empty string rather than null, so their getters return
     * "" until a setter runs; a setter may still store null.
     */
    private String connectorHost = ""; // connector服务器地址
    private String apiHost = ""; // 注册推送服务地址
    private String historyHost = ""; // 历史消息服务器地址
    private String business; // im使用
    /**
     * Stored and returned as given; nothing in this class derives or checks it.
     */
    private String token_sign_key;

    /**
     * Both channel flags are false unless a setter turns them on.
     */
    private boolean push_default_qiyi_channel = false; // 默认使用QIYI推送渠道
    private boolean start_pec_channel = false; // 是否请求PEC服务器

    private String huaweiId;

    /**
     * Null until setiXiaomiPermissionCallback is called; the getter hands back the same reference
     * it was given.
     */
    private IXiaomiPermissionCallback iXiaomiPermissionCallback;

    /**
     * Defaults to 0 like the other int switches without an initializer.
     */
    private int closeRecSw;

    /**
     * Defaults to false; read through getCustomXiaomiPermission, which uses a get prefix rather
     * than is.
     */
    private boolean customXiaomiPermission = false;

    public IXiaomiPermissionCallback getiXiaomiPermissionCallback() {
        return iXiaomiPermissionCallback;
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setiXiaomiPermissionCallback(IXiaomiPermissionCallback iXiaomiPermissionCallback) {
        this.iXiaomiPermissionCallback = iXiaomiPermissionCallback;
    }

    public boolean getCustomXiaomiPermission() {
        return customXiaomiPermission;
    }

    public void setCustomXiaomiPermission(boolean customXiaomiPermission) {
        this.customXiaomiPermission = customXiaomiPermission;
    }

    public String getDevice_id() {
        return device_id;
    }

    /**
     * Stored exactly as passed, including null or an empty string.
     */
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApp_xiaomi_id() {
        return app_xiaomi_id;
    }

    public void setApp_xiaomi_id(String app_xiaomi_id) {
        this.app_xiaomi_id = app_xiaomi_id;
    }

    public String getApp_xiaomi_key() {
        return app_xiaomi_key;
    }

    public void setApp_xiaomi_key(String app_xiaomi_key) {
        this.app_xiaomi_key = app_xiaomi_key;
    }

    public String getApp_oppo_id() {
        return app_oppo_id;
    }

    public void setApp_oppo_id(String app_oppo_id) {
        this.app_oppo_id = app_oppo_id;
    }

    public String getApp_oppo_key() {
        return app_oppo_key;
    }

    public void setApp_oppo_key(String app_oppo_key) {
        this.app_oppo_key = app_oppo_key;
    }

    public String getApp_oppo_secret() {
        return app_oppo_secret;
    }

    public void setApp_oppo_secret(String app_oppo_secret) {
        this.app_oppo_secret = app_oppo_secret;
    }

    public String getHuaweiId() {
        return huaweiId;
    }

    public void setHuaweiId(String huaweiId) {
        this.huaweiId = huaweiId;
    }

    public String getConnectorHost() {
        return connectorHost;
    }

    public void setConnectorHost(String connectorHost) {
        this.connectorHost = connectorHost;
    }

    public String getApiHost() {
        return apiHost;
    }

    /**
     * Overwrites the "" default; passing null makes getApiHost return null instead of "".
     */
    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getHistoryHost() {
        return historyHost;
    }

    public void setHistoryHost(String historyHost) {
        this.historyHost = historyHost;
    }

    public String getApp_vivo_id() {
        return app_vivo_id;
    }

    public void setApp_vivo_id(String app_vivo_id) {
        this.app_vivo_id = app_vivo_id;
    }

    public String getApp_vivo_key() {
        return app_vivo_key;
    }

    public void setApp_vivo_key(String app_vivo_key) {
        this.app_vivo_key = app_vivo_key;
    }

    public String getApp_vivo_secret() {
        return app_vivo_secret;
    }

    public void setApp_vivo_secret(String app_vivo_secret) {
        this.app_vivo_secret = app_vivo_secret;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getOs_lan() {
        return os_lan;
    }

    public void setOs_lan(String os_lan) {
        this.os_lan = os_lan;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getRegion_sw() {
        return region_sw;
    }

    public void setRegion_sw(int region_sw) {
        this.region_sw = region_sw;
    }

    public int getMsg_sw() {
        return msg_sw;
    }

    public void setMsg_sw(int msg_sw) {
        this.msg_sw = msg_sw;
    }

    public int getPp_msg_sw() {
        return pp_msg_sw;
    }

    /**
     * Overwrites the -1 default; passing -1 again restores the reading of a switch that was never
     * set.
     */
    public void setPp_msg_sw(int pp_msg_sw) {
        this.pp_msg_sw = pp_msg_sw;
    }

    public String getQuid() {
        return quid;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }

    public String getToken_sign_key() {
        return token_sign_key;
    }

    public void setToken_sign_key(String token_sign_key) {
        this.token_sign_key = token_sign_key;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Boolean getters here use the get prefix, matching their setters' names.
     */
    public boolean getPush_default_qiyi_channel() {
        return push_default_qiyi_channel;
    }

    /**
     * Turning this on only changes the stored flag; any channel choice happens in code that reads
     * it.
     */
    public void setPush_default_qiyi_channel(boolean push_default_qiyi_channel) {
        this.push_default_qiyi_channel = push_default_qiyi_channel;
    }

    public boolean getStart_pec_channel() {
        return start_pec_channel;
    }

    public void setStart_pec_channel(boolean start_pec_channel) {
        this.start_pec_channel = start_pec_channel;
    }

    public int getCloseRecSw() {
        return closeRecSw;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setCloseRecSw(int closeRecSw) {
        this.closeRecSw = closeRecSw;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. String fields are wrapped in single quotes,
        // while ints and booleans are not, and a null String prints as 'null'. For example, key
        // "abc" with platform 0 gives PushParams{key='abc', platform=0, ...}. The callback is
        // rendered through its own toString, or as null when unset.
        return "PushParams{" +
                "key='" + key + '\'' +
                ", platform=" + platform +
                ", device_id='" + device_id + '\'' +
                ", client_id=" + client_id +
                ", quid='" + quid + '\'' +
                ", app_ver='" + app_ver + '\'' +
                ", os_ver='" + os_ver + '\'' +
                ", os_lan='" + os_lan + '\'' +
                ", ua='" + ua + '\'' +
                ", app_id=" + app_id +
                ", uid='" + uid + '\'' +
                ", region_sw=" + region_sw +
                ", msg_sw=" + msg_sw +
                ", pp_msg_sw=" + pp_msg_sw +
                ", app_xiaomi_id='" + app_xiaomi_id + '\'' +
                ", app_xiaomi_key='" + app_xiaomi_key + '\'' +
                ", app_oppo_id='" + app_oppo_id + '\'' +
                ", app_oppo_key='" + app_oppo_key + '\'' +
                ", app_oppo_secret='" + app_oppo_secret + '\'' +
                ", app_vivo_id='" + app_vivo_id + '\'' +
                ", app_vivo_key='" + app_vivo_key + '\'' +
                ", app_vivo_secret='" + app_vivo_secret + '\'' +
                ", connectorHost='" + connectorHost + '\'' +
                ", apiHost='" + apiHost + '\'' +
                ", historyHost='" + historyHost + '\'' +
                ", business='" + business + '\'' +
                ", token_sign_key='" + token_sign_key + '\'' +
                ", push_default_qiyi_channel=" + push_default_qiyi_channel +
                ", start_pec_channel=" + start_pec_channel +
                ", huaweiId='" + huaweiId + '\'' +
                ", iXiaomiPermissionCallback=" + iXiaomiPermissionCallback +
                ", closeRecSw=" + closeRecSw +
                ", customXiaomiPermission=" + customXiaomiPermission +
                '}';
    }
}
