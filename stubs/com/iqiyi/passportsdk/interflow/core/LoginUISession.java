package com.iqiyi.passportsdk.interflow.core;

import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * Sign-in SDK stand-in: the request of another app to be signed in with this app's account, read
 * from the intent that opened the account screens: the caller's package and entry activity, its
 * agent type, the key its token is encrypted with, and whether its authorization must be checked.
 */
public class LoginUISession {

    public static final String EXTRA_PACKAGE_NAME = "EXTRA_INTERFLOW_PACKAGE_NAME";
    public static final String EXTRA_ENTRY_NAME = "EXTRA_INTERFLOW_ENTRY_NAME";
    public static final String EXTRA_AGENTTYPE = "EXTRA_INTERFLOW_AGENTTYPE";
    public static final String EXTRA_REQUEST_KEY = "EXTRA_INTERFLOW_REQUEST_KEY";
    public static final String EXTRA_CHECK_AUTH = "EXTRA_INTERFLOW_CHECK_AUTH";

    private static final LoginUISession INSTANCE = new LoginUISession();

    public String packageName;
    public String entryName;
    public String agenttype;
    public long requestKey;
    public boolean needCheckIqiyiAuth;

    public static LoginUISession getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the request from the intent when it carries one.
     *
     * @return true when the intent is such a request
     */
    public boolean hasAndSetInterflowExtra(Intent intent) {
        String pkg = PBUtils.getStringExtra(intent, EXTRA_PACKAGE_NAME);
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        packageName = pkg;
        entryName = PBUtils.getStringExtra(intent, EXTRA_ENTRY_NAME);
        agenttype = PBUtils.getStringExtra(intent, EXTRA_AGENTTYPE);
        requestKey = intent.getLongExtra(EXTRA_REQUEST_KEY, 0L);
        needCheckIqiyiAuth = intent.getBooleanExtra(EXTRA_CHECK_AUTH, false);
        return true;
    }

    @Override
    public String toString() {
        return "LoginUISession{packageName=" + packageName + ", entryName=" + entryName + ", agenttype=" + agenttype + "}";
    }
}
