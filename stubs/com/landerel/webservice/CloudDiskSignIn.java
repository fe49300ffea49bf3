/*
 * Stand-in for the cloud disk's sign-in service (its OAuth device flow), which is not rebuilt: a
 * device code and a user code on request, a consent page for the user code whose "授权" link
 * gives consent, and a token for the device code once consent is given ("authorization_pending"
 * before). A token's refresh token gives a new token. Nothing is checked with a real account.
 * Served by the web services' stand-in, so the same setting reaches it.
 */
package com.landerel.webservice;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class CloudDiskSignIn implements WebServices.Area {
    /** User code → device code, and the device codes the user consented to. */
    private final Map<String, String> mDeviceCodes = new HashMap<>();
    private final Map<String, Boolean> mConsented = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();

    @Override
    public void register(WebServices server) {
        server.on("oauth/2.0/device/code", request -> deviceCode());
        server.on("device", this::consentPage);
        server.on("oauth/2.0/token", this::token);
    }

    private synchronized Map<String, Object> deviceCode() {
        String deviceCode = UUID.randomUUID().toString().replace("-", "");
        String userCode = deviceCode.substring(0, 8);
        mDeviceCodes.put(userCode, deviceCode);
        Map<String, Object> answer = new HashMap<>();
        answer.put("device_code", deviceCode);
        answer.put("user_code", userCode);
        answer.put("verification_url", "device");
        answer.put("expires_in", 300);
        answer.put("interval", 5);
        return answer;
    }

    private synchronized byte[] consentPage(WebServices.Request request) {
        String userCode = request.param("code", "");
        String deviceCode = mDeviceCodes.get(userCode);
        String body;
        if (deviceCode == null) {
            body = "<p>授权码无效</p>";
        } else if ("1".equals(request.param("agree"))) {
            mConsented.put(deviceCode, true);
            body = "<p>授权成功</p>";
        } else {
            body = "<p>是否授权此设备使用网盘？</p><a href=\"device?code=" + userCode + "&agree=1\">授权</a>";
        }
        return ("<html><head><meta charset=\"utf-8\"><title>授权</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private synchronized Map<String, Object> token(WebServices.Request request) {
        Map<String, Object> answer = new HashMap<>();
        String grant = request.param("grant_type", "");
        boolean granted = "device_token".equals(grant)
                ? Boolean.TRUE.equals(mConsented.remove(request.param("code", "")))
                : "refresh_token".equals(grant) && mRefreshTokens.remove(request.param("refresh_token", "")) != null;
        if (!granted) {
            answer.put("error", "device_token".equals(grant) ? "authorization_pending" : "invalid_grant");
            return answer;
        }
        String refresh = UUID.randomUUID().toString();
        mRefreshTokens.put(refresh, grant);
        answer.put("access_token", UUID.randomUUID().toString());
        answer.put("refresh_token", refresh);
        answer.put("expires_in", 2592000);
        answer.put("scope", "basic netdisk");
        return answer;
    }
}
