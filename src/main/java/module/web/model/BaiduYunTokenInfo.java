/*
 * Holds token fields for a Baidu cloud login. Private fields with getters only, so values are set
 * from outside, for example by reflection-based parsing.
 */
package module.web.model;

public class BaiduYunTokenInfo {

    private long expires_in;
    private String refresh_token;
    private String access_token;
    private String session_secret;
    private String session_key;
    private String scope;

    /**
     * Returns expires_in as a long; its unit is not stated.
     */
    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getSession_secret() {
        return session_secret;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getScope() {
        return scope;
    }
}
