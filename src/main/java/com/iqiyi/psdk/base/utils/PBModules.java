/*
 * Reaches the device fingerprint module through ModuleManager. One call asks the module to produce
 * a fingerprint, with a callback that only logs the outcome. Another returns the dfp string,
 * preferring the value from PB.getter() and querying the module synchronously only when that value
 * is empty.
 */
package com.iqiyi.psdk.base.utils;

import com.iqiyi.psdk.base.PB;

import org.velreren.video.module.fingerprint.exbean.FingerPrintCallBack;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * module data interface
 */
public class PBModules {
    public static void getFingerPrint() {
        FingerPrintExBean exBean = new FingerPrintExBean(104);
        exBean.context = PB.app();
        exBean.callBack = new FingerPrintCallBack() {
            @Override
            public void onSuccess(String result) {
                PBLog.d("GphoneClient", "[FingerPrint] getFingerPrint success!");
            }

            @Override
            public void onFailed(String result) {
                PBLog.d("GphoneClient", "[FingerPrint] getFingerPrint failed!");
            }
        };
        ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(exBean);
    }

    public static String getDfp(){
        String dfp = PB.getter().getDfp();
        if(PBUtils.isEmpty(dfp)){
            dfp = getDfpFromModule();
        }
        return dfp;
    }

    /**
     * A RuntimeException from the module is logged and turned into an empty string; this includes
     * a ClassCastException when the result is not a String. A null result is returned as null.
     */
    private static String getDfpFromModule(){
        try {
            FingerPrintExBean bean = new FingerPrintExBean(101);
            bean.context = PB.app();
            return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return "";
    }

    public static String getEnvinfo(){
        return "";
    }


}
