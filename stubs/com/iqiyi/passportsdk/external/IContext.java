package com.iqiyi.passportsdk.external;

import android.provider.Settings;

import androidx.core.util.Pair;

import com.iqiyi.psdk.base.PB;

import java.util.Map;

/**
 * Sign-in SDK stand-in: the constants and device facts the host app supplies to the SDK.
 */
public interface IContext {

    String getPtid();

    String getAgentType();

    String getAgentTypeForH5();

    String getLang();

    String getApp_lm();

    String getDfp();

    Pair<String, String> getGPSInfo();

    Map<String, String> getNetworkSecurityParams();

    String getUnionApp();

    String getPingbackPlatform();

    String getRSAModulus();

    /**
     * The device's own id, for hosts that give none.
     */
    default String getOpenUDID() {
        String id = Settings.Secure.getString(PB.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Apps cannot read the hardware address; the SDK sends it empty.
     */
    default String getMacAddress() {
        return "";
    }
}
