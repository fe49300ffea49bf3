package com.iqiyi.passportsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.psdk.base.PB;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in service stand-in. The passport server is not rebuilt: this class answers the SDK's
 * requests in-process, in the reply format the SDK's parsers read ({"code", "msg", "data"}, code
 * "A00000" for success). It keeps its accounts and sessions in the app's SharedPreferences, so a
 * signed-in user stays signed in across runs; nobody is signed in at first.
 * <p>
 * Nothing the user enters is checked against a server: a phone number with any SMS code, an
 * account with a password, or a third-party account id signs in, creating the account on first
 * use. An account keeps its password (the first one it signed in with, or the one set for it) and
 * a sign-in with another password is refused (P00117). A session (authcookie) stays valid until it is logged out. The user's device is the one
 * online device; it becomes the account's primary device when the user sets it so. Third-party
 * accounts bound to an account, fingerprint login and device protection are kept as the user set
 * them. No place list can be had: the profile's place list is empty. Requests it does not serve
 * get no answer (null), which the SDK reports as a network failure.
 */
public class StandInPassportServer {

    public static final String CODE_OK = "A00000";
    /**
     * The session is unknown or was logged out.
     */
    public static final String CODE_SESSION_INVALID = "A00001";
    public static final String CODE_WRONG_INPUT = "P00108";
    /**
     * The password does not match the account's (the sign-in page shows the message in a dialog).
     */
    public static final String CODE_WRONG_PASSWORD = "P00117";
    public static final String CODE_NOT_SUPPORTED = "P00001";

    private static final String SP_NAME = "passport_stand_in_server";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_SESSIONS = "sessions";
    private static final String KEY_NEXT_UID = "next_uid";
    private static final String KEY_TOKENS = "tokens";
    private static final int SWITCH_TOKEN_DAYS = 30;

    private static final StandInPassportServer INSTANCE = new StandInPassportServer();

    private final SecureRandom random = new SecureRandom();

    private StandInPassportServer() {
    }

    public static StandInPassportServer getInstance() {
        return INSTANCE;
    }

