package com.iqiyi.passportsdk.auth;

import com.iqiyi.passportsdk.interflow.safe.SignChecker;

import org.json.JSONArray;

/**
 * Sign-in SDK stand-in: takes the service's list of apps that may sign in with this app's
 * account.
 */
public class PsdkIqiyiAuthChecker {

    /**
     * @param keep true to keep the list for later runs
     */
    public static void setIqiyiAuthApp(JSONArray apps, boolean keep) {
        if (apps == null) {
            return;
        }
        SignChecker.setAuthorizedList(apps);
    }
}
