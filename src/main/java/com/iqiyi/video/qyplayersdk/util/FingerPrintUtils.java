/*
 * Fetches a device fingerprint string by passing a FingerPrintExBean built with 101, carrying the
 * player's global context, to the fingerprint module and casting the module's reply to String.
 */
package com.iqiyi.video.qyplayersdk.util;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class FingerPrintUtils {

    public static String getDfp() {
        FingerPrintExBean mFingerPrintExBean = new FingerPrintExBean(101);
        mFingerPrintExBean.context = PlayerGlobalStatus.playerGlobalContext;
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(mFingerPrintExBean);
    }
}