    /**
     * Answers one request.
     *
     * @param url    the request's address; its last path segment names the call
     * @param params the request's parameters
     * @return the reply, or null when the call is not served
     */
    public synchronized JSONObject answer(String url, Map<String, String> requestParams) {
        String action = actionOf(url);
        if (action == null) {
            return null;
        }
        Map<String, String> params = withQueryParams(url, requestParams);
        try {
            switch (action) {
                case "cellphone_authcode_login":
                    return loginByPhone(param(params, "area_code"), param(params, "cellphoneNumber"),
                            param(params, "authCode"));
                case "login":
                    return loginByPassword(param(params, "area_code"), param(params, "account"),
                            param(params, "passwd"));
                case "thirdparty_login":
                    return loginByThirdParty(param(params, "source"), param(params, "ouid"),
                            param(params, "ouname"), param(params, "atoken"), param(params, "icon"));
                case "secure_send_cellphone_authcode":
                case "send_cellphone_authcode":
                    return sendSmsCode(params);
                case "verify_cellphone_authcode":
                    return verifySmsCode(params);
                case "check_account":
                    return checkAccount(param(params, "area_code"), param(params, "cellphoneNumber"));
                case "info":
                    return info(param(params, "authcookie"));
                case "logout":
                    return logout(param(params, "authcookie"), param(params, "logoutType"));
                case "auth_task":
                case "check_auth_status":
                case "update_info_user_reach":
                    return sessionCheck(param(params, "authcookie"), new JSONObject());
                case "renew_authcookie":
                case "upgrade_authcookie":
                    return renew(param(params, "authcookie"));
                case "authcookie2_for_other":
                    return sessionCheck(param(params, "authcookie"), null);
                case "query_verification_state":
                    return queryVerificationState(param(params, "authcookie"));
                case "mobile_login_config":
                    return reply(CODE_OK, "", new JSONObject());
                case "query_auth_app_list":
                    return sessionCheck(param(params, "authcookie"), new JSONArray());
                case "update_info":
                    return updateInfo(params);
                case "bind_phone":
                    return bindPhone(param(params, "authcookie"), param(params, "area_code"),
                            param(params, "cellphoneNumber"), param(params, "authCode"));
                case "unbind":
                    return snsUnbind(param(params, "authcookie"), param(params, "source"));
                case "bind":
                    return snsBind(param(params, "authcookie"), param(params, "type"), param(params, "uid"),
                            param(params, "access_token"), param(params, "code"));
                case "bind_list":
                    return snsBindList(param(params, "authcookie"));
                case "ext_info":
                    return snsInfo(param(params, "authcookie"), param(params, "type"), param(params, "uid"));
                case "city_list":
                    return reply(CODE_OK, "", new JSONObject().put("provinces", new JSONArray()));
                case "sub_login":
                    return subLogin(param(params, "authcookie"));
                case "lottery_token":
                    return sessionCheck(param(params, "authcookie"),
                            new JSONObject().put("access_token", newToken()).put("refresh_token", newToken()));
                case "finger/check":
                    return fingerCheck(param(params, "authcookie"));
                case "finger/pre_register":
                    return setFinger(param(params, "authcookie"), true);
                case "finger/logout":
                    return setFinger(param(params, "authcookie"), false);
                case "finger/login":
                    return fingerLogin(param(params, "authcookie"), param(params, "uid"));
                case "get_bind_info":
                    return bindInfo(param(params, "authcookie"));
                case "multi_account":
                    return sessionCheck(param(params, "authcookie"), new JSONObject().put("isRecommend", false));
                case "generate_opt":
                    return generateOpt(param(params, "authcookie"));
                case "opt_login":
                    return optLogin(param(params, "opt_key"));
                case "delete_opt":
                    return deleteOpt(param(params, "opt_key"));
                case "gen_login_token":
                    return newQrToken();
                case "scan":
                    return scanQrToken(param(params, "authcookie"), param(params, "token"));
                case "confirm":
                    return confirmQrToken(param(params, "authcookie"), param(params, "token"));
                case "is_token_login":
                    return qrTokenLogin(param(params, "token"));
                case "set_password":
                    return setPassword(param(params, "authcookie"), param(params, "newpass"));
                case "account_mdevice_info":
                    return deviceInfo(param(params, "authcookie"));
                case "get_online_device":
                case "list_trust_device":
                case "get_online_detail":
                case "account_device_info":
                    return onlineDevices(param(params, "authcookie"));
                case "set_mdevice":
                    return setPrimaryDevice(param(params, "authcookie"), true);
                case "unbind_mdevice":
                    return setPrimaryDevice(param(params, "authcookie"), false);
                case "can_set_mdevice":
                case "notice_mdevice":
                case "undo_modify_mdevice":
                case "kick_device":
                case "del_trust_device":
                    return sessionCheck(param(params, "authcookie"), new JSONObject());
                case "open_device_protect":
                    return setAccountFlag(param(params, "authcookie"), "device_protect", true);
                case "close_device_protect":
                    return setAccountFlag(param(params, "authcookie"), "device_protect", false);
                case "device_protect_status":
                    return sessionCheck(param(params, "authcookie"), new JSONObject().put("status", "0"));
                case "query_secret":
                    return youthSecretState(param(params, "authcookie"));
                case "set_secret":
                case "modify_secret":
                    return setYouthSecret(param(params, "authcookie"), param(params, "old_secret"),
                            param(params, "secret"), "set_secret".equals(action));
                case "verify_secret":
                    return verifyYouthSecret(param(params, "authcookie"), param(params, "secret"));
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- sign-in ----

    private JSONObject loginByPhone(String areaCode, String phone, String smsCode) throws JSONException {
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone) || TextUtils.isEmpty(smsCode)) {
            return reply(CODE_WRONG_INPUT, "phone number or code missing", null);
        }
        String area = TextUtils.isEmpty(areaCode) ? "86" : areaCode;
        JSONObject accounts = accounts();
        String key = "phone:" + area + ":" + phone;
        boolean isNew = !accounts.has(key);
        JSONObject account = isNew ? newAccount(phone) : accounts.getJSONObject(key);
        account.put("phone", phone);
        account.put("area_code", area);
        accounts.put(key, account);
        saveAccounts(accounts);
        return signedIn(key, isNew);
    }

    private JSONObject loginByPassword(String areaCode, String name, String password) throws JSONException {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            return reply(CODE_WRONG_INPUT, "account or password missing", null);
        }
        JSONObject accounts = accounts();
        String key;
        JSONObject account;
        if (name.contains("@")) {
            key = "email:" + name.toLowerCase(Locale.ROOT);
            account = accounts.has(key) ? accounts.getJSONObject(key) : newAccount(name.substring(0, name.indexOf('@')));
            account.put("email", name);
        } else {
            String area = TextUtils.isEmpty(areaCode) ? "86" : areaCode;
            key = "phone:" + area + ":" + name;
            account = accounts.has(key) ? accounts.getJSONObject(key) : newAccount(name);
            account.put("phone", name);
            account.put("area_code", area);
        }
        boolean isNew = !accounts.has(key);
        // An account keeps the password it was first signed in or set with; another is refused.
        if (account.has("passwd") && !password.equals(account.getString("passwd"))) {
            return reply(CODE_WRONG_PASSWORD, "帐号或密码错误", null);
        }
        account.put("passwd", password);
        accounts.put(key, account);
        saveAccounts(accounts);
        return signedIn(key, isNew);
    }

