package com.iqiyi.passportsdk.bean;

/**
 * Sign-in SDK stand-in: the service's verdict on the environment of a risky login: its level,
 * the token of the check and the kind of extra verification it asks for (auth_type).
 */
public class CheckEnvResult {

    private int level;
    private String token;
    private int auth_type;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }
}
