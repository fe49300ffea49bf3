/*
 * Static helpers that build player request values: an API version string taken from the player
 * module, a device identifier, and an ad field string chosen by build type and area mode. Each
 * call recomputes its value and caches nothing.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;

import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

public class PlayerVideoLib {

    public static int gubed = 0;

       public static String getServerApi(){
           ICommunication mCommunication = ModuleManager.getInstance().getPlayerModule();
           // Queries the player module with action code 205. Any reply that is not a Boolean,
           // including null, leaves isDue false, so the method returns "3.4".
           PlayerExBean bean = PlayerExBean.obtain(205);
           Object o = mCommunication.getDataFromModule(bean);
           boolean isDue = false;
           if (o instanceof Boolean) {
               isDue = (Boolean) o;
           }

           return isDue?"3.0.2":"3.4";
       }
    public static String getCupId(){
        return getCupId(QyContext.sAppContext);
    }
    public static String getCupId(Context context){
        // A non-empty stored CUP_ID wins. Otherwise the method returns the first usable value
        // among IMEI (encoded), Android ID and encoded MAC, where usable means non-empty and not
        // "0", and falls back to OpenUDID. Nothing is written back, so every call repeats the
        // lookup.
        if(!StringUtils.isEmpty(SharedPreferencesFactory.get(context,
                "CUP_ID", ""))){
            return SharedPreferencesFactory.get(context,
                "CUP_ID", "");
        }else {
            if(!StringUtils.isEmpty(QyContext.getIMEI(context)) && !"0".equals(QyContext.getIMEI(context))){
                // Only the IMEI goes through StringUtils.encoding; the Android ID and MAC values
                // are returned as read.
                return StringUtils.encoding(QyContext.getIMEI(context));
            }else if(!StringUtils.isEmpty(QyContext.getAndroidId(context)) && !"0".equals(QyContext.getAndroidId(context))){
                return QyContext.getAndroidId(context);
            }else if(!StringUtils.isEmpty(QyContext.getEncodedMacAddress(context)) && !"0".equals(QyContext.getEncodedMacAddress(context))){
                return QyContext.getEncodedMacAddress(context);
            }else {
                return QyContext.getOpenUDID(context);
            }
        }
    }


    public static String getPLAYER_ID() {
        // This default is kept only for a non-pad, non-PPS package outside TW mode. For example, a
        // phone PPS package in TW mode gets "qc_105139_100622". Unlike ADConstants.getADPlayerId,
        // this method also branches on area mode and tests isPpsPackage.
        String _ad_field = "qc_100001_100086";
        if (QYProperties.isClientPad()) {
            if (ModeContext.getAreaMode() == AreaMode.Mode.TW) {
                _ad_field = "qc_105136_100620";
            } else {
                _ad_field = "qc_100001_100149";
            }
        } else {
            if (ApkInfoUtil.isPpsPackage(QyContext.sAppContext)) {
                if (ModeContext.getAreaMode() == AreaMode.Mode.TW){
                    _ad_field = "qc_105139_100622";
                }else{
                    _ad_field = "qc_105000_100299";
                }
            } else {
                if (ModeContext.getAreaMode() == AreaMode.Mode.TW) {
                    _ad_field = "qc_105136_100617";
                }
            }
        }
        return _ad_field;
    }
}