    private JSONObject loginByThirdParty(String source, String openId, String name, String token, String icon)
            throws JSONException {
        if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(token)) {
            return reply(CODE_WRONG_INPUT, "third-party account missing", null);
        }
        String id = TextUtils.isEmpty(openId) ? token : openId;
        String key = "sns:" + source + ":" + id;
        JSONObject accounts = accounts();
        boolean isNew = !accounts.has(key);
        JSONObject account = isNew ? newAccount(TextUtils.isEmpty(name) ? id : name) : accounts.getJSONObject(key);
        if (!TextUtils.isEmpty(icon)) {
            account.put("icon", icon);
        }
        accounts.put(key, account);
        saveAccounts(accounts);
        return signedIn(key, isNew);
    }

    private JSONObject signedIn(String accountKey, boolean isNew) throws JSONException {
        String authcookie = newToken();
        JSONObject sessions = sessions();
        sessions.put(authcookie, accountKey);
        prefs().edit().putString(KEY_SESSIONS, sessions.toString()).apply();
        JSONObject account = accounts().getJSONObject(accountKey);
        JSONObject data = new JSONObject();
        data.put("authcookie", authcookie);
        data.put("isNewUser", isNew);
        data.put("token", "");
        data.put("userinfo", profile(account));
        return reply(CODE_OK, "", data);
    }

    /**
     * Ends the session. Logout type "4" keeps the account for switching back: the reply carries a
     * token (opt_key) that signs it in again.
     */
    private JSONObject logout(String authcookie, String logoutType) throws JSONException {
        String key = accountKeyOf(authcookie);
        JSONObject sessions = sessions();
        sessions.remove(authcookie == null ? "" : authcookie);
        prefs().edit().putString(KEY_SESSIONS, sessions.toString()).apply();
        JSONObject data = new JSONObject();
        if ("4".equals(logoutType) && key != null) {
            String optKey = newToken();
            JSONObject tokens = read(KEY_TOKENS);
            tokens.put(optKey, new JSONObject().put("account", key));
            prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
            data.put("opt_key", optKey);
            // The 30-day lifetime (30 × 24 × 3600 = 2592000 seconds) is only reported. The stored
            // token carries no time, so it works until opt_login uses it or delete_opt removes it.
            data.put("expire", SWITCH_TOKEN_DAYS * 24L * 3600L);
        }
        return reply(CODE_OK, "", data);
    }

    // ---- codes and checks ----

    private JSONObject sendSmsCode(Map<String, String> params) throws JSONException {
        // A code is "sent" for any number; the code the user then types is taken as it is.
        if (params.containsKey("authcookie") && !TextUtils.isEmpty(params.get("authcookie"))
                && accountOf(params.get("authcookie")) == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject verifySmsCode(Map<String, String> params) throws JSONException {
        if (TextUtils.isEmpty(param(params, "authCode"))) {
            return reply(CODE_WRONG_INPUT, "code missing", null);
        }
        JSONObject data = new JSONObject();
        data.put("token", newToken());
        // The token is random and stored nowhere, so no later call checks that a verification
        // happened.
        return reply(CODE_OK, "", data);
    }

    private JSONObject checkAccount(String areaCode, String phone) throws JSONException {
        String area = TextUtils.isEmpty(areaCode) ? "86" : areaCode;
        return reply(CODE_OK, "", null).put("data", accounts().has("phone:" + area + ":" + phone));
    }

    private JSONObject queryVerificationState(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        // An account with a phone number counts as verified.
        return TextUtils.isEmpty(account.optString("phone")) ? reply("P00807", "not verified", null)
                : reply(CODE_OK, "", null);
    }

    // ---- profile ----

    private JSONObject info(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject data = new JSONObject();
        data.put("userinfo", profile(account));
        data.put("vip_list", new JSONArray());
        return reply(CODE_OK, "", data);
    }

    private JSONObject updateInfo(Map<String, String> params) throws JSONException {
        String authcookie = param(params, "authcookie");
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject accounts = accounts();
        JSONObject account = accounts.getJSONObject(key);
        for (String field : new String[]{"nickname", "gender", "birthday", "province", "city", "self_intro",
                "real_name", "icon", "email"}) {
            if (params.containsKey(field)) {
                account.put("nickname".equals(field) ? "uname" : field, params.get(field));
            }
        }
        accounts.put(key, account);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject setPassword(String authcookie, String password) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        if (TextUtils.isEmpty(password)) {
            return reply(CODE_WRONG_INPUT, "password missing", null);
        }
        JSONObject accounts = accounts();
        accounts.getJSONObject(key).put("has_password", true).put("passwd", password);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject sessionCheck(String authcookie, Object data) throws JSONException {
        if (accountOf(authcookie) == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        return reply(CODE_OK, "", data);
    }

    private JSONObject renew(String authcookie) throws JSONException {
        if (accountOf(authcookie) == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        // Renewal hands back the same authcookie unchanged, because sessions here have no age to
        // extend.
        return reply(CODE_OK, "", null).put("data", authcookie);
    }

    private JSONObject bindPhone(String authcookie, String areaCode, String phone, String authCode)
            throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone) || TextUtils.isEmpty(authCode)) {
            return reply(CODE_WRONG_INPUT, "phone number or code missing", null);
        }
        String area = TextUtils.isEmpty(areaCode) ? "86" : areaCode;
        JSONObject accounts = accounts();
        String phoneKey = "phone:" + area + ":" + phone;
        if (accounts.has(phoneKey) && !phoneKey.equals(key)) {
            return reply("P00181", "the number belongs to another account", null);
        }
        JSONObject account = accounts.getJSONObject(key);
        account.put("phone", phone);
        account.put("area_code", area);
        accounts.put(key, account);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject bindInfo(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject data = new JSONObject();
        data.put("bind_type", bindType(account));
        data.put("phone", account.optString("phone"));
        data.put("area_code", account.optString("area_code"));
        data.put("email", account.optString("email"));
        return reply(CODE_OK, "", data);
    }

    // ---- one-time tokens: another app, or a device showing a QR code, signs in ----

    private JSONObject generateOpt(String authcookie) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        String optKey = newToken();
        JSONObject tokens = read(KEY_TOKENS);
        tokens.put(optKey, new JSONObject().put("account", key));
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        // The reply says the key lasts 300 seconds, but no time is stored with it. optLogin
        // accepts it until it is used once or deleted.
        return reply(CODE_OK, "", new JSONObject().put("opt_key", optKey).put("expire", 300));
    }

    /**
     * A one-time token signs its account in once.
     */
    private JSONObject optLogin(String optKey) throws JSONException {
        JSONObject tokens = read(KEY_TOKENS);
        JSONObject token = tokens.optJSONObject(optKey == null ? "" : optKey);
        String key = token != null ? token.optString("account", null) : null;
        if (key == null || !accounts().has(key)) {
            return reply(CODE_WRONG_INPUT, "token invalid", null);
        }
        tokens.remove(optKey);
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        return signedIn(key, false);
    }

    private JSONObject deleteOpt(String optKey) throws JSONException {
        JSONObject tokens = read(KEY_TOKENS);
        tokens.remove(optKey == null ? "" : optKey);
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject newQrToken() throws JSONException {
        String token = newToken();
        JSONObject tokens = read(KEY_TOKENS);
        tokens.put(token, new JSONObject().put("state", "new"));
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        return reply(CODE_OK, "", new JSONObject().put("token", token));
    }

    private JSONObject scanQrToken(String authcookie, String token) throws JSONException {
        if (accountKeyOf(authcookie) == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject tokens = read(KEY_TOKENS);
        JSONObject state = tokens.optJSONObject(token == null ? "" : token);
        if (state == null) {
            return reply(CODE_WRONG_INPUT, "QR code invalid", null);
        }
        state.put("state", "scanned");
        tokens.put(token, state);
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        return reply(CODE_OK, "", new JSONObject().put("agent_group", 1));
    }

    private JSONObject confirmQrToken(String authcookie, String token) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject tokens = read(KEY_TOKENS);
        JSONObject state = tokens.optJSONObject(token == null ? "" : token);
        if (state == null) {
            return reply(CODE_WRONG_INPUT, "QR code invalid", null);
        }
        state.put("state", "confirmed");
        state.put("account", key);
        tokens.put(token, state);
        prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
        return reply(CODE_OK, "", new JSONObject());
    }

    /**
     * P01006 while the code is scanned but not confirmed, P00501 before it is scanned; once
     * confirmed, a session of the confirming account.
     */
    private JSONObject qrTokenLogin(String token) throws JSONException {
        JSONObject tokens = read(KEY_TOKENS);
        JSONObject state = tokens.optJSONObject(token == null ? "" : token);
        if (state == null) {
            return reply(CODE_WRONG_INPUT, "QR code invalid", null);
        }
        switch (state.optString("state")) {
            case "confirmed":
                tokens.remove(token);
                prefs().edit().putString(KEY_TOKENS, tokens.toString()).apply();
                return signedIn(state.getString("account"), false);
            case "scanned":
                return reply("P01006", "scanned", null);
            default:
                return reply("P00501", "not scanned", null);
        }
    }

    // ---- devices ----

    private JSONObject deviceInfo(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        // device_state 1: this device is the primary one; account_state 1: this device is, 2: another
        // device is.
        String primary = account.optString("mdevice");
        boolean isPrimary = !TextUtils.isEmpty(primary) && primary.equals(deviceId());
        JSONObject data = new JSONObject();
        data.put("area_code", account.optString("area_code"));
        data.put("phone", account.optString("phone"));
        data.put("device_state", isPrimary ? 1 : 0);
        data.put("account_state", TextUtils.isEmpty(primary) ? 0 : isPrimary ? 1 : 2);
        return reply(CODE_OK, "", data);
    }

    private JSONObject onlineDevices(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        // The single device listed is built from this phone's Build values at the time of the
        // call, so lastVisit is always the current time and location is blank.
        JSONObject device = new JSONObject();
        device.put("deviceId", deviceId());
        device.put("agenttype", PB.getter() != null ? PB.getter().getAgentType() : "");
        device.put("deviceName", Build.MODEL);
        device.put("deviceType", Build.MANUFACTURER);
        device.put("platform", "Android " + Build.VERSION.RELEASE);
        device.put("location", "");
        device.put("isSafe", "1");
        String primary = account.optString("mdevice");
        device.put("isMaster", !TextUtils.isEmpty(primary) && primary.equals(deviceId()) ? "1" : "0");
        device.put("isCurrent", "1");
        device.put("picType", "1");
        device.put("addTime", account.optLong("jointime"));
        device.put("lastVisit", System.currentTimeMillis() / 1000);
        JSONObject data = new JSONObject();
        data.put("open_protect", account.optBoolean("device_protect"));
        data.put("max_safe_num", 1);
        data.put("max_num", 1);
        data.put("maxNum", 1);
        data.put("alert_msg", "");
        data.put("device_list", new JSONArray().put(device));
        return reply(CODE_OK, "", data);
    }

    /**
     * This device becomes, or stops being, the account's primary device.
     */
    private JSONObject setPrimaryDevice(String authcookie, boolean isPrimary) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject accounts = accounts();
        JSONObject account = accounts.getJSONObject(key);
        if (isPrimary) {
            account.put("mdevice", deviceId());
        } else {
            account.remove("mdevice");
        }
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject setAccountFlag(String authcookie, String flag, boolean on) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject accounts = accounts();
        accounts.getJSONObject(key).put(flag, on);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    // ---- third-party accounts bound to an account ----

    /**
     * Binds the third-party account of the type; its name is the one it signed in with here, or
     * its id.
     */
    private JSONObject snsBind(String authcookie, String type, String uid, String token, String code)
            throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        if (TextUtils.isEmpty(type) || (TextUtils.isEmpty(uid) && TextUtils.isEmpty(token) && TextUtils.isEmpty(code))) {
            return reply(CODE_WRONG_INPUT, "third-party account missing", null);
        }
        JSONObject accounts = accounts();
        JSONObject account = accounts.getJSONObject(key);
        JSONObject binds = account.optJSONObject("sns_binds");
        if (binds == null) {
            binds = new JSONObject();
        }
        binds.put(type, snsNickname(type, uid));
        account.put("sns_binds", binds);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject snsUnbind(String authcookie, String type) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject accounts = accounts();
        JSONObject binds = accounts.getJSONObject(key).optJSONObject("sns_binds");
        if (binds != null) {
            binds.remove(type);
        }
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject snsBindList(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONArray list = new JSONArray();
        JSONObject binds = account.optJSONObject("sns_binds");
        if (binds != null) {
            for (Iterator<String> it = binds.keys(); it.hasNext(); ) {
                String type = it.next();
                list.put(new JSONObject().put("type", type).put("isBind", true)
                        .put("nickname", binds.optString(type)));
            }
        }
        return reply(CODE_OK, "", new JSONObject().put("list", list));
    }

    /**
     * Name and avatar of a third-party account: those it signed in with here, else its id and none.
     */
    private JSONObject snsInfo(String authcookie, String type, String uid) throws JSONException {
        if (accountOf(authcookie) == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject known = accounts().optJSONObject("sns:" + type + ":" + uid);
        JSONObject data = new JSONObject();
        data.put("nickname", known != null ? known.optString("uname") : uid);
        data.put("icon", known != null ? known.optString("icon") : "");
        return reply(CODE_OK, "", data);
    }

    private String snsNickname(String type, String uid) {
        JSONObject known = accounts().optJSONObject("sns:" + type + ":" + uid);
        return known != null ? known.optString("uname") : uid;
    }

    /**
     * A second session of the signed-in account.
     */
    private JSONObject subLogin(String authcookie) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        return signedIn(key, false);
    }

    // ---- fingerprint login ----

    private JSONObject fingerCheck(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        return account.optBoolean("finger") ? reply(CODE_OK, "", new JSONObject())
                : reply(CODE_NOT_SUPPORTED, "fingerprint login not set", null);
    }

    private JSONObject setFinger(String authcookie, boolean on) throws JSONException {
        return setAccountFlag(authcookie, "finger", on);
    }

    /**
     * Signs in the account of the user id, or of the session, that set up fingerprint login.
     */
    private JSONObject fingerLogin(String authcookie, String uid) throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null && !TextUtils.isEmpty(uid)) {
            JSONObject accounts = accounts();
            for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                String next = it.next();
                if (uid.equals(accounts.getJSONObject(next).optString("uid"))) {
                    key = next;
                    break;
                }
            }
        }
        if (key == null || !accounts().getJSONObject(key).optBoolean("finger")) {
            return reply(CODE_NOT_SUPPORTED, "fingerprint login not set", null);
        }
        return signedIn(key, false);
    }

    // ---- youth mode password ----

    private JSONObject youthSecretState(String authcookie) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        return reply(CODE_OK, "", new JSONObject().put("has_ym_secret", account.has("youth_secret")));
    }

    private JSONObject setYouthSecret(String authcookie, String oldSecret, String secret, boolean isFirst)
            throws JSONException {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        JSONObject accounts = accounts();
        JSONObject account = accounts.getJSONObject(key);
        if (!isFirst && !TextUtils.equals(account.optString("youth_secret"), oldSecret)) {
            return reply(CODE_WRONG_INPUT, "wrong password", null);
        }
        if (TextUtils.isEmpty(secret)) {
            return reply(CODE_WRONG_INPUT, "password missing", null);
        }
        account.put("youth_secret", secret);
        saveAccounts(accounts);
        return reply(CODE_OK, "", new JSONObject());
    }

    private JSONObject verifyYouthSecret(String authcookie, String secret) throws JSONException {
        JSONObject account = accountOf(authcookie);
        if (account == null) {
            return reply(CODE_SESSION_INVALID, "session expired", null);
        }
        // The youth password is the app's own lock, kept here, so it is compared.
        if (!TextUtils.equals(account.optString("youth_secret"), secret)) {
            return reply(CODE_WRONG_INPUT, "wrong password", null);
        }
        return reply(CODE_OK, "", new JSONObject());
    }

    // ---- storage ----

    /**
     * The profile part of an account, in the reply's "userinfo" form.
     */
    private static JSONObject profile(JSONObject account) throws JSONException {
        JSONObject info = new JSONObject();
        for (String field : new String[]{"uid", "uname", "icon", "phone", "area_code", "email", "gender", "birthday",
                "province", "city", "self_intro", "real_name"}) {
            info.put(field, account.optString(field));
        }
        // The profile query (profile/info) names the user's name nickname.
        info.put("nickname", account.optString("uname"));
        info.put("jointime", account.optLong("jointime"));
        info.put("activated", "1");
        info.put("accountType", account.has("email") ? "1" : "0");
        info.put("bind_type", bindType(account));
        return info;
    }

    /**
     * "1" for an account with a password of its own.
     */
    private static String bindType(JSONObject account) {
        return account.optBoolean("has_password") ? "1" : "";
    }

    private JSONObject newAccount(String name) throws JSONException {
        SharedPreferences prefs = prefs();
        // Uids count up from 1000000001 in this app's own preferences, so they are unique only
        // within one install. Two installs give the same uid to different accounts, unlike an
        // account service whose uids are shared by all its users.
        long uid = prefs.getLong(KEY_NEXT_UID, 1000000001L);
        prefs.edit().putLong(KEY_NEXT_UID, uid + 1).apply();
        JSONObject account = new JSONObject();
        account.put("uid", String.valueOf(uid));
        account.put("uname", maskedName(name));
        account.put("jointime", System.currentTimeMillis() / 1000);
        return account;
    }

    /**
     * A new account is named after the number it signed in with, its middle digits hidden.
     */
    private static String maskedName(String name) {
        if (name != null && name.length() >= 7 && TextUtils.isDigitsOnly(name)) {
            return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
        }
        return name == null ? "" : name;
    }

    private JSONObject accountOf(String authcookie) {
        String key = accountKeyOf(authcookie);
        if (key == null) {
            return null;
        }
        return accounts().optJSONObject(key);
    }

    private String accountKeyOf(String authcookie) {
        if (TextUtils.isEmpty(authcookie)) {
            return null;
        }
        String key = sessions().optString(authcookie, null);
        return key != null && accounts().has(key) ? key : null;
    }

    private JSONObject accounts() {
        return read(KEY_ACCOUNTS);
    }

    private JSONObject sessions() {
        return read(KEY_SESSIONS);
    }

    private void saveAccounts(JSONObject accounts) {
        prefs().edit().putString(KEY_ACCOUNTS, accounts.toString()).apply();
    }

    private JSONObject read(String key) {
        try {
            return new JSONObject(prefs().getString(key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private SharedPreferences prefs() {
        // Accounts, sessions and tokens live only in this app's private preferences file. They are
        // lost when the app's data is cleared and another device never sees them, whereas a
        // server-side account store would survive both.
        return PB.app().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    private static String deviceId() {
        return PB.getter() != null ? PB.getter().getOpenUDID() : "";
    }

    private static JSONObject reply(String code, String msg, Object data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg == null ? "" : msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static String param(Map<String, String> params, String name) {
        if (params == null) {
            return "";
        }
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /**
     * The request's parameters together with those in the address's query.
     */
    private static Map<String, String> withQueryParams(String url, Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        int query = url.indexOf('?');
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    all.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    /**
     * "https://host/apis/user/info.action?x=1" names the call "info". Only the passport service's
     * own addresses ("/apis/") are served.
     */
    private static String actionOf(String url) {
        if (url == null || !url.contains("/apis/")) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        int dot = last.indexOf('.');
        String action = dot >= 0 ? last.substring(0, dot) : last;
        // Fingerprint calls share their names with others ("finger/login"), so they keep their
        // folder.
        return path.substring(0, slash).endsWith("/finger") ? "finger/" + action : action;
    }
}
