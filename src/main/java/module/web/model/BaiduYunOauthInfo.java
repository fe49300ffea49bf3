package module.web.model;

/**
 * Answer of the Baidu cloud device-code request (oauth/2.0/device/code), filled by Gson. The
 * user_code is shown on the authorization page; the device_code is later exchanged for a token.
 * Fields the answer lacks stay 0 or null.
 */
public class BaiduYunOauthInfo {

    private String device_code;
    private String user_code;
    private String verification_url;
    private String qrcode_url;
    private long expires_in;
    private int interval;

    public String getDevice_code() {
        return device_code;
    }

    public String getUser_code() {
        return user_code;
    }

    public String getVerification_url() {
        return verification_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public int getInterval() {
        return interval;
    }
}
