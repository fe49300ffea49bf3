package com.baidu.sapi2.result;

/**
 * Third-party account SDK stand-in (Baidu): an authorization's result: the access token and its
 * lifetime in seconds, or an error code and message.
 */
public class OAuthResult {
    public static final int ERROR_CODE_NETWORK_UNAVAILABLE = -201;

    public int resultCode;
    public String resultMsg;
    public String accessToken;
    public int expiresIn;
}
